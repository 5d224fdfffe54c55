// Stand-in for Google AdMob (com.google.android.gms.ads), which can't be had here: only the
// members the app calls; no network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.load(unitId, () -> loaded = true, () -> listener);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad: it is closed at once. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        AdRequest.MAIN.post(() -> {
            if (listener != null) listener.onAdClosed();
        });
    }
}
