// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. trackselection.d: MappingTrackSelector, with a_2 its MappedTrackInfo.
package com.google.android.exoplayer2.trackselection;

public abstract class d {
    /** getCurrentMappedTrackInfo: no track is mapped here. */
    public a_2 c() {
        return null;
    }

    public static final class a_2 {
        /** getTypeSupport */
        public int d(int trackType) {
            return 0;
        }
    }
}
