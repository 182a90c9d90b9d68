/*
 * Sends the user to the app store, either to one package's page or to the publisher search, and
 * shows the about dialog. Both store links try the market scheme first and open the web store
 * address when no activity handles it. All methods are static and need only a Context.
 */
package com.selravo.morsecodeconverter.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.morsecodeconverter.BuildConfig;
import com.selravo.morsecodeconverter.R;

/**
 * Store links and the about dialog.
 */
public class UtilInfos {

    public static final String PUBLISHER = "Selravo";

    /**
     * Opens the store app on the package's page, or the web store page where no store app answers.
     */
    public static void launchMarketLink(final Context context, final String packageName) {
        launchStore(context, "details?id=" + packageName, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Opens the store's search for this publisher's other apps.
     */
    public static void searchMarketLink(final Context context) {
        launchStore(context, "search?q=pub:" + PUBLISHER, "https://play.google.com/store/search?q=pub:" + PUBLISHER);
    }

    /**
     * Only an ActivityNotFoundException from the market attempt switches to webUrl; any other
     * failure still reaches the caller.
     */
    private static void launchStore(final Context context, final String marketPath, final String webUrl) {
        try {
            Utils.launchUrl(context, "market://" + marketPath);
        } catch (ActivityNotFoundException e) {
            Utils.launchUrl(context, webUrl);
        }
    }

    public static void showAbout(final Context context) {
        // The dialog content is the about_version string filled with BuildConfig.VERSION_NAME,
        // under the app name and launcher icon.
        new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .iconRes(R.mipmap.ic_launcher)
                .content(context.getString(R.string.about_version, BuildConfig.VERSION_NAME))
                .positiveText(android.R.string.ok)
                .show();
    }
}
