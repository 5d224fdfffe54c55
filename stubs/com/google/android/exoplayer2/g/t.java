// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. g.t: TransferListener.
package com.google.android.exoplayer2.g;

public interface t<S> {
}
