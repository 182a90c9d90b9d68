/*
 * Fixed app-store helpers and flags: rate opens this app's listing by its fixed package id,
 * otherApps runs a store search, shareURL returns the listing address, and both flags return
 * constants.
 */
package com.selravo.morsecodeconverter.utils;

import android.content.Context;

public class InfosWrapper {

    public static final String PRIVACY_POLICY_URL = "https://www.app-author.example/morsecodeconverter/privacy_policy.html";

    public static void rate(final Context ctx) {
        UtilInfos.launchMarketLink(ctx, "com.selravo.morsecodeconverter");
    }

    public static void otherApps(final Context ctx) {
        UtilInfos.searchMarketLink(ctx);
    }

    public static boolean isGoogle() {
        return true;
    }

    public static boolean isGooglePro() {
        return false;
    }

    public static String shareURL() {
        return "https://play.google.com/store/apps/details?id=com.selravo.morsecodeconverter";
    }
}
