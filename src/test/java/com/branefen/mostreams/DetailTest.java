/*
 * Drives the movie detail screen movubra the way a user would, under Robolectric: each test opens
 * it from a home row or by intent through Screens, clicks its views, and checks the intents,
 * toasts, dialogs and stored favourites that result. Settings such as PLAYDOWNLOAD are written to
 * the app's key-value store before the detail screen that uses them is started, so a test that
 * needs another setting starts a fresh screen. Screens.shown waits for each screen's loading
 * spinner to go away before any check.
 */
package com.branefen.mostreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prongbang.eptv.ExpandableTextView;
import com.telrovan.db.MovieDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Reads the drawable resource that the button's first compound drawable was created from, so
     * the favourite state can be compared with R.drawable ids.
     */
    private static int icon(FancyButton button) {
        return shadowOf(button.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void movieFromARowShowsItsDetailCategoriesAndRelatedRow() throws Exception {
        movudrop home = Screens.home();
        RecyclerView row = home.findViewById(R.id.rv_one);
        // Rows have no child views until they are laid out; a 400-pixel-high layout is enough to
        // create the first row item so it can be clicked.
        Screens.laidOut(row, 400);
        row.getChildAt(0).findViewById(R.id.rootLayout).performClick();
        // follow waits for the intent that the click started and then starts that screen; shown
        // then waits until its spinner is GONE, so the server's answer is on screen.
        movubra detail = Screens.shown(Screens.follow(home, movubra.class));

        assertEquals("Night Harbor", ((TextView) detail.findViewById(R.id.txt_channelname)).getText().toString());
        ExpandableTextView description = detail.findViewById(R.id.tvDescription);
        assertEquals("Night Harbor: a story told in 3 acts.", description.getText().toString().trim());
        // Year and running time are checked as one string, joined by a middle dot, e.g. "2001 · 88
        // min".
        assertEquals("2001 · 88 min", ((TextView) detail.findViewById(R.id.txt_channel_detail)).getText().toString());
        // A click on the description lifts its line limit to Integer.MAX_VALUE.
        description.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.cat_mov)).getAdapter().getItemCount());
        // The related row is found as the first child of the Container group, not by an id of its
        // own.
        ViewGroup related = detail.findViewById(R.id.Container);
        assertEquals(3, ((RecyclerView) related.getChildAt(0)).getAdapter().getItemCount());

        detail.findViewById(R.id.viewall).performClick();
        movuarea all = Screens.follow(detail, movuarea.class);
        RecyclerView list = all.findViewById(R.id.vertical_courses_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // relatedMovies is a static list on movubra, read here to check its order after the detail
        // screen has filled it.
        assertEquals("Iron Valley", movubra.relatedMovies.get(0).getTitle());

        // Back starts the home screen by intent, so the check looks at the next started activity
        // rather than at finishing.
        detail.onBackPressed();
        assertEquals(movudrop.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteIsAddedRemovedAndListedInTheDrawer() throws Exception {
        movudrop home = Screens.home();
        // The home screen is kept so that its drawer can list the favourite that is added below.
        movubra detail = Screens.detail("5", "Silent Tide");
        FancyButton favourite = detail.findViewById(R.id.btnfav);
        favourite.performClick();
        assertEquals(R.drawable.icfav, icon(favourite));
        // The toast is compared with the string resource, not with fixed text.
        assertEquals(detail.getString(R.string.alahsagah), ShadowToast.getTextOfLatestToast());
        // A new MovieDatabaseHelper reads back what the click stored, so the favourite is checked
        // in storage and not only through the icon.
        assertTrue(new MovieDatabaseHelper(detail).isFavorite("5"));

        NavigationView drawer = home.findViewById(R.id.navigation_view);
        // Calling onNavigationItemSelected directly replaces the home content with a favourites
        // list, which becomes the first child of Container.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.urangjot));
        Screens.idle();
        RecyclerView favourites = (RecyclerView) ((ViewGroup) home.findViewById(R.id.Container)).getChildAt(0);
        // A 1000-pixel height lays out the single favourite so that its title can be read.
        Screens.laidOut(favourites, 1000);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Silent Tide", ((TextView) favourites.getChildAt(0).findViewById(R.id.text)).getText().toString());

        // A second click toggles the favourite off again: the icon goes back to icfav2 and storage
        // no longer holds id 5.
        favourite.performClick();
        assertEquals(R.drawable.icfav2, icon(favourite));
        assertFalse(new MovieDatabaseHelper(detail).isFavorite("5"));

        // With id 999 the favourite is still stored, but play and download start nothing and leave
        // only the kipehden toast.
        movubra unknown = Screens.detail("999", "Nowhere");
        unknown.findViewById(R.id.btnfav).performClick();
        assertTrue(new MovieDatabaseHelper(unknown).isFavorite("999"));
        unknown.findViewById(R.id.img_play).performClick();
        unknown.findViewById(R.id.btndown).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertEquals(unknown.getString(R.string.kipehden), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheMovieAndDownloadOpensTheTrailerOrSaysThereIsNone() throws Exception {
        Screens.home();
        // PLAYDOWNLOAD is set to "0" before the detail screen is started, so that screen runs with
        // this value.
        Screens.setting("PLAYDOWNLOAD", "0");
        movubra detail = Screens.detail("1", "Night Harbor");
        detail.findViewById(R.id.btnshare).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text starts with "Watch", then the title, then "Get the app".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Watch Night Harbor Get the app"));

        detail.findViewById(R.id.btndown).performClick();
        // For movie 1 the download click opens a URL ending in /video/1-trailer.mp4.
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().endsWith("/video/1-trailer.mp4"));

        // For movie 3 the download click starts nothing and shows the marasai toast instead.
        movubra noTrailer = Screens.detail("3", "The Last Orbit");
        noTrailer.findViewById(R.id.btndown).performClick();
        assertNull(shadowOf(noTrailer).getNextStartedActivity());
        assertEquals(noTrailer.getString(R.string.marasai), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playOpensThePlayerAtOnceOrAfterTheInterstitialOrTheStreamOutside() throws Exception {
        Screens.home();
        Screens.setting("PLAYDOWNLOAD", "0");
        movubra detail = Screens.detail("2", "Iron Valley");
        detail.findViewById(R.id.img_play).performClick();
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(movugras.class.getName(), player.getComponent().getClassName());
        // Movie 2 hands the player two entries in "src", and its first "subs" label is English.
        assertEquals(2, player.getStringArrayListExtra("src").size());
        assertEquals("English", player.getStringArrayListExtra("subs").get(0));

        // With PLAYDOWNLOAD "1" (and STATUS "1") and then "2", the player is still reached;
        // waitForStarted keeps the looper running, so a start that comes after the click has
        // returned is also caught.
        Screens.setting("PLAYDOWNLOAD", "1");
        Screens.setting("STATUS", "1");
        movubra withAd = Screens.detail("2", "Iron Valley");
        withAd.findViewById(R.id.img_play).performClick();
        assertEquals(movugras.class.getName(), Screens.waitForStarted(withAd).getComponent().getClassName());
        Screens.setting("PLAYDOWNLOAD", "2");
        movubra otherSwitch = Screens.detail("2", "Iron Valley");
        otherSwitch.findViewById(R.id.img_play).performClick();
        assertEquals(movugras.class.getName(), Screens.waitForStarted(otherSwitch).getComponent().getClassName());

        Screens.setting("PLAYDOWNLOAD", "0");
        // With PLAYDOWNLOAD back at "0", movie 4 does not open movugras; it opens its stream in
        // another app through ACTION_VIEW.
        movubra stream = Screens.detail("4", "Paper Kings");
        stream.findViewById(R.id.img_play).performClick();
        Intent outside = shadowOf(stream).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertTrue(outside.getDataString().endsWith("/video/4.mp4"));
    }

    @Test
    public void comingBackShowsTheDownloadNoticeAndFetchesThePlayerSourcesAgain() throws Exception {
        Screens.home();
        // The screen is stopped and restarted before its first answer has been handled; the
        // controller runs each lifecycle step in the order written, and the play button must still
        // appear once loading ends.
        ActivityController<movubra> early = Robolectric.buildActivity(movubra.class, Screens.detailIntent("2", "Iron Valley"));
        early.create().start().resume().pause().stop().restart().start().resume();
        Screens.waitUntil(() -> early.get().findViewById(R.id.img_play).getVisibility() == View.VISIBLE);

        ActivityController<movubra> screen = Robolectric.buildActivity(movubra.class, Screens.detailIntent("1", "Night Harbor")).setup();
        movubra detail = Screens.shown(screen.get());
        // Restarting a screen that has already loaded hides the play button again while the
        // sources are fetched a second time.
        screen.pause().stop().restart().start().resume();
        assertEquals(View.GONE, detail.findViewById(R.id.img_play).getVisibility());
        // 600 ms of looper time lets the notice dialog appear after the restart.
        Screens.idle(Duration.ofMillis(600));
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected message is the first entry of movugreat.mediaLinks, a static list that the
        // launcher filled.
        assertEquals(movugreat.mediaLinks.get(0).getMessage(), shadowOf(notice).getMessage().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The notice's positive button opens a link that ends in /helper.
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().endsWith("/helper"));

        Screens.waitUntil(() -> detail.findViewById(R.id.img_play).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.img_play).performClick();
        ArrayList<String> sources = Screens.waitForStarted(detail).getStringArrayListExtra("src");
        // After the second fetch, movie 1 hands the player 10 sources.
        assertEquals(10, sources.size());
    }
}
