/*
 * Stand-in for the ads service's entry point: initialize(context, appId) starts it. It keeps the
 * app id it was started with and never has an ad to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static String appId;

    public static void initialize(Context context, String appId) {
        // Only keeps the id, unlike the real SDK, which starts the ads service.
        MobileAds.appId = appId;
    }
}
