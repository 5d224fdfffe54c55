/*
 * Checks the home screen movudrop that the launcher movugreat opens: its category row, slider,
 * eight movie rows and drawer, the row buttons, the promo dialog, the exit dialog on back, and the
 * about page. Most tests call Screens.home, which points the app at the test server, follows the
 * launcher to the home screen and runs the looper for 8 seconds so the rows have loaded. Tests
 * that edit the server's JSON put the old value back in a finally block, because Screens keeps one
 * server whose data the other tests also read.
 */
package com.branefen.mostreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Row ids in on-screen order; the row-count check uses the index, so the order matters.
     */
    private static final int[] ROWS = {R.id.rv_one, R.id.rv_two, R.id.rv_three, R.id.rv_four,
            R.id.rv_five, R.id.rv_six, R.id.rv_seven, R.id.rv_eight};

    /**
     * Selects a drawer item by calling the activity's listener directly, without opening the
     * drawer.
     */
    private static void select(movudrop home, int item) {
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(item));
    }

    /** Leaves a web browser as the only app that opens links, as on a phone without the store. */
    private static void onlyABrowser(movudrop home) {
        // With checkActivities(true), an intent starts only if a registered activity matches it;
        // the browser registered below matches VIEW intents with the https scheme and nothing
        // else.
        shadowOf(home.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    @Test
    public void homeShowsCategoriesSliderEightRowsAndDrawer() throws Exception {
        movudrop home = Screens.home();

        RecyclerView categories = home.findViewById(R.id.cat_home);
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ContainerSlider).getVisibility());
        for (int i = 0; i < ROWS.length; i++) {
            RecyclerView row = home.findViewById(ROWS[i]);
            // The eighth row (index 7) holds 12 movies and every other row holds 15, as the
            // server's data gives them.
            assertEquals(i == 7 ? 12 : 15, row.getAdapter().getItemCount());
        }
        assertEquals("Trending", ((TextView) home.findViewById(R.id.txt_one)).getText().toString());
        RecyclerView first = home.findViewById(R.id.rv_one);
        // The row is laid out so that its first item exists as a child view and its title can be
        // read.
        Screens.laidOut(first, 400);
        TextView movieTitle = first.getChildAt(0).findViewById(R.id.text);
        assertEquals("Night Harbor", movieTitle.getText().toString());
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        assertEquals(5, drawer.getMenu().size());
    }

    /**
     * The favourites item is picked right after the home screen opens, before the 8-second idle,
     * so rows answered later must not be added back: afterwards rv_two is absent.
     */
    @Test
    public void leavingHomeAtOnceDropsTheRowsStillWaiting() throws Exception {
        Screens.server();
        movugreat launcher = Screens.start(movugreat.class, new Intent(RuntimeEnvironment.getApplication(), movugreat.class));
        movudrop home = Screens.follow(launcher, movudrop.class);
        select(home, R.id.urangjot);
        Screens.idle(Duration.ofSeconds(8));
        assertNull(home.findViewById(R.id.rv_two));
    }

    @Test
    public void emptyRowThreeTurnsRowTwoIntoTheTitledGrid() throws Exception {
        // The third row (index 2) is emptied on the server before the home screen loads; the
        // original array is kept so the finally block can put it back.
        JSONObject rowThree = Screens.server().data.getJSONArray("rows").getJSONObject(2);
        JSONArray movies = rowThree.getJSONArray("movies");
        rowThree.put("movies", new JSONArray());
        try {
            movudrop home = Screens.home();
            RecyclerView rowTwo = home.findViewById(R.id.rv_two);
            // With row three empty, row two is shown as a 3-column grid under the visible txt_show
            // title.
            assertEquals(3, ((GridLayoutManager) rowTwo.getLayoutManager()).getSpanCount());
            TextView title = home.findViewById(R.id.txt_show);
            assertEquals(View.VISIBLE, title.getVisibility());
            assertEquals("New Releases", title.getText().toString());
        } finally {
            rowThree.put("movies", movies);
        }
    }

    @Test
    public void rowButtonOpensThatRowsListAndOfflineOnlyToasts() throws Exception {
        movudrop home = Screens.home();
        home.findViewById(R.id.btn_two).performClick();
        movuarea list = Screens.follow(home, movuarea.class);
        RecyclerView movies = list.findViewById(R.id.vertical_courses_list);
        // The list shows exactly as many movies as the static movugreat.listTwo holds.
        assertEquals(movugreat.listTwo.size(), movies.getAdapter().getItemCount());
        assertEquals("New Releases", list.getTitle().toString());

        // offline clears the active network info, so the row three button starts nothing and shows
        // the kipehden toast.
        Screens.offline();
        home.findViewById(R.id.btn_three).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.kipehden), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoFromTheServerShowsItsDialog() throws Exception {
        // A non-empty promo title makes the home screen show a dialog with that title; the finally
        // block sets the title back to the empty string.
        Screens.server().data.getJSONObject("promo").put("title", "New this week");
        try {
            movudrop home = Screens.home();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("New this week", shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle();
            assertFalse(dialog.isShowing());
        } finally {
            Screens.server().data.getJSONObject("promo").put("title", "");
        }
    }

    @Test
    public void drawerSharesTheAppAndRatesIt() throws Exception {
        movudrop home = Screens.home();
        select(home, R.id.kitapenga);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.branefen.mostreams"));

        select(home, R.id.menu_go_rate);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The first rate intent uses the market: scheme; once onlyABrowser leaves only an https
        // handler, the same item opens the https store address.
        assertEquals("market://details?id=com.branefen.mostreams", rate.getDataString());

        onlyABrowser(home);
        select(home, R.id.menu_go_rate);
        assertEquals("https://play.google.com/store/apps/details?id=com.branefen.mostreams",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksToExitAndYesOpensTheStoreAndFinishes() throws Exception {
        movudrop home = Screens.home();
        // Back is sent through onKeyDown, and the exit dialog is the support-library AlertDialog,
        // not android.app.AlertDialog.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Yes opens the store link and also finishes the home screen.
        assertEquals("market://details?id=com.branefen.mostreams", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());

        // Asked again with only a browser able to handle links, yes opens the https store address.
        onlyABrowser(home);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.branefen.mostreams",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsTheServersPage() throws Exception {
        movudrop home = Screens.home();
        select(home, R.id.kamusocanti);
        movugrid about = Screens.follow(home, movugrid.class);
        WebView page = about.findViewById(R.id.webView);
        // The about page arrives through loadDataWithBaseURL, so the test waits until the WebView
        // has recorded such a call.
        Screens.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h2>MoStreams</h2>"));

        about.onBackPressed();
        Intent back = shadowOf(about).getNextStartedActivity();
        assertEquals(movudrop.class.getName(), back.getComponent().getClassName());
        // Back from the about page restarts the home screen with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
