package com.branefen.mostreams;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrovan.db.KeyValueDatabaseHelper;
import com.telrovan.util.NetworkUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.MovieServer;

/** Runs the app as a user would: the server stand-in on 127.0.0.1, the launcher, the screens it opens. */
public final class Screens {
    private static MovieServer server;

    private Screens() {
    }

    /** The server stand-in, started once, with the app's server setting pointed at it. */
    public static MovieServer server() throws Exception {
        if (server == null) {
            server = MovieServer.start();
        }
        System.setProperty(NetworkUtils.SERVER_PROPERTY, server.apiUrl());
        return server;
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that activity opened last, started as Android would start it. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = waitForStarted(from);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return start(screen, intent);
    }

    public static Intent waitForStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches the app and opens its home screen with every row shown. */
    public static movudrop home() throws Exception {
        server();
        movugreat launcher = start(movugreat.class, new Intent(RuntimeEnvironment.getApplication(), movugreat.class));
        movudrop home = follow(launcher, movudrop.class);
        idle(Duration.ofSeconds(8));
        return home;
    }

    /** The intent a movie row sends to open that movie's detail screen. */
    public static Intent detailIntent(String id, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), movubra.class).putExtra("unid", id)
                .putExtra("unmee", title).putExtra("unthum", "").putExtra("detum", "").putExtra("descun", "");
    }

    /** The detail screen, once its answer is shown and its play button has appeared. */
    public static movubra shown(movubra detail) {
        waitUntil(() -> detail.findViewById(R.id.spin_kit).getVisibility() == View.GONE);
        idle(Duration.ofSeconds(1));
        return detail;
    }

    public static movubra detail(String id, String title) {
        return shown(start(movubra.class, detailIntent(id, title)));
    }

    /** Lays the list out on a screen of that height, so that its rows can be read and clicked. */
    public static RecyclerView laidOut(RecyclerView list, int height) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, height);
        return list;
    }

    public static void setting(String type, String value) {
        KeyValueDatabaseHelper store = new KeyValueDatabaseHelper(RuntimeEnvironment.getApplication());
        store.setValue(type, value);
        store.close();
    }

    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper, its clock going on as real time does, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            idle(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T> T notNull(T value) {
        assertNotNull(value);
        return value;
    }
}
