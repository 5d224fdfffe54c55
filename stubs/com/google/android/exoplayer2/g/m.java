// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. g.m: DefaultDataSourceFactory, over an HTTP data source factory.
package com.google.android.exoplayer2.g;

import android.content.Context;

public class m implements g.a_2 {
    public final q.b_2 httpFactory;

    public m(Context context, t<? super g> listener, q.b_2 httpFactory) {
        this.httpFactory = httpFactory;
    }
}
