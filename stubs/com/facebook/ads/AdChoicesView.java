// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which can't be had here:
// only the members the app calls, under the names it calls them; no network.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
