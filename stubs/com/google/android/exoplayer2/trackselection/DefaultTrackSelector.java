// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. DefaultTrackSelector.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends d {
    public DefaultTrackSelector(com.google.android.exoplayer2.trackselection.a_2.a_3 trackSelectionFactory) {
    }
}
