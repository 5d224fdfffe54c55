// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. source.b_2: BehindLiveWindowException.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class b_2 extends IOException {
}
