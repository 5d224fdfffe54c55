// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. f.a_2: CaptionStyleCompat.
package com.google.android.exoplayer2.f;

import android.graphics.Typeface;

public class a_2 {
    public a_2(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
    }
}
