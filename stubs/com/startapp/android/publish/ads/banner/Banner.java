// Stand-in for the StartApp SDK (com.startapp.android.publish), which can't be had here: only the
// members the app calls; no network. An ad fills when StartAppSDK.init was given a non-empty id.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.startapp.android.publish.adsCommon.StartAppSDK;

/** Loads once a listener is set. */
public class Banner extends FrameLayout {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }

    public void showBanner() {
    }

    public void setBannerListener(BannerListener listener) {
        post(() -> {
            if (StartAppSDK.fills()) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }
}
