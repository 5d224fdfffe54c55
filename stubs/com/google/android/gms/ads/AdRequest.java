// Stand-in for Google AdMob (com.google.android.gms.ads), which can't be had here: only the
// members the app calls; no network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Posts the answer to the listener that is set when it arrives: filled when the unit id is non-empty. */
    static void load(String unitId, Runnable loaded, java.util.function.Supplier<AdListener> listener) {
        MAIN.post(() -> {
            AdListener l = listener.get();
            if (unitId != null && !unitId.isEmpty()) {
                loaded.run();
                if (l != null) l.onAdLoaded();
            } else if (l != null) {
                l.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
