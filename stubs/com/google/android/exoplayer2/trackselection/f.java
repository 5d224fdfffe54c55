// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. trackselection.f: TrackSelectionArray.
package com.google.android.exoplayer2.trackselection;

public final class f {
}
