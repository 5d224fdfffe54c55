// Stand-in for the StartApp SDK (com.startapp.android.publish), which can't be had here: only the
// members the app calls; no network. An ad fills when StartAppSDK.init was given a non-empty id.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public enum AdMode { AUTOMATIC }

    public StartAppAd(Context context) {
    }

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        MAIN.post(() -> {
            loaded = StartAppSDK.fills();
            if (loaded) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }

    /** A loaded ad reports displayed, then hidden; otherwise not displayed. */
    public void showAd(AdDisplayListener listener) {
        boolean shown = loaded;
        loaded = false;
        MAIN.post(() -> {
            if (shown) {
                listener.adDisplayed(this);
                listener.adHidden(this);
            } else {
                listener.adNotDisplayed(this);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }
}
