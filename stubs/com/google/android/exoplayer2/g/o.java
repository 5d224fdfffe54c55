// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. g.o: DefaultHttpDataSourceFactory; it holds the request properties the player sends.
package com.google.android.exoplayer2.g;

import java.util.HashMap;
import java.util.Map;

public class o implements q.b_2 {
    private final Map<String, String> properties = new HashMap<>();

    public o(String userAgent, t<?> listener, int connectTimeoutMs, int readTimeoutMs, boolean allowCrossProtocolRedirects) {
    }

    public o(String userAgent, t<?> listener) {
    }

    /** setDefaultRequestProperty */
    public void a(String name, String value) {
        properties.put(name, value);
    }

    @Override
    public Map<String, String> requestProperties() {
        return properties;
    }
}
