// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. source.p: MergingMediaSource of the video and its subtitles.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.g.m;
import com.google.android.exoplayer2.g.q;

import java.util.Collections;
import java.util.Map;

public final class p {
    private final k video;

    public p(k video, w subtitles) {
        this.video = video;
    }

    public String videoUrl() {
        return video.uri.toString();
    }

    /** The request properties of the video's HTTP data source factory. */
    public Map<String, String> requestProperties() {
        if (video.dataSourceFactory instanceof m) {
            return ((m) video.dataSourceFactory).httpFactory.requestProperties();
        }
        if (video.dataSourceFactory instanceof q.b_2) {
            return ((q.b_2) video.dataSourceFactory).requestProperties();
        }
        return Collections.emptyMap();
    }
}
