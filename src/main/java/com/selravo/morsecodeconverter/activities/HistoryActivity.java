/*
 * Lists the saved conversions of one History.Type, with a text filter, actions on each item, a
 * banner and the shared interstitial. Every refresh runs manageDisplay, then filterHistory, which
 * re-reads History.list and puts a new HistoryAdapter on historyList. That list is the shared
 * state read by the touch listener and by onPrepareOptionsMenu. The scroll position is captured in
 * onPause and kept across recreation through the "lmstate" bundle key. onResume applies it once,
 * after the adapter is set. Menu items appear or hide by list emptiness and by whether the search
 * card is visible, so each change calls invalidateOptionsMenu.
 */
package com.selravo.morsecodeconverter.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;
import com.selravo.morsecodeconverter.R;
import com.selravo.morsecodeconverter.adapters.HistoryAdapter;
import com.selravo.morsecodeconverter.model.History;
import com.selravo.morsecodeconverter.utils.InfosWrapper;
import com.selravo.morsecodeconverter.utils.ScreenNames;
import com.selravo.morsecodeconverter.utils.Utils;
import com.selravo.morsecodeconverter.views.FastScroller;
import com.selravo.morsecodeconverter.views.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AdActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through HistoryActivity_ViewBinding; null before that
     * call.
     */
    @BindView(R.id.card_view) public CardView cardView;
    @BindView(R.id.cardList) public RecyclerView recList;
    @BindView(R.id.filter) public EditText filter;
    @BindView(R.id.main) public View main;
    @BindView(R.id.adView) public AdView adView;

    /**
     * The filtered list currently shown; replaced on every filterHistory call and null until the
     * first onResume.
     */
    private List<History> historyList;
    private LinearLayoutManager layoutManager;
    private HistoryAdapter historyAdapter;
    /**
     * Saved scroll state of the layout manager, set in onPause or from the saved bundle and
     * consumed once in onResume.
     */
    private Parcelable lmState;
    private History.Type type;
    private FastScroller fastScroller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);

        // The type comes from the Utils.HISTORY_PARAM intent extra. History.Type.fromStr decides
        // what a missing extra becomes.
        type = History.Type.fromStr(getIntent().getStringExtra(Utils.HISTORY_PARAM));
        setTitle();

        recList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recList.setLayoutManager(layoutManager);
        // Added once: the listener reads historyList when touched, so it follows every reload.
        recList.addOnItemTouchListener(new RecyclerItemClickListener(HistoryActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes historyList directly, because the adapter was built from
                // that same list.
                History history = historyList.get(position);
                if (history != null) {
                    manageClick(history, position, type);
                }
            }

            @Override
            public void onItemLongPress(View view, int position) {
                final History history = historyList.get(position);
                if (history != null) {
                    new MaterialDialog.Builder(HistoryActivity.this)
                            .content(R.string.do_you_want_remove_history)
                            .positiveText(R.string.remove_history)
                            .negativeText(R.string.cancel_history)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Removes by object, then reloads the list from storage
                                    // through the current filter.
                                    History.removeHistory(HistoryActivity.this, history);
                                    manageDisplay();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            })
                            .show();
                }
            }
        }));
        fastScroller = findViewById(R.id.fastscroller);

        // Only restores the value; onResume applies it once the list is reloaded.
        if (savedInstanceState != null) {
            lmState = savedInstanceState.getParcelable("lmstate");
        }

        // Looks up the same view id that the binding already assigned to this field.
        filter = findViewById(R.id.filter);
        filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit re-reads storage and swaps in a new adapter.
                filterHistory(editable.toString());
            }
        });

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        configureInterstitialAd();
        loadInterstitialAd();

        // The banner is requested only when the layout has not hidden it.
        if (adView!=null && adView.getVisibility()!=View.GONE) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the restore so the saved position is applied to the reloaded items.
        manageDisplay();
        if (layoutManager!=null && lmState!=null) {
            layoutManager.onRestoreInstanceState(lmState);
            // Cleared so that later resumes do not jump back to the old position.
            lmState = null;
        }
        if (adView!=null) {
            adView.resume();
        }
        // Uses force true, so each visit to this screen can show the interstitial.
        manageInterstitialAd();
        sendScreenView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Captured here so onSaveInstanceState writes whatever this holds.
        lmState = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
        if (adView!=null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView!=null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // Tracks the filtered list, so a filter that matches nothing also hides search and clear.
        menuItem.setVisible(historyList != null && !historyList.isEmpty());

        menuItem = menu.findItem(R.id.action_clear);
        menuItem.setVisible(historyList != null && !historyList.isEmpty());

        menuItem = menu.findItem(R.id.action_raz);
        // Reset is offered only while the search card is visible.
        menuItem.setVisible(cardView != null && cardView.getVisibility() == View.VISIBLE);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Each of these three actions also counts toward the interstitial.
            case R.id.action_search:
                manageSearch();
                manageInterstitialAd();
                return true;
            case R.id.action_clear:
                clear();
                manageInterstitialAd();
                return true;
            case R.id.action_raz:
                raz();
                manageInterstitialAd();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // May store null when no pause has captured a state yet.
        state.putParcelable("lmstate", lmState);
    }

    private void setTitle() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.morse_history);
    }

    /**
     * Reloads from storage through the current filter and replaces the adapter on each call: on
     * resume, after a removal and after clear.
     */
    private void manageDisplay() {
        if (recList != null) {
            filterHistory(filter.getText().toString());
            if (historyList != null) {
                // The fast scroller appears only above 10 items: 11 items show it and exactly 10
                // hide it.
                if (historyList.size() > 10) {
                    fastScroller.setRecyclerView(recList);
                    fastScroller.setVisibility(View.VISIBLE);
                }
                else {
                    fastScroller.setVisibility(View.INVISIBLE);
                }
            }
            // Also shows the empty message when a non-empty filter matches nothing.
            if (historyList.isEmpty()) {
                fastScroller.setVisibility(View.INVISIBLE);
                Snackbar.make(main, R.string.no_history, Snackbar.LENGTH_SHORT).show();
            }
            invalidateOptionsMenu();
        }
    }

    /**
     * The item index follows R.array.history_text_items: 0 copies msg1, 1 copies msg2, 2 shares
     * msg2 and 3 removes the entry and reloads.
     */
    private void manageClick(final History history, final int position, History.Type type) {
        new MaterialDialog.Builder(this)
                .title(R.string.history_text)
                .items(R.array.history_text_items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which) {
                            case 0: copyToClipboard("Clipboard Text", history.msg1); break;
                            case 1: copyToClipboard("Clipboard Result", history.msg2); break;
                            case 2:
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
                                // The body is msg2, a blank line, then the share footer with its
                                // "#url#" placeholder replaced by InfosWrapper.shareURL().
                                sendIntent.putExtra(Intent.EXTRA_TEXT, history.msg2 + "\n\n" + getString(R.string.share_footer).replace("#url#", InfosWrapper.shareURL()));
                                sendIntent.setType("text/plain");
                                startActivity(sendIntent);
                                break;
                            case 3:
                                History.removeHistory(HistoryActivity.this, history);
                                manageDisplay();
                                break;
                        }
                    }
                })
                .show();
    }

    private void copyToClipboard(String label, String content) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, content);
        clipboard.setPrimaryClip(clip);
        // The snackbar reads as the copied label, then " : ", then the copied text.
        content = getString(R.string.copied) + " : " + content;
        Snackbar.make(main, content, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Toggles the card between VISIBLE and GONE; hiding it leaves the filter text in place, so the
     * list stays filtered.
     */
    public void manageSearch() {
        if (cardView != null) {
            cardView.setVisibility(cardView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            invalidateOptionsMenu();
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        if (filter != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(filter.getWindowToken(), 0);
        }
    }

    /**
     * Blank or whitespace-only input returns the full list. Otherwise the match is a
     * case-insensitive substring on msg1 only, so "SOS" matches "sos help". The input is trimmed
     * only for the blank check, so " so" keeps its leading space when matching.
     */
    private void filterHistory(String input) {
        List<History> filteredHistory = new ArrayList<>();
        if (input == null || "".equals(input.trim())) {
            filteredHistory = History.list(HistoryActivity.this, type);
        }
        else {
            List<History> histories = History.list(HistoryActivity.this, type);
            for (History history : histories) {
                if (history.msg1.toLowerCase().contains(input.toLowerCase())) {
                    filteredHistory.add(history);
                }
            }
        }
        historyList = filteredHistory;
        historyAdapter = new HistoryAdapter(HistoryActivity.this, historyList);
        recList.setAdapter(historyAdapter);
    }

    private void raz() {
        // setText below fires the text watcher, which reloads once more with an empty filter.
        filterHistory(null);
        filter.setText("");
        hideKeyboard();
    }

    private void clear() {
        new MaterialDialog.Builder(this)
                .title(R.string.clear)
                .content(R.string.clear_msg)
                .positiveText(R.string.clear)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Clears only this screen's type. manageSearch toggles the search card's
                        // visibility rather than forcing it hidden.
                        History.clearHistory(HistoryActivity.this, type);
                        hideKeyboard();
                        manageSearch();
                        manageDisplay();
                    }
                })
                .show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getScreenName() {
        return ScreenNames.MORSE_HISTORY;
    }
}
