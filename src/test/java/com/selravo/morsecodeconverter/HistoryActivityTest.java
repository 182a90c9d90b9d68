/*
 * Contains Robolectric tests of the history screen, reached the way a user gets there: main
 * screen, then converter, then the history menu item. Entries come from encoding on the converter
 * or are written straight through History.addHistory. Stored entries persist across helper calls
 * within a test, so a second open shows the sum of both. The helpers keep the last opened screen's
 * controller, activity and list in fields, and touches go through dispatchTouchEvent so the item
 * touch listener and the fast scroller see real gestures.
 */
package com.selravo.morsecodeconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.morsecodeconverter.activities.HistoryActivity;
import com.selravo.morsecodeconverter.activities.MainActivity;
import com.selravo.morsecodeconverter.activities.MorseConverterActivity;
import com.selravo.morsecodeconverter.model.History;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;
import java.util.List;

public class HistoryActivityTest extends AppTestCase {

    /**
     * Replaced by each open call; the tests use the values from the latest open.
     */
    private ActivityController<HistoryActivity> controller;
    private HistoryActivity history;
    private RecyclerView list;

    /**
     * Encodes each text on the converter, then opens the history from its menu.
     */
    private void openAfterEncoding(String... texts) {
        MainActivity main = startMain();
        main.findViewById(R.id.morseBtn).performClick();
        MorseConverterActivity converter = follow(main, MorseConverterActivity.class).get();
        EditText textEt = converter.findViewById(R.id.textEt);
        for (String text : texts) {
            textEt.setText(text);
            converter.findViewById(R.id.encodeBtn).performClick();
            // Runs the posted work of each encode before the next text replaces it.
            idle();
        }
        shadowOf(converter).clickMenuItem(R.id.history);
        controller = follow(converter, HistoryActivity.class);
        history = controller.get();
        list = history.findViewById(R.id.cardList);
        // Lets the list lay out, so rows can be found by position.
        idle();
    }

    private void openWithEntries(int count) {
        Context context = RuntimeEnvironment.getApplication();
        // Names continue from the stored count, so a second call adds T10 onward instead of
        // repeating T0.
        int stored = History.list(context).size();
        for (int i = stored; i < stored + count; i++) {
            History.addHistory(context, new History(new Date(), "T" + i, "-", History.Type.BINARY));
        }
        openAfterEncoding();
    }

    private String row(int position) {
        // findViewByPosition only finds rows that are laid out, so position must be on screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.description)).getText().toString();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void press(int position, boolean longPress) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // x = 10 and the row's vertical centre put both events inside that row.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        if (longPress) {
            // Two seconds of looper time pass the long-press timeout, so onLongPress fires before
            // the up arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        touch(list, MotionEvent.ACTION_UP, 10, y);
    }

    private MaterialDialog tapAndChoose(int position, int item) {
        // A plain tap opens the entry's options dialog; item is an index in that dialog's list.
        press(position, false);
        MaterialDialog dialog = latestDialog();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(item).itemView.performClick();
        idle();
        return dialog;
    }

    private List<History> stored() {
        // Reads stored entries rather than the adapter, so it shows what a removal changed in
        // storage.
        return History.list(history, History.Type.BINARY);
    }

    @Test
    public void listsPairsNewestFirstOrSaysNone() {
        // With nothing stored, the screen opens on an empty list and a snackbar.
        openAfterEncoding();
        assertEquals("No history yet", snackbarText(history));

        // Opened again in the same test after encoding two texts; the newest pair is row 0.
        openAfterEncoding("a", "b");
        assertEquals("Morse history", history.getSupportActionBar().getTitle().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("b\n=>\n-...", row(0));
        assertEquals("a\n=>\n.-", row(1));
        // The screen logs an event starting "Morse_History " under the analytics tag.
        assertTrue(logged("FirebaseAnalytics", "Morse_History "));
    }

    @Test
    public void fastScrollerAboveTenEntriesScrollsAndShowsBubble() {
        // Ten entries keep the scroller hidden; the second open adds an eleventh and makes it
        // visible.
        openWithEntries(10);
        View scroller = history.findViewById(R.id.fastscroller);
        assertEquals(View.INVISIBLE, scroller.getVisibility());

        openWithEntries(1);
        scroller = history.findViewById(R.id.fastscroller);
        assertEquals(View.VISIBLE, scroller.getVisibility());
        // x at the right edge lands on the handle, since touches left of it are refused.
        float x = scroller.getWidth() - 1;
        touch(scroller, MotionEvent.ACTION_DOWN, x, 0);
        // Moving to 75% of the height with 11 entries gives 0.75 × 11 = 8.25, so position 8
        // becomes the first visible row.
        touch(scroller, MotionEvent.ACTION_MOVE, x, scroller.getHeight() * 0.75f);
        idle();
        TextView bubble = (TextView) ((android.view.ViewGroup) scroller).getChildAt(0);
        assertTrue(bubble.isShown());
        assertEquals("H8", bubble.getText().toString());
        assertEquals(8, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        touch(scroller, MotionEvent.ACTION_UP, x, scroller.getHeight() * 0.75f);
        assertFalse(bubble.isShown());
    }

    @Test
    public void tapDialogCopiesSharesAndRemovesThatEntry() {
        openAfterEncoding("ab", "cd");
        ClipboardManager clipboard = (ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE);
        // Option indices: 0 copies the text, 1 copies the Morse, 2 shares the Morse followed by a
        // blank line, and 3 removes the entry.
        MaterialDialog dialog = tapAndChoose(1, 0);
        assertEquals(4, dialog.getItems().size());
        assertEquals("ab", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tapAndChoose(1, 1);
        assertEquals(".- -...", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Position 0 is the newest pair, "cd".
        tapAndChoose(0, 2);
        Intent share = nextStarted(history);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("-.-. -..\n\n"));

        // Filtered to "ab", which is not the newest entry.
        shadowOf(history).clickMenuItem(R.id.action_search);
        ((EditText) history.findViewById(R.id.filter)).setText("AB");
        idle();
        // Row 0 of the filtered list must map back to the "ab" entry, so "cd" is the one left in
        // storage.
        tapAndChoose(0, 3);
        assertEquals(1, stored().size());
        assertEquals("cd", stored().get(0).msg1);
    }

    @Test
    public void oneTapGivesOneDialogAfterComingBack() {
        openAfterEncoding("a");
        // A stop and restart must leave a single click path, so that one tap gives exactly one
        // dialog.
        controller.pause().stop().restart().start().resume();
        idle();
        press(0, false);
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void longPressConfirmsThenRemoves() {
        openAfterEncoding("a", "b");
        // A long press on row 1, the older entry "a".
        press(1, true);
        MaterialDialog dialog = latestDialog();
        assertEquals("Do you want to remove this entry?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("b", stored().get(0).msg1);
    }

    @Test
    public void searchFiltersCaseInsensitiveAndResetRestores() {
        openAfterEncoding("Sos help", "other", "SOS");
        View card = history.findViewById(R.id.card_view);
        // The search card stays hidden until the search item is chosen.
        assertEquals(View.GONE, card.getVisibility());
        shadowOf(history).clickMenuItem(R.id.action_search);
        assertEquals(View.VISIBLE, card.getVisibility());
        ((EditText) history.findViewById(R.id.filter)).setText("sos");
        // "sos" matches "Sos help" and "SOS" whatever their case.
        assertEquals(2, list.getAdapter().getItemCount());
        // action_raz clears the filter and brings back all three entries.
        shadowOf(history).clickMenuItem(R.id.action_raz);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void clearConfirmsThenEmptiesThisType() {
        openAfterEncoding("a", "b");
        shadowOf(history).clickMenuItem(R.id.action_clear);
        // Clearing asks first; confirming empties both the list and storage for this type.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void scrollPositionKeptWhenLeftAndRecreated() {
        openWithEntries(30);
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        // Scrolls 12 rows down, then checks that a stop and restart keep that row first.
        layoutManager.scrollToPositionWithOffset(12, 0);
        idle();
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(12, layoutManager.findFirstVisibleItemPosition());

        Bundle state = new Bundle();
        // The layout manager's state is saved under "lmstate" and restored after recreate, which
        // builds a new activity and list.
        controller.pause().stop().saveInstanceState(state);
        assertNotNull(state.getParcelable("lmstate"));
        controller.start().resume();
        controller.recreate();
        idle();
        RecyclerView recreated = controller.get().findViewById(R.id.cardList);
        assertEquals(12, ((LinearLayoutManager) recreated.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
