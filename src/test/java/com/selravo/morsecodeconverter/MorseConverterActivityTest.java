/*
 * Contains Robolectric tests of the converter screen: the encode and decode buttons, the two
 * fields updating each other as the user types, copy, share and reset, opening from a shared text,
 * history saving and the interstitial ad count. The screen opens either from the main screen's
 * button or from a shared-text intent. open keeps the controller and both fields for later steps.
 * Saved pairs are read back through History.list with the BINARY type.
 */
package com.selravo.morsecodeconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.selravo.morsecodeconverter.activities.MainActivity;
import com.selravo.morsecodeconverter.activities.MorseConverterActivity;
import com.selravo.morsecodeconverter.model.History;
import com.selravo.morsecodeconverter.utils.UtilAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MorseConverterActivityTest extends AppTestCase {

    private ActivityController<MorseConverterActivity> controller;
    private MorseConverterActivity converter;
    private EditText textEt;
    private EditText resultEt;

    private void open(ActivityController<MorseConverterActivity> started) {
        controller = started;
        converter = controller.get();
        textEt = converter.findViewById(R.id.textEt);
        resultEt = converter.findViewById(R.id.resultEt);
    }

    private void openFromMain() {
        MainActivity main = startMain();
        main.findViewById(R.id.morseBtn).performClick();
        open(follow(main, MorseConverterActivity.class));
    }

    private void click(int id) {
        converter.findViewById(id).performClick();
        // Idles so that snackbars, toasts and saves have run before the assertions.
        idle();
    }

    private List<History> history() {
        return History.list(converter, History.Type.BINARY);
    }

    @Test
    public void encodeShowsMorseAndSavesPair() {
        openFromMain();
        textEt.setText("sos");
        // Encoding "sos" gives "... --- ..." and stores the text and the Morse as msg1 and msg2.
        click(R.id.encodeBtn);
        assertEquals("... --- ...", resultEt.getText().toString());
        assertEquals(1, history().size());
        assertEquals("sos", history().get(0).msg1);
        assertEquals("... --- ...", history().get(0).msg2);
    }

    @Test
    public void decodeShowsTextAndInvalidMorseGivesToast() {
        openFromMain();
        // Words are split at " / ", and the decoded text comes out in upper case.
        resultEt.setText(".... .. / -.-- --- ..-");
        click(R.id.decodeBtn);
        assertEquals("HI YOU", textEt.getText().toString());
        assertEquals(1, history().size());

        textEt.setText("");
        // An unknown code shows a toast, leaves the text field as it was and saves nothing.
        resultEt.setText("........");
        click(R.id.decodeBtn);
        assertEquals("Not a valid Morse code", ShadowToast.getTextOfLatestToast());
        assertEquals("", textEt.getText().toString());
        assertEquals(1, history().size());
    }

    @Test
    public void focusedFieldDrivesTheOther() {
        openFromMain();
        textEt.requestFocus();
        // Typing in the focused field converts into the other one; invalid Morse leaves the text
        // field unchanged.
        textEt.setText("ab");
        assertEquals(".- -...", resultEt.getText().toString());
        resultEt.requestFocus();
        resultEt.setText("-.-. -..");
        assertEquals("CD", textEt.getText().toString());
        resultEt.setText("-.-. ........");
        assertEquals("CD", textEt.getText().toString());
    }

    @Test
    public void copyTextAndResultOrNothing() {
        openFromMain();
        click(R.id.copyBtn);
        // With both fields empty, copy only shows a snackbar.
        assertEquals("Nothing to copy", snackbarText(converter));
        textEt.setText("e");
        resultEt.setText(".");
        ClipboardManager clipboard = (ClipboardManager) converter.getSystemService(Context.CLIPBOARD_SERVICE);
        click(R.id.copyBtn);
        assertEquals("e", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // copyBtn copies the text and copyBtn2 the Morse; the snackbar names what was copied.
        click(R.id.copyBtn2);
        assertEquals(".", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied : .", snackbarText(converter));
    }

    @Test
    public void shareResultWithFooterOrNothing() {
        openFromMain();
        shadowOf(converter).clickMenuItem(R.id.share);
        assertEquals("Nothing to share", snackbarText(converter));
        resultEt.setText("...");
        shadowOf(converter).clickMenuItem(R.id.share);
        Intent share = nextStarted(converter);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the Morse, a blank line, and a footer with the store link.
        assertEquals("...\n\nConverted with Morse Code Converter: "
                + "https://play.google.com/store/apps/details?id=com.selravo.morsecodeconverter",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resetClearsBothFields() {
        openFromMain();
        textEt.setText("a");
        resultEt.setText(".-");
        shadowOf(converter).clickMenuItem(R.id.raz);
        assertEquals("", textEt.getText().toString());
        assertEquals("", resultEt.getText().toString());
    }

    private void openShared(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The intent must resolve to this activity, which checks the manifest's share filter.
        assertEquals(MorseConverterActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        open(Robolectric.buildActivity(MorseConverterActivity.class, intent).setup());
    }

    @Test
    public void textSharedFromAnotherAppIsDecodedOrEncoded() {
        // Shared Morse is decoded into the text field; shared plain text is kept and encoded into
        // the result.
        openShared("... --- ...");
        assertEquals("SOS", textEt.getText().toString());
        openShared("Hi");
        assertEquals(".... ..", resultEt.getText().toString());
        assertEquals("Hi", textEt.getText().toString());
    }

    @Test
    public void leavingSavesPairOnceInTenMinutes() {
        openFromMain();
        textEt.setText("t");
        resultEt.setText("-");
        // Two pauses within ten minutes save the same pair only once.
        controller.pause().resume().pause();
        assertEquals(1, history().size());
    }

    @Test
    public void interstitialShownPastThresholdThenCountRestarts() {
        openFromMain();
        // With the counter at 11 and the threshold at 12, the first copy click shows no
        // interstitial and the second one does, then the counter goes back to 0.
        UtilAds.saveInPreferences(converter, UtilAds.AD_THRESOLD_KEY, 12);
        UtilAds.saveInPreferences(converter, UtilAds.AD_COUNTER_KEY, 11);
        click(R.id.copyBtn);
        assertFalse(logged("InterstitialAd", "shown"));
        click(R.id.copyBtn);
        assertTrue(logged("InterstitialAd", "shown"));
        assertEquals(0, UtilAds.adCounter(converter));
        // After showing, a new threshold is drawn in 12..36.
        int threshold = UtilAds.adCounterThresold(converter);
        assertTrue(threshold >= 12 && threshold <= 36);
        // A fresh interstitial is loaded for the next time.
        assertTrue(UtilAds.INTERSTITIAL_AD.isLoaded());
        assertTrue(logged("FirebaseAnalytics", "Morse "));
    }
}
