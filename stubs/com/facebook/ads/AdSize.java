// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which can't be had here:
// only the members the app calls, under the names it calls them; no network.
package com.facebook.ads;

public class AdSize {
    /** The 50 dp high banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
