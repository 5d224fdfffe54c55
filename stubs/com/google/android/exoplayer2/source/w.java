// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. source.w: SingleSampleMediaSource, the subtitles.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.g.g;

public final class w {
    final Uri uri;

    public w(Uri uri, g.a_2 dataSourceFactory, Format format, long durationUs, int minLoadableRetryCount) {
        this.uri = uri;
    }
}
