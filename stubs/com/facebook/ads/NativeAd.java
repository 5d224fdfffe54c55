// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which can't be had here:
// only the members the app calls, under the names it calls them; no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Its texts are plain placeholder words. */
public class NativeAd extends NativeAdBase implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void j() {
        Loader.load(this, placementId, () -> { }, () -> destroyed ? null : listener);
    }

    /** unregisterView */
    public void z() {
    }

    /** destroy */
    public void k() {
        destroyed = true;
    }

    /** advertiser name */
    public String q() {
        return "Advertiser";
    }

    /** body text */
    public String r() {
        return "Sponsored content";
    }

    /** call to action */
    public String s() {
        return "Open";
    }

    /** social context */
    public String t() {
        return "Ad";
    }

    /** sponsored label */
    public String u() {
        return "Sponsored";
    }

    /** hasCallToAction */
    public boolean n() {
        return true;
    }

    public void registerViewForInteraction(View view, MediaView media, MediaView icon, List<View> clickable) {
    }
}
