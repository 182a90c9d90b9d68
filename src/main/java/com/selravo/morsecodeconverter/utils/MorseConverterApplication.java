/*
 * Loads two fonts from the app's assets once when the process starts and keeps them in static
 * fields, so other code can use them without loading them again.
 */
package com.selravo.morsecodeconverter.utils;

import android.app.Application;
import android.graphics.Typeface;

public class MorseConverterApplication extends Application {

    public static Typeface CUSTOM_TYPEFACE;
    public static Typeface CUSTOM_TYPEFACE_2;

    @Override
    public void onCreate() {
        super.onCreate();

        CUSTOM_TYPEFACE = Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
        CUSTOM_TYPEFACE_2 = Typeface.createFromAsset(getAssets(), "fonts/Exo2-Regular.otf");
    }
}
