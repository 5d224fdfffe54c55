// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. e.b_2: MediaCodecRenderer, with a_2 its DecoderInitializationException.
package com.google.android.exoplayer2.e;

public abstract class b_2 {
    public static class a_2 extends Exception {
        /** mime type */
        public String a;
        /** secure decoder required */
        public boolean b;
        /** decoder name */
        public String c;
    }
}
