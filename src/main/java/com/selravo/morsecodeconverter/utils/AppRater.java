/*
 * Decides when to offer a rate-the-app dialog, using a private preference file that holds the
 * install time, the launch count and an opt-out flag. onStart has to run on each launch before any
 * check: it records the install time once, adds one to the launch count and copies all three
 * values into static fields. showRateDialogIfNeeded reads only those fields and compares them with
 * the thresholds in sConfig. Rating or declining sets opt-out, while later resets the counters.
 */
package com.selravo.morsecodeconverter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.morsecodeconverter.R;

import java.util.Date;

public class AppRater {

    private static final String PREF_NAME = "AppRaterMorseConverter";
    private static final String KEY_LAUNCH_TIMES = "MorseConverter_launch_times";
    private static final String KEY_INSTALL_DATE = "MorseConverter_install_date";
    private static final String KEY_OPT_OUT = "MorseConverter_opt_out";

    /**
     * Defaults until onStart loads the stored values; without it the count stays 0 and the install
     * time is the class load time.
     */
    private static Date mInstallDate = new Date();
    private static int mLaunchTimes = 0;
    private static boolean mOptOut = false;

    /**
     * Default thresholds of 3 install days or 5 launches; init replaces them for later checks.
     */
    private static Config sConfig = new Config(3, 5);

    public static void init(final Config config) {
        sConfig = config;
    }

    public static void onStart(final Context mContext) {
        final SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();

        // 0 means no install time is stored, so only the first launch, or the first after a reset,
        // records one.
        if (pref.getLong(KEY_INSTALL_DATE, 0) == 0L) {
            editor.putLong(KEY_INSTALL_DATE, new Date().getTime());
        }

        editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        // Committed before the values are read back, so the static fields see the new count and
        // date.
        editor.commit();

        mInstallDate = new Date(pref.getLong(KEY_INSTALL_DATE, 0));
        mLaunchTimes = pref.getInt(KEY_LAUNCH_TIMES, 0);
        mOptOut = pref.getBoolean(KEY_OPT_OUT, false);
    }

    public static boolean showRateDialogIfNeeded(final Context mContext) {
        if (shouldShowRateDialog()) {
            showRateDialog(mContext);
            return true;
        }
        return false;
    }

    /**
     * Opt-out wins; otherwise either criterion alone is enough. With 3 days the threshold is 3 *
     * 86400000 = 259200000 ms.
     */
    private static boolean shouldShowRateDialog() {
        if (mOptOut) {
            return false;
        }
        if (mLaunchTimes >= sConfig.mCriteriaLaunchTimes) {
            return true;
        }
        final long threshold = sConfig.mCriteriaInstallDays * 24 * 60 * 60 * 1000L;
        return new Date().getTime() - mInstallDate.getTime() >= threshold;
    }

    /**
     * Positive opens the store listing for this package and opts out, negative only opts out, and
     * neutral clears the counters so the wait starts over.
     */
    public static void showRateDialog(final Context mContext) {

        new MaterialDialog.Builder(mContext)
                .title(R.string.rate_title)
                .content(R.string.rate_msg)
                .positiveText(R.string.rate_yes)
                .neutralText(R.string.rate_later)
                .negativeText(R.string.rate_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        UtilInfos.launchMarketLink(mContext, mContext.getPackageName());
                        setOptOut(mContext, true);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        setOptOut(mContext, true);

                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        clearSharedPreferences(mContext);

                    }
                })
                .show();
    }

    /**
     * Opt-out stays set; the next onStart records a fresh install time and counts launches again
     * from 1.
     */
    private static void clearSharedPreferences(Context mContext) {
        final SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.remove(KEY_INSTALL_DATE);
        editor.remove(KEY_LAUNCH_TIMES);
        editor.commit();
    }

    private static void setOptOut(final Context mContext, final boolean optOut) {
        final SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_OPT_OUT, optOut);
        editor.commit();
    }

    /**
     * Thresholds for days since the recorded install time and for launch count; the no-argument
     * form uses 7 and 10.
     */
    public static class Config {

        private int mCriteriaInstallDays;
        private int mCriteriaLaunchTimes;

        public Config() {
            this(7, 10);
        }

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            mCriteriaInstallDays = criteriaInstallDays;
            mCriteriaLaunchTimes = criteriaLaunchTimes;
        }
    }
}
