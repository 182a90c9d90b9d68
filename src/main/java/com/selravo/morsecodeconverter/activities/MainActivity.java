/*
 * Home screen that sets its title from the language and the pro flag and offers two buttons, one
 * to open the converter and one to show a pro upsell dialog. It builds the banner in code inside a
 * container. In the Google flavour it runs the rating prompt in onStart. On resume it counts the
 * interstitial with force false, so the ad is never shown from here.
 */
package com.selravo.morsecodeconverter.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.selravo.morsecodeconverter.R;
import com.selravo.morsecodeconverter.utils.AppRater;
import com.selravo.morsecodeconverter.utils.InfosWrapper;
import com.selravo.morsecodeconverter.utils.MorseConverterApplication;
import com.selravo.morsecodeconverter.utils.ScreenNames;
import com.selravo.morsecodeconverter.utils.UtilInfos;
import com.selravo.morsecodeconverter.utils.Utils;

public class MainActivity extends AdActivity {

    /**
     * Filled by MainActivity_ViewBinding; adLayout is the container with id adView that the
     * runtime AdView is added to.
     */
    @BindView(R.id.morseBtn) Button morseBtn;
    @BindView(R.id.proBtn) Button proBtn;
    @BindView(R.id.adView) RelativeLayout adLayout;
    private AdView adView;

    @Override
    protected void onStart() {
        super.onStart();
        // The rating prompt runs only when InfosWrapper.isGoogle() is true.
        if (InfosWrapper.isGoogle()) {
            AppRater.onStart(this);
            AppRater.showRateDialogIfNeeded(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The app counts as French when the code_language string resource equals
        // Utils.FRENCH_CODE_LANGUAGE. Combined with the pro flag, this picks one of four titles.
        boolean isFrench = Utils.FRENCH_CODE_LANGUAGE.equals(getString(R.string.code_language));
        int title;
        if (InfosWrapper.isGooglePro()) {
            title = isFrench ? R.string.app_name_pro_fr : R.string.app_name_pro;
        } else {
            title = isFrench ? R.string.app_name_fr : R.string.app_name;
        }
        getSupportActionBar().setTitle(title);

        ButterKnife.bind(this);

        morseBtn.setTypeface(MorseConverterApplication.CUSTOM_TYPEFACE);
        proBtn.setTypeface(MorseConverterApplication.CUSTOM_TYPEFACE);
        // Visible only in a Google build that is not pro.
        proBtn.setVisibility(InfosWrapper.isGoogle() && !InfosWrapper.isGooglePro()
                ? View.VISIBLE : View.GONE);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        // Configuring also starts a load when the stored ad is not loaded, so no separate load
        // call follows.
        configureInterstitialAd();

        // When the container is GONE, adView stays null, and each lifecycle method checks for
        // that.
        if (adLayout!=null && adLayout.getVisibility()!=View.GONE) {
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
            adView.setAdSize(AdSize.SMART_BANNER);
            adLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Reached through the debouncing click listeners set up in MainActivity_ViewBinding.
     */
    @OnClick({R.id.morseBtn, R.id.proBtn})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.proBtn:
                new MaterialDialog.Builder(this)
                        .title(R.string.version_pro)
                        .content(R.string.pro_msg)
                        .iconRes(R.mipmap.ic_launcher)
                        .positiveText(R.string.pro_yes)
                        .negativeText(R.string.pro_no)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                // Opens the store page for the pro package name.
                                UtilInfos.launchMarketLink(MainActivity.this, "com.example.morseconverter.pro");
                            }
                        })
                        .show();
                break;
            case R.id.morseBtn:
                goTo(MorseConverterActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView!=null) {
            adView.resume();
        }
        // force false counts the visit without showing the ad here.
        manageInterstitialAd(false);
        sendScreenView();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_info:
                showInfo();
                return true;
            case R.id.action_privacy_policy:
                Utils.launchUrl(this, "https://www.developer.example/morsecodeconverter/privacy_policy.html");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void goTo(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void showInfo() {
        UtilInfos.showAbout(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getScreenName() {
        return ScreenNames.MAIN;
    }
}
