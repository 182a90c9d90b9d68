/*
 * Shows History entries in a RecyclerView, one row_history card per entry, with the date as the
 * title and both messages joined by an arrow as the body. It also supplies a short label for each
 * position through BubbleTextGetter. setHistory only swaps the list reference, so callers must
 * notify the adapter themselves for the rows to refresh.
 */
package com.selravo.morsecodeconverter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selravo.morsecodeconverter.R;
import com.selravo.morsecodeconverter.model.History;
import com.selravo.morsecodeconverter.views.BubbleTextGetter;

import java.util.List;

/**
 * History adapter
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> implements BubbleTextGetter {

    private Context context;
    private List<History> list;

    public HistoryAdapter(Context context, List<History> list) {
        this.list = list;
        this.context = context;
    }

    public void setHistory(List<History> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; it is read directly with no fallback.
        return list.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {

        History item = list.get(position);
        holder.title.setText(item.date);
        // For msg1 "SOS" and msg2 "... --- ...", the body reads "SOS", then "=>", then "... ---
        // ..." on three lines.
        holder.description.setText(item.msg1 + "\n=>\n" + item.msg2);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_history, parent, false);

        return new HistoryViewHolder(itemView);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        if (list.size() > 0) {
            // The label is "H" followed by the position, so position 3 gives "H3"; an empty list
            // gives "".
            return "H".concat(String.valueOf(pos));
        }
        return "";
    }
}
