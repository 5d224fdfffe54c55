// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which can't be had here:
// only the members the app calls, under the names it calls them; no network.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Loads an ad of the stand-in: it fills when its placement id is non-empty. */
class Loader {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static boolean fills(String placementId) {
        return placementId != null && !placementId.isEmpty();
    }

    /** Posts the answer to the listener that is set when the answer arrives. */
    static void load(Ad ad, String placementId, Runnable loaded, ListenerSource source) {
        MAIN.post(() -> {
            AdListener listener = source.listener();
            if (fills(placementId)) {
                loaded.run();
                if (listener != null) listener.onAdLoaded(ad);
            } else if (listener != null) {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }

    interface ListenerSource {
        AdListener listener();
    }
}
