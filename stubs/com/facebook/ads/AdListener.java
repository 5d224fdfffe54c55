// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which can't be had here:
// only the members the app calls, under the names it calls them; no network.
package com.facebook.ads;

/** onError, then a = loaded, b = clicked, c = impression logged. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
