// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves, under the
// shrunk names the app calls; only the members it calls. ae: SimpleExoPlayer. Preparing opens the media URL over HTTP on a background thread with the
// request properties of its HTTP data source factory; a 2xx answer reports state ready (3), a failure a
// source error, both on the main looper. Play-when-ready, window, position and release are plain fields.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.p;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ae implements x {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<x.a_2> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private boolean released;
    private int windowIndex;
    private long positionMs;

    ae() {
    }

    /** seekTo */
    public void a(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /** prepare */
    public void a(p mediaSource, boolean resetPosition, boolean resetState) {
        String url = mediaSource.videoUrl();
        Map<String, String> properties = mediaSource.requestProperties();
        new Thread(() -> {
            Exception error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                for (Map.Entry<String, String> e : properties.entrySet()) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
                int code = connection.getResponseCode();
                connection.getInputStream().close();
                if (code / 100 != 2) {
                    error = new IOException("HTTP " + code + " for " + url);
                }
            } catch (Exception e) {
                error = e instanceof IOException ? e : new IOException(e);
            }
            Exception failure = error;
            main.post(() -> report(failure));
        }).start();
    }

    private void report(Exception failure) {
        if (released) return;
        for (x.a_2 listener : new ArrayList<>(listeners)) {
            if (failure == null) listener.a(playWhenReady, STATE_READY);
            else listener.a(new h_2(h_2.TYPE_SOURCE, failure));
        }
    }

    /** setPlayWhenReady */
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** addListener */
    public void a(x.a_2 listener) {
        listeners.add(listener);
    }

    /** getPlayWhenReady */
    public boolean e() {
        return playWhenReady;
    }

    /** release */
    public void j() {
        released = true;
    }

    /** getCurrentWindowIndex */
    public int l() {
        return windowIndex;
    }

    /** getCurrentPosition */
    public long v() {
        return positionMs;
    }
}
