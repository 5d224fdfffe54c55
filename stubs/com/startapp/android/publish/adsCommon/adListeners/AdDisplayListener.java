// Stand-in for the StartApp SDK (com.startapp.android.publish), which can't be had here: only the
// members the app calls; no network. An ad fills when StartAppSDK.init was given a non-empty id.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {
    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
