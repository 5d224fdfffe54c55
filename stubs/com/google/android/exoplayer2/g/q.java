// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. g.q: HttpDataSource, with b_2 its Factory.
package com.google.android.exoplayer2.g;

import java.util.Map;

public interface q {
    interface b_2 extends g.a_2 {
        Map<String, String> requestProperties();
    }
}
