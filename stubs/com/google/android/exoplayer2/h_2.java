// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. h_2: ExoPlaybackException.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class h_2 extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;

    /** type */
    public final int a;

    h_2(int type, Exception cause) {
        super(cause);
        a = type;
    }

    /** getSourceException */
    public IOException a() {
        return (IOException) getCause();
    }

    /** getRendererException */
    public Exception b() {
        return (Exception) getCause();
    }
}
