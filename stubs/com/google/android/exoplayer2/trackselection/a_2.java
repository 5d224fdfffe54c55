// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. trackselection.a_2: AdaptiveTrackSelection, with a_3 its Factory.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.g.k;

public class a_2 {
    public static final class a_3 {
        public a_3(k bandwidthMeter) {
        }
    }
}
