// Stand-in for Google AdMob (com.google.android.gms.ads), which can't be had here: only the
// members the app calls; no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
