/*
 * Checks the player screen movugras, opened with exactly the intent that the detail screen sends
 * after a play click with PLAYDOWNLOAD "0", so its sources come from the server. The tests pick
 * entries in the server, quality and subtitle dialogs, then read the player's public fields
 * currentServer, servers, qualityLabels, videoUrl and subtitleUrl to see what is loaded.
 * waitReady, which waits for the spinner to become INVISIBLE, comes before each check that needs a
 * loaded source.
 */
package com.branefen.mostreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** What the movie's detail screen sends to open the player, with the sources the server gave it. */
    private static Intent opened(String id) throws Exception {
        Screens.home();
        Screens.setting("PLAYDOWNLOAD", "0");
        movubra detail = Screens.detail(id, "");
        detail.findViewById(R.id.img_play).performClick();
        // waitForStarted returns the intent without starting the player, so callers can start it
        // in full or step by step.
        return Screens.waitForStarted(detail);
    }

    private static movugras play(String id) throws Exception {
        return Screens.start(movugras.class, opened(id));
    }

    private static void waitReady(movugras player) {
        // The ready state is INVISIBLE here, not GONE as on the detail screen.
        Screens.waitUntil(() -> player.findViewById(R.id.spin_kit).getVisibility() == View.INVISIBLE);
    }

    /** Opens the dialog behind the button and picks the item at that position. */
    private static void pick(movugras player, int button, int position) {
        player.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // clickOnItem picks the list entry at that position, counted from 0.
        shadowOf(dialog).clickOnItem(position);
    }

    private static void choose(movugras player, int button, int position) {
        pick(player, button, position);
        // After the pick, 1100 ms of looper time runs so the player has acted on the choice before
        // any check.
        Screens.idle(Duration.ofMillis(1100));
    }

    @Test
    public void playsTheFirstServerAndReloadsForAnotherQualityOrSubtitle() throws Exception {
        movugras player = play("1");
        waitReady(player);
        // Movie 1 starts on the PH server with the labels 720p and 360p, and its first URL ends in
        // itag=22.
        assertEquals("PH", player.currentServer);
        assertEquals(Arrays.asList("720p", "360p"), player.qualityLabels);
        assertTrue(player.videoUrl.endsWith("/video/1.mp4?itag=22"));

        // Position 1 is 360p, which switches the URL to itag=18; picking the quality already
        // playing gives only the selec toast.
        choose(player, R.id.iv_quality, 1);
        assertTrue(player.videoUrl.endsWith("/video/1.mp4?itag=18"));
        waitReady(player);
        choose(player, R.id.iv_quality, 1);
        assertEquals(player.getString(R.string.selec), ShadowToast.getTextOfLatestToast());

        // Subtitle position 1 loads /sub/1-es.srt; picking the same subtitle again gives only the
        // selecsu toast.
        choose(player, R.id.iv_cc, 1);
        assertTrue(player.subtitleUrl.endsWith("/sub/1-es.srt"));
        choose(player, R.id.iv_cc, 1);
        assertEquals(player.getString(R.string.selecsu), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDialogPlaysEveryKindOfServer() throws Exception {
        movugras player = play("1");
        waitReady(player);
        // expected and urls hold, for each dialog position, the server and a URL fragment; the
        // loop starts at 1 because position 0, PH, is already playing.
        String[] expected = {"PH", "VP", "DC", "AP", "SV", "OL", "MD"};
        String[] urls = {"itag=22", "/video/1.mp4?itag=22&id=1", "/dc/1?confirm=", "/video/1-ap.mp4",
                "/video/1-sv.mp4", "/video/1-ol.mp4", "/video/1-md.mp4"};
        for (int i = 1; i < expected.length; i++) {
            choose(player, R.id.iv_server, i);
            waitReady(player);
            assertEquals(expected[i], player.currentServer);
            assertTrue(player.videoUrl, player.videoUrl.contains(urls[i]));
        }
        assertTrue(player.videoUrl.length() > 0);
        // Position 6 (MD) is the server already playing, so it gives only the selecser toast.
        choose(player, R.id.iv_server, 6);
        assertEquals(player.getString(R.string.selecser), ShadowToast.getTextOfLatestToast());

        // The server pick is not followed by an idle, so the subtitle choice comes while DC is
        // loading; both must hold afterwards.
        pick(player, R.id.iv_server, 2);
        choose(player, R.id.iv_cc, 1);
        waitReady(player);
        assertEquals("DC", player.currentServer);
        assertTrue(player.subtitleUrl.endsWith("/sub/1-es.srt"));

        // Movie index 4 (id 5) is given a VP source at /vp/5 ahead of its first original source,
        // and its server is picked before start and resume; the player must still become ready.
        // The sources are restored afterwards.
        JSONObject movie = Screens.server().data.getJSONArray("movies").getJSONObject(4);
        JSONArray sources = movie.getJSONArray("sources");
        String link = sources.getJSONObject(0).getString("link").replace("/video/5.mp4", "/vp/5");
        movie.put("sources", new JSONArray().put(new JSONObject().put("src", "VP").put("type", "one").put("link", link)).put(sources.get(0)));
        try {
            ActivityController<movugras> screen = Robolectric.buildActivity(movugras.class, opened("5")).create();
            pick(screen.get(), R.id.iv_server, 1);
            screen.start().resume();
            waitReady(screen.get());
        } finally {
            movie.put("sources", sources);
        }
    }

    @Test
    public void failingServerIsDroppedAndTheLastOneShowsTheBrokenLinkDialog() throws Exception {
        movugras player = play("2");
        // Movie 2's servers fail one after another until only OL is left, so the servers list ends
        // as just OL.
        Screens.waitUntil(() -> "OL".equals(player.currentServer));
        waitReady(player);
        assertEquals(Arrays.asList("OL"), player.servers);

        ActivityController<movugras> screen = Robolectric.buildActivity(movugras.class, opened("2")).create();
        movugras changed = screen.get();
        // The same holds when a subtitle is picked before the screen is started and resumed.
        pick(changed, R.id.iv_cc, 1);
        screen.start().resume();
        Screens.waitUntil(() -> "OL".equals(changed.currentServer));
        waitReady(changed);
        assertEquals(Arrays.asList("OL"), changed.servers);

        // For movie 3 the last server fails too, which shows the linker dialog; its positive
        // button finishes the player.
        movugras broken = play("3");
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(broken.getString(R.string.linker), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(broken.isFinishing());
    }

    @Test
    public void backAsksToExit() throws Exception {
        ActivityController<movugras> screen = Robolectric.buildActivity(movugras.class, opened("1")).setup();
        movugras player = screen.get();
        waitReady(player);
        // A server pick is left pending when back is pressed; yes on the exit dialog finishes the
        // player.
        pick(player, R.id.iv_server, 2);
        player.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.exit), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(player.isFinishing());

        // After destroy, currentServer still moves to DC, but the looper time and short real sleep
        // that follow must leave videoUrl on itag=22, so no new video is started once the screen
        // is closed.
        screen.pause().stop().destroy();
        Screens.waitUntil(() -> "DC".equals(player.currentServer));
        Thread.sleep(100);
        Screens.idle(Duration.ofMillis(1100));
        assertTrue("no player started once closed", player.videoUrl.endsWith("itag=22"));
    }
}
