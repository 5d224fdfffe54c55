// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. Format: a sample format.
package com.google.android.exoplayer2;

public class Format {
    /** createTextSampleFormat */
    public static Format a(String id, String mimeType, int selectionFlags, String language) {
        return new Format();
    }
}
