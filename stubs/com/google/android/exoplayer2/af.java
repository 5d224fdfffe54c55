// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. af: Timeline, with b_2 its Window.
package com.google.android.exoplayer2;

public class af {
    public static final class b_2 {
    }
}
