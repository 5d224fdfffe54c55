// Stand-in for the StartApp SDK (com.startapp.android.publish), which can't be had here: only the
// members the app calls; no network. An ad fills when StartAppSDK.init was given a non-empty id.
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onClick(View view);
}
