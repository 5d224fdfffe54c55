// Stand-in for Google AdMob (com.google.android.gms.ads), which can't be had here: only the
// members the app calls; no network.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
