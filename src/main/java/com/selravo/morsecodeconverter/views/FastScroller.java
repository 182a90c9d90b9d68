/*
 * Shows a thin drag handle with a text bubble to its left and keeps it in step with a RecyclerView
 * in both directions. While the list scrolls, the scroll listener moves the handle to the matching
 * fraction of this view's height. While the user drags, onTouchEvent moves the handle, scrolls the
 * list to the proportional adapter position and shows the adapter's bubble text. The handle's
 * selected state marks an ongoing drag and stops the listener from moving the handle under the
 * finger, and setRecyclerView must be called before a drag can scroll anything.
 */
package com.selravo.morsecodeconverter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravo.morsecodeconverter.R;
import com.selravo.morsecodeconverter.utils.Utils;

/**
 * A handle beside a list: dragging it scrolls the list to the matching position and shows the
 * adapter's bubble text (BubbleTextGetter) beside it; it follows the list when the list scrolls.
 */
public class FastScroller extends LinearLayout {

    private final TextView bubble;
    private final View handle;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // Skipped during a drag, because the finger sets the position then.
            if (!handle.isSelected()) {
                int range = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent();
                // Offset over scrollable range gives the fraction scrolled: offset 300 of range
                // 1200 puts the handle's centre a quarter of the way down. A list that fits on
                // screen has range 0 and keeps the handle at the top.
                float proportion = range > 0 ? (float) view.computeVerticalScrollOffset() / range : 0;
                setPosition(proportion * getHeight());
            }
        }
    };

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);

        bubble = new TextView(context);
        bubble.setBackgroundResource(R.color.primary);
        bubble.setTextColor(getResources().getColor(R.color.bubble_text));
        bubble.setGravity(Gravity.CENTER);
        int padding = Utils.convertDpToPixels(8, context);
        bubble.setPadding(padding, padding, padding, padding);
        // INVISIBLE rather than GONE keeps the bubble's space in the horizontal row, so the handle
        // does not shift when the bubble appears.
        bubble.setVisibility(INVISIBLE);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        handle = new View(context);
        handle.setBackgroundResource(R.drawable.fastscroller_handle);
        addView(handle, new LayoutParams(Utils.convertDpToPixels(8, context), Utils.convertDpToPixels(48, context)));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Detaches from the previous list so that only one list drives the handle.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down to the left of the handle is refused, and returning false means the rest
                // of that gesture is not delivered here.
                if (event.getX() < handle.getX()) {
                    return false;
                }
                handle.setSelected(true);
                bubble.setVisibility(VISIBLE);
                // then moves like a drag
            case MotionEvent.ACTION_MOVE:
                setPosition(event.getY());
                scrollListTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the selection lets list scrolling move the handle again.
                handle.setSelected(false);
                bubble.setVisibility(INVISIBLE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollListTo(float y) {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // The finger's fraction of this view's height is kept in 0..1 and picks a position. With
        // 11 items and y at 75%, 8.25 truncates to 8; the min with count - 1 stops y at the very
        // bottom from giving count. The chosen row is then put at the top with offset 0, and this
        // cast requires the list to use a LinearLayoutManager.
        float proportion = Math.min(Math.max(y / getHeight(), 0), 1);
        int position = Math.min((int) (proportion * adapter.getItemCount()), adapter.getItemCount() - 1);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // An adapter that does not implement BubbleTextGetter leaves the bubble's text as it was.
        if (adapter instanceof BubbleTextGetter) {
            bubble.setText(((BubbleTextGetter) adapter).getTextToShowInBubble(position));
        }
    }

    private void setPosition(float y) {
        // The handle is centred on y and the bubble's bottom sits at y; both are clamped to stay
        // inside this view's height.
        handle.setY(clamp(y - handle.getHeight() / 2f, getHeight() - handle.getHeight()));
        bubble.setY(clamp(y - bubble.getHeight(), getHeight() - bubble.getHeight()));
    }

    /**
     * Bounds value to 0..max. When max is negative, meaning the child is taller than this view,
     * the result is 0.
     */
    private static float clamp(float value, float max) {
        return Math.max(0, Math.min(value, max));
    }
}
