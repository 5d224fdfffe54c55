// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. h.aa: Util.
package com.google.android.exoplayer2.h;

import android.content.Context;
import android.os.Build;

public final class aa {
    /** SDK_INT */
    public static final int a = Build.VERSION.SDK_INT;

    /** getUserAgent */
    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }
}
