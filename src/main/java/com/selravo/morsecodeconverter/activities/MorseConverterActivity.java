/*
 * Converts between plain text and Morse code using two linked fields: textEt holds the plain text
 * and resultEt holds the Morse. Typing in either field rewrites the other through a TextWatcher,
 * which is attached only while its own field has focus. The encode and decode buttons run the same
 * conversions explicitly, and the menu clears both fields, opens the history screen or shares the
 * Morse. On creation, text received through an ACTION_SEND text/plain intent is sorted into Morse
 * or plain text and converted. The current pair is saved to History after an encode, after a
 * successful decode and on every pause, but only when both fields are non-empty.
 */
package com.selravo.morsecodeconverter.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.selravo.morsecodeconverter.R;
import com.selravo.morsecodeconverter.converter.MorseCode;
import com.selravo.morsecodeconverter.model.History;
import com.selravo.morsecodeconverter.utils.InfosWrapper;
import com.selravo.morsecodeconverter.utils.ScreenNames;
import com.selravo.morsecodeconverter.utils.Utils;

import java.util.Date;

/**
 * Activity converting text to Morse code and back
 */
public class MorseConverterActivity extends AdActivity {

    @BindView(R.id.textEt)
    EditText textEt;
    @BindView(R.id.resultEt)
    EditText resultEt;
    @BindView(R.id.encodeBtn)
    Button encodeBtn;
    @BindView(R.id.copyBtn)
    Button copyBtn;
    @BindView(R.id.copyBtn2)
    Button copyBtn2;
    @BindView(R.id.main)
    View main;

    /**
     * Live plain-to-Morse conversion: the whole field is converted on every change, so the start,
     * before and count arguments are ignored and resultEt is fully overwritten each time.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String morse = MorseCode.alphaToMorse(s.toString());
            resultEt.setText(morse);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Live Morse-to-plain conversion, mirroring textWatcher in the other direction.
     */
    private TextWatcher morseWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String morseToAlpha = MorseCode.morseToAlpha(s.toString());

            // A null result means the Morse could not be decoded, for example while a sequence is
            // half typed, so textEt keeps its last valid text instead of being cleared.
            if (morseToAlpha != null) {
                textEt.setText(morseToAlpha);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The only place the watchers are attached, and each is attached only while its own field is
     * focused. When the watcher on the focused field calls setText on the other field, that field
     * has no watcher attached, so the two conversions cannot keep triggering each other.
     */
    private View.OnFocusChangeListener etFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean gainFocus) {

            if (view.getId() == R.id.textEt) {
               if (gainFocus) {
                   textEt.addTextChangedListener(textWatcher);
               } else {
                   textEt.removeTextChangedListener(textWatcher);
               }
            } else if (view.getId() == R.id.resultEt) {

                if (gainFocus) {
                    resultEt.addTextChangedListener(morseWatcher);
                } else {
                    resultEt.removeTextChangedListener(morseWatcher);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converter);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.morse);
        // Binding must follow setContentView and precede the next lines, because textEt and
        // resultEt stay null until ButterKnife fills them.
        ButterKnife.bind(this);

        textEt.setOnFocusChangeListener(etFocusChangeListener);
        resultEt.setOnFocusChangeListener(etFocusChangeListener);

        configureInterstitialAd();
        // Runs after binding because it writes shared text into the bound fields.
        checkFromIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        sendScreenView();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves the pair whenever the screen is left, so edits made only through the live watchers
        // are recorded too.
        saveHistory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.converter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handle menu item selection
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Reset clears both fields.
            case R.id.raz:
                raz();
                manageInterstitialAd();
                return true;
            case R.id.history:
                Intent intent = new Intent(this, HistoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // HistoryActivity receives this type string under the Utils.HISTORY_PARAM extra.
                intent.putExtra(Utils.HISTORY_PARAM, History.Type.BINARY.str);
                startActivity(intent);
                return true;
            case R.id.share:
                // Only the Morse field is shared; the plain text is not included.
                share(resultEt.getText().toString());
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * For a shared text/plain intent, the text goes through MorseCode.morseToAlpha when
     * Utils.isMorse accepts it, and through alphaToMorse otherwise. In both cases the original
     * text and its conversion end up in the matching fields. Morse that fails to decode shows a
     * toast and leaves both fields empty. The ad check at the end runs whether or not the intent
     * matched.
     */
    private void checkFromIntent() {

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {

            if ("text/plain".equals(type)) {

                String msg = intent.getStringExtra(Intent.EXTRA_TEXT);

                if (msg != null) {
                    if (Utils.isMorse(msg)) {

                        String morseToAlpha = MorseCode.morseToAlpha(msg);
                        if (morseToAlpha != null) {
                            textEt.setText(morseToAlpha);
                            resultEt.setText(msg);
                        } else {
                            Toast.makeText(this, R.string.not_a_valid_morse, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        String alphaToMorse = MorseCode.alphaToMorse(msg);
                        resultEt.setText(alphaToMorse);
                        textEt.setText(msg);
                    }
                }
            }
        }

        manageInterstitialAd();
    }

    /**
     * Adds a History entry stamped with the current time, holding the plain text first and the
     * Morse second, only when both fields have content. Because it also runs from onPause, the
     * same pair can be stored again after an encode or decode.
     */
    private void saveHistory() {

        String text = textEt.getText().toString();
        String morse = resultEt.getText().toString();

        if (text != null && morse != null
                && !"".equals(text) && !"".equals(morse)) {
            History.addHistory(this, new History(new Date(), text, morse, History.Type.BINARY));
        }
    }

    /**
     * Called when user want to encode alpha text to Morse
     */
    @OnClick(R.id.encodeBtn)
    public void encode(View v) {

        // Overwrites the Morse field with the conversion, even when the plain text is empty.
        String alphaToMorse = MorseCode.alphaToMorse(textEt.getText().toString());
        resultEt.setText(alphaToMorse);

        saveHistory();
        hideKeyboard();
        manageInterstitialAd();
    }

    /**
     * Called when we want to transform Morse text to alpha
     */
    @OnClick(R.id.decodeBtn)
    public void decode(View v) {

        String morse = resultEt.getText().toString();
        String morseToAlpha = MorseCode.morseToAlpha(morse);
        if (morseToAlpha != null) {
            textEt.setText(morseToAlpha);
            // History is saved only when decoding succeeds; invalid Morse shows a toast and saves
            // nothing.
            saveHistory();
        } else {
            Toast.makeText(this, R.string.not_a_valid_morse, Toast.LENGTH_SHORT).show();
        }

        hideKeyboard();
        manageInterstitialAd();
    }

    /**
     * Called when we want to copy text or result to clipboard
     */
    @OnClick({R.id.copyBtn, R.id.copyBtn2})
    public void copy(View v) {

        // copyBtn copies the plain text and copyBtn2 copies the Morse; both use the app name as
        // the clip label.
        if (v.getId() == R.id.copyBtn) {
            copyToClipboard(getString(R.string.app_name), textEt.getText().toString());
        } else if (v.getId() == R.id.copyBtn2) {
            copyToClipboard(getString(R.string.app_name), resultEt.getText().toString());
        }

        manageInterstitialAd();
    }

    /**
     * Hide the keyboard
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reset fields
     */
    private void raz() {
        textEt.setText("");
        resultEt.setText("");
    }

    /**
     * Copy text to clipboard
     */
    private void copyToClipboard(String label, String text) {

        // Text made only of whitespace counts as empty and shows nothing_to_copy, but non-blank
        // text is copied exactly as typed, without trimming.
        if (text != null && !text.trim().equals("")) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);

            // The confirmation repeats the copied text, for example the copied-string resource
            // followed by " : ... --- ...".
            String msg = getString(R.string.copied) + " : " + text;
            Snackbar.make(main, msg, Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(main, R.string.nothing_to_copy, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Share morse code
     */
    private void share(String morse) {

        // Uses the same blank rule as copyToClipboard: whitespace-only Morse shows
        // nothing_to_share and starts no intent.
        if (morse != null && !morse.trim().equals("")) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
            // The subject comes from share_title, and the body is the Morse, a blank line, then
            // share_footer with its "#url#" placeholder replaced by InfosWrapper.shareURL().
            shareIntent.putExtra(Intent.EXTRA_TEXT, morse + "\n\n"
                    + getString(R.string.share_footer).replace("#url#", InfosWrapper.shareURL()));
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
        else {
            Snackbar.make(main, R.string.nothing_to_share, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Supplies this activity as the Context that the parent class asks for.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The name of screen to track
     */
    @Override
    public String getScreenName() {
        return ScreenNames.MORSE;
    }
}
