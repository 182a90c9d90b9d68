/*
 * Decides when an interstitial ad is due, using a counter and a random threshold kept as ints in
 * the default shared preferences. init writes both keys when they are missing, and -1 means unset.
 * Callers raise the counter with incCounter and ask mustBeDisplayed, and renew resets the counter
 * and draws a new threshold. On a null context or key, the preference helpers do nothing and
 * return the default.
 */
package com.selravo.morsecodeconverter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class UtilAds {

    public static final String APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

    public static final String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static InterstitialAd INTERSTITIAL_AD = null;

    public static final String AD_COUNTER_KEY = "adCounterKey";
    public static final String AD_THRESOLD_KEY = "adThresoldKey";

    public static final int AD_COUNTER_THRESOLD_MIN = 12;
    public static final int AD_COUNTER_THRESOLD_MAX = 36;

    public static final Random RANDOM = new Random();

    public static void init(final Context context) {
        init(context, false);
    }

    /**
     * With force set, both values are overwritten; without it, only missing keys are written.
     */
    public static void init(final Context context, final boolean force) {
        if (getPreferenceValue(AD_THRESOLD_KEY, -1, context) == -1 || force) {
            saveInPreferences(context, AD_THRESOLD_KEY, randomBetween(AD_COUNTER_THRESOLD_MIN, AD_COUNTER_THRESOLD_MAX));
        }
        if (getPreferenceValue(AD_COUNTER_KEY, -1, context) == -1 || force) {
            saveInPreferences(context, AD_COUNTER_KEY, 0);
        }
    }

    public static void renew(final Context context) {
        init(context, true);
    }

    public static int adCounter(final Context context) {
        init(context);
        return getPreferenceValue(AD_COUNTER_KEY, -1, context);
    }

    /**
     * Does not call init: with no stored counter, -1 + 1 gives 0.
     */
    public static int incCounter(final Context context) {
        int v = getPreferenceValue(AD_COUNTER_KEY, -1, context) + 1;
        saveInPreferences(context, AD_COUNTER_KEY, v);
        return v;
    }

    public static int adCounterThresold(final Context context) {
        init(context);
        return getPreferenceValue(AD_THRESOLD_KEY, -1, context);
    }

    /**
     * Strictly greater, so with a threshold of 20 the ad is due once the counter reaches 21. If
     * neither key exists, both read -1 and the result is false.
     */
    public static boolean mustBeDisplayed(final Context context) {
        return getPreferenceValue(AD_COUNTER_KEY, -1, context) > getPreferenceValue(AD_THRESOLD_KEY, -1, context);
    }

    /**
     * Includes both ends: for 12 and 36, nextInt(25) gives 0..24, so the result is 12..36. A max
     * below min makes nextInt throw.
     */
    public static int randomBetween(final int min, final int max) {
        int v = RANDOM.nextInt(max - min + 1);
        return min + v;
    }

    public static void saveInPreferences(final Context context, final String key, final int value) {
        if (context != null && key != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static int getPreferenceValue(final String key, final int defaultValue, final Context context) {
        int v = defaultValue;

        if (key != null && context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            v = sharedPreferences.getInt(key, defaultValue);
        }

        return v;
    }
    /**
     * A null active network gives false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
