// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. d.c_2: DefaultExtractorsFactory.
package com.google.android.exoplayer2.d;

public class c_2 {
}
