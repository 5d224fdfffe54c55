// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. TrackGroupArray.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
