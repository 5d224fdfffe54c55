// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. j: ExoPlayerFactory.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class j {
    /** newSimpleInstance */
    public static ae a(Context context, DefaultTrackSelector trackSelector, p loadControl) {
        return new ae();
    }
}
