/*
 * Runs one interstitial ad shared by all screens through UtilAds.INTERSTITIAL_AD, and does no ad
 * work at all when InfosWrapper.isGooglePro() is true. A subclass calls configureInterstitialAd
 * first, which creates and stores the ad only if none is stored yet. It then calls
 * manageInterstitialAd on screen events, which bumps the UtilAds counter. It shows the ad only
 * when UtilAds.mustBeDisplayed agrees, force is true, the device is connected and the ad has
 * loaded. Subclasses supply getContext and getScreenName, and the screen name is used as the
 * analytics event name.
 */
package com.selravo.morsecodeconverter.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selravo.morsecodeconverter.utils.InfosWrapper;
import com.selravo.morsecodeconverter.utils.UtilAds;

public abstract class AdActivity extends AppCompatActivity {

    /**
     * The first stored ad wins: a later call drops its new instance and only asks the stored one
     * to load if it has not loaded.
     */
    private void setInterstitialAd(final InterstitialAd ia) {
        if (!InfosWrapper.isGooglePro()) {
            if (UtilAds.INTERSTITIAL_AD == null) {
                UtilAds.INTERSTITIAL_AD = ia;
            }
            if (!UtilAds.INTERSTITIAL_AD.isLoaded()) {
                loadInterstitialAd();
            }
        }
    }

    private InterstitialAd getInterstitialAd() {
        return UtilAds.INTERSTITIAL_AD;
    }

    protected void loadInterstitialAd() {
        if (!InfosWrapper.isGooglePro()) {
            if (getContext()!=null) {
                AdRequest adRequestForFullScreen = new AdRequest.Builder().build();
                // Expects configureInterstitialAd to have stored an ad in UtilAds beforehand.
                getInterstitialAd().loadAd(adRequestForFullScreen);
            }
        }
    }

    protected void configureInterstitialAd() {
        if (!InfosWrapper.isGooglePro()) {
            Context context = getContext();
            if (context!=null) {
                UtilAds.init(getContext(), false);
                InterstitialAd interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                setInterstitialAd(interstitialAd);
            }
        }
    }

    protected void resetAndLoadInterstitialAd() {
        resetInterstitialAd();
        loadInterstitialAd();
    }

    protected void resetInterstitialAd() {
        UtilAds.init(getContext(), true);
    }

    protected void manageInterstitialAd() {
        manageInterstitialAd(true);
    }

    /**
     * With force false the event is still counted but the ad is never shown; a load may still be
     * requested.
     */
    protected void manageInterstitialAd(boolean force) {
        if (!InfosWrapper.isGooglePro()) {
            Context context = getContext();
            if (context!=null) {
                UtilAds.incCounter(context);
                InterstitialAd interstitialAd = getInterstitialAd();
                if (UtilAds.mustBeDisplayed(context) && force) {
                    if (UtilAds.isConnected(context)) {
                        if (interstitialAd!=null) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                // After showing, UtilAds is re-initialised with true and a new ad
                                // is requested, so the next display waits for a fresh load.
                                resetAndLoadInterstitialAd();
                            } else {
                                loadInterstitialAd();
                            }
                        }
                    }
                }
                // Keeps a load pending even when display was skipped because it was not due, the
                // device was offline or force was false.
                if (interstitialAd!=null && !interstitialAd.isLoaded()) {
                    loadInterstitialAd();
                }
            }
        }
    }

    public abstract String getScreenName();

    protected void sendScreenView() {
        // Sends the screen name as the event name, with an empty parameter bundle.
        FirebaseAnalytics.getInstance(this).logEvent(
                getScreenName(), new Bundle());
    }

    public abstract Context getContext();
}
