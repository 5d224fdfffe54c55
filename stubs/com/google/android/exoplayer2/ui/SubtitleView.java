// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. SubtitleView.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.f.a_2;

public class SubtitleView extends View {
    public SubtitleView(Context context) {
        super(context);
    }

    public void setStyle(a_2 style) {
    }
}
