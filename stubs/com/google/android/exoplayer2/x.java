// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. x: Player, with a_2 its DefaultEventListener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface x {
    int STATE_READY = 3;

    abstract class a_2 {
        /** onPlayerStateChanged */
        public void a(boolean playWhenReady, int playbackState) {
        }

        /** onPositionDiscontinuity */
        public void b(int reason) {
        }

        /** onPlayerError */
        public void a(h_2 error) {
        }

        /** onTracksChanged */
        public void a(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.f selections) {
        }
    }
}
