// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. Format: a sample format.
package com.google.android.exoplayer2;

public class Format {
    public final String sampleMimeType;
    public final String language;

    private Format(String sampleMimeType, String language) {
        this.sampleMimeType = sampleMimeType;
        this.language = language;
    }

    /** createTextSampleFormat */
    public static Format a(String id, String mimeType, int selectionFlags, String language) {
        return new Format(mimeType, language);
    }
}
