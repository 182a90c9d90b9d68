/*
 * Holds the views of one history row and styles them once when the holder is created, using
 * MorseConverterApplication.CUSTOM_TYPEFACE_2 in bold for the title and plain for the description.
 * The null checks allow a row layout that lacks either text view.
 */
package com.selravo.morsecodeconverter.adapters;

import android.graphics.Typeface;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selravo.morsecodeconverter.R;
import com.selravo.morsecodeconverter.utils.MorseConverterApplication;

/**
 * History view holder
 */
public class HistoryViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView description;
    public CardView cardView;

    public HistoryViewHolder(View itemView) {
        super(itemView);

        cardView = itemView.findViewById(R.id.card_view);
        title = itemView.findViewById(R.id.title);

        if (title != null) {
            Typeface titleBold = Typeface.create(MorseConverterApplication.CUSTOM_TYPEFACE_2, Typeface.BOLD);
            title.setTypeface(titleBold);
        }

        description = itemView.findViewById(R.id.description);
        if (description != null) {
            description.setTypeface(MorseConverterApplication.CUSTOM_TYPEFACE_2);
            // Web URLs in the description become tappable links.
            description.setAutoLinkMask(Linkify.WEB_URLS);
        }
    }
}
