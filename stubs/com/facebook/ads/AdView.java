// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which can't be had here:
// only the members the app calls, under the names it calls them; no network.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Loader.load(this, placementId, () -> { }, () -> destroyed ? null : listener);
    }

    public void destroy() {
        destroyed = true;
    }
}
