// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. h.h: EventLogger.
package com.google.android.exoplayer2.h;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class h {
    public h(DefaultTrackSelector trackSelector) {
    }
}
