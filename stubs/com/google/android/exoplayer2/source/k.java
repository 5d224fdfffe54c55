// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. source.k: ExtractorMediaSource, the video.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.g.g;
import com.google.android.exoplayer2.g.m;

public final class k {
    final Uri uri;
    final g.a_2 dataSourceFactory;

    public k(Uri uri, g.a_2 dataSourceFactory, c_2 extractorsFactory, Handler handler, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
