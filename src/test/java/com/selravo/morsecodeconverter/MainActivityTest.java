/*
 * Contains Robolectric tests of the start screen: its title, buttons and custom typeface, the ad
 * banner, the pro and about dialogs, the privacy link, the rating prompt and the store links. The
 * rating tests start MainActivity several times within one test, because the start count and
 * install date persist in shared preferences between starts. Started intents are read back from
 * the shadow activity or application to check which store or web address would open.
 */
package com.selravo.morsecodeconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdView;
import com.selravo.morsecodeconverter.activities.MainActivity;
import com.selravo.morsecodeconverter.activities.MorseConverterActivity;
import com.selravo.morsecodeconverter.utils.InfosWrapper;
import com.selravo.morsecodeconverter.utils.MorseConverterApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestCase {

    @Test
    public void launchShowsTitleButtonsInFontBannerAndLogsScreen() {
        // The runner uses the app's own Application class, which sets CUSTOM_TYPEFACE before any
        // screen starts.
        assertSame(MorseConverterApplication.class, RuntimeEnvironment.getApplication().getClass());
        MainActivity main = startMain();
        assertEquals("Morse Code Converter", main.getSupportActionBar().getTitle().toString());
        Button morse = main.findViewById(R.id.morseBtn);
        Button pro = main.findViewById(R.id.proBtn);
        assertNotNull(MorseConverterApplication.CUSTOM_TYPEFACE);
        assertSame(MorseConverterApplication.CUSTOM_TYPEFACE, morse.getTypeface());
        assertTrue(pro.isShown());
        // The banner is added as the first child of the adView layout.
        RelativeLayout adLayout = main.findViewById(R.id.adView);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        assertTrue(logged("FirebaseAnalytics", "Main "));
    }

    @Test
    @Config(qualifiers = "fr")
    public void frenchTitle() {
        assertEquals("Convertisseur de code Morse", startMain().getSupportActionBar().getTitle().toString());
    }

    @Test
    public void morseButtonOpensConverter() {
        MainActivity main = startMain();
        main.findViewById(R.id.morseBtn).performClick();
        assertNotNull(follow(main, MorseConverterActivity.class).get());
    }

    @Test
    public void proDialogOpensStorePageOfProPackageOrCloses() {
        MainActivity main = startMain();
        main.findViewById(R.id.proBtn).performClick();
        MaterialDialog dialog = latestDialog();
        assertEquals("Pro version", dialog.getTitleView().getText().toString());
        assertNotNull(dialog.getIconView().getDrawable());
        // Positive closes the dialog and opens the pro package's store page; negative only closes
        // it, so no intent is started.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.example.morseconverter.pro", nextStarted(main).getDataString());

        main.findViewById(R.id.proBtn).performClick();
        dialog = latestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(main));
    }

    @Test
    public void menuInfoShowsAboutAndPrivacyOpensBrowser() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_info);
        MaterialDialog about = latestDialog();
        assertEquals("Morse Code Converter", about.getTitleView().getText().toString());
        // The about content is built from the build's version name.
        assertEquals("Version 1.0", about.getContentView().getText().toString());

        shadowOf(main).clickMenuItem(R.id.action_privacy_policy);
        Intent browser = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.developer.example/morsecodeconverter/privacy_policy.html", browser.getDataString());
    }

    /**
     * Starts the app until the rating prompt shows, which is on the given start.
     */
    private MaterialDialog ratingOnStart(int start) {
        // Every earlier start must show no dialog; the start count begins at zero in each test
        // because preferences are reset between tests.
        for (int i = 1; i < start; i++) {
            startMain();
            assertNull(ShadowDialog.getLatestDialog());
        }
        startMain();
        MaterialDialog dialog = latestDialog();
        assertEquals("Rate this app", dialog.getTitleView().getText().toString());
        // Reset so that getLatestDialog on later starts sees only dialogs shown after this point.
        ShadowDialog.reset();
        return dialog;
    }

    @Test
    public void ratingPromptOnFifthStartAndItsAnswers() {
        // Rate opens this app's store page from the application context, and the prompt does not
        // come back on the next start.
        ratingOnStart(5).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market://details?id=com.selravo.morsecodeconverter",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingPromptLaterCountsAfreshAndNoNeverAsksAgain() {
        // Later restarts the count, so the prompt returns after five more starts; No stops it for
        // good.
        ratingOnStart(5).getActionButton(DialogAction.NEUTRAL).performClick();
        ratingOnStart(5).getActionButton(DialogAction.NEGATIVE).performClick();
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingPromptThreeDaysAfterFirstStart() {
        // An install date just over three days ago makes the very first start show the prompt.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppRaterMorseConverter", Context.MODE_PRIVATE).edit()
                .putLong("MorseConverter_install_date", System.currentTimeMillis() - 3 * 86400000L - 1000).commit();
        ratingOnStart(1);
    }

    @Test
    public void storeLinksOfInfosWrapper() {
        MainActivity main = startMain();
        InfosWrapper.rate(main);
        assertEquals("market://details?id=com.selravo.morsecodeconverter", nextStarted(main).getDataString());
        InfosWrapper.otherApps(main);
        assertEquals("market://search?q=pub:Selravo", nextStarted(main).getDataString());

        // No store app: the web store page opens.
        String web = "https://play.google.com/store/apps/details?id=com.selravo.morsecodeconverter";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The resolve info gives only the web address a handler. checkActivities(true) then makes
        // the market intent throw ActivityNotFoundException, which sends launchStore to the web
        // page.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        InfosWrapper.rate(main);
        assertEquals(web, nextStarted(main).getDataString());
    }
}
