// Stand-in for Google Mobile Ads (not served here): the ad SDK's start-up, which has nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
