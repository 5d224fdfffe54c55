// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. g.g: DataSource, with a_2 its Factory.
package com.google.android.exoplayer2.g;

public interface g {
    interface a_2 {
    }
}
