// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which can't be had here:
// only the members the app calls, under the names it calls them; no network.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void a() {
        Loader.load(this, placementId, () -> loaded = true, () -> destroyed ? null : listener);
    }

    /** isAdLoaded */
    public boolean c() {
        return loaded;
    }

    /** show: reports displayed, then dismissed. */
    public boolean d() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Loader.MAIN.post(() -> {
            if (listener != null && !destroyed) {
                listener.d(this);
                listener.e(this);
            }
        });
        return true;
    }

    /** destroy */
    public void b() {
        destroyed = true;
    }
}
