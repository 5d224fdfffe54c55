// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. e.d: MediaCodecUtil, with b_2 its DecoderQueryException.
package com.google.android.exoplayer2.e;

public final class d {
    public static class b_2 extends Exception {
    }
}
