/*
 * Checks the list screens movuarea, movulra and movutra: opening them from the home screen or by
 * intent, the titles they show once the server answers, the not-found layout, and the dialogs
 * shown when no answer comes. titles() reads any of these screens: it waits for an adapter or the
 * not-found layout, lays the list out 10000 pixels high so its rows become child views, and joins
 * their titles with ';', giving the empty string when nothing was found.
 */
package com.branefen.mostreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.telrovan.adapter.MovieAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListTest {

    /** The titles a list screen shows, once its answer has come. */
    private static String titles(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.vertical_courses_list);
        // Either an adapter or the visible not-found layout means the answer has been handled.
        Screens.waitUntil(() -> list.getAdapter() != null || screen.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
        // No adapter here means the not-found layout was shown, which is read as no titles.
        if (list.getAdapter() == null) {
            return "";
        }
        Screens.laidOut(list, 10000);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each title is followed by ';', so one result reads "Night Harbor;".
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void categoryFromTheHomeScreenFetchesItsMovies() throws Exception {
        movudrop home = Screens.home();
        RecyclerView categories = home.findViewById(R.id.cat_home);
        Screens.laidOut(categories, 400);
        categories.getChildAt(0).performClick();
        movuarea list = Screens.follow(home, movuarea.class);

        assertEquals("Action", list.getTitle().toString());
        String titles = titles(list);
        assertTrue(titles, titles.startsWith("The Last Orbit;Paper Kings;"));
        // split drops the trailing empty piece, so a length of 10 means ten titles.
        assertEquals(10, titles.split(";").length);

        list.onBackPressed();
        Intent back = shadowOf(list).getNextStartedActivity();
        assertEquals(movudrop.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void unknownCategoryShowsNotFoundAndNoAnswerTheDialogThatAsksAgain() throws Exception {
        Screens.server();
        // Category "99" gets an answer with no movies, so titles() returns the empty string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), movuarea.class)
                .putExtra("which", "99").putExtra("title", "Nothing");
        assertEquals("", titles(Screens.start(movuarea.class, intent)));

        // With the server property cleared the app has no server address, so no answer comes: the
        // not-found layout shows along with a dialog whose positive button starts the same screen
        // again with "which" still "99".
        System.clearProperty(com.telrovan.util.NetworkUtils.SERVER_PROPERTY);
        movuarea list = Screens.start(movuarea.class, intent);
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.lyt_not_found).getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("99", shadowOf(list).getNextStartedActivity().getStringExtra("which"));
    }

    @Test
    public void listByIdShowsItsMoviesAndTitle() throws Exception {
        Screens.server();
        // movulra is opened with an "Id" and a "name"; the name becomes the screen title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), movulra.class)
                .putExtra("Id", "103").putExtra("name", "Comedy");
        movulra list = Screens.start(movulra.class, intent);

        assertEquals("Comedy", list.getTitle().toString());
        assertTrue(titles(list).startsWith("Night Harbor;Iron Valley;Silent Tide;"));
    }

    @Test
    public void searchFromTheHomeScreenShowsResultsAndOfflineTheProblemDialog() throws Exception {
        movudrop home = Screens.home();
        Menu menu = shadowOf(home).getOptionsMenu();
        SearchView search = (SearchView) menu.findItem(R.id.ibalpunsamo).getActionView();
        // Passing true submits the query, which opens movutra with the results.
        search.setQuery("night harbor", true);
        movutra results = Screens.follow(home, movutra.class);

        assertEquals("Night Harbor;", titles(results));

        // Movie index 19 is retitled with '%' and '&'; searching for "100% & more" must return
        // that one movie, and the finally block restores its title.
        JSONObject movie = Screens.server().data.getJSONArray("movies").getJSONObject(19);
        movie.put("title", "Final Lap 100% & More");
        try {
            Intent signs = new Intent(RuntimeEnvironment.getApplication(), movutra.class).putExtra("ibalpunsamo", "100% & more");
            assertEquals("Final Lap 100% & More;", titles(Screens.start(movutra.class, signs)));
        } finally {
            movie.put("title", "Final Lap");
        }

        // Offline, the search screen shows a dialog whose message is the probdet string.
        Screens.offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), movutra.class).putExtra("ibalpunsamo", "orbit");
        Screens.start(movutra.class, intent);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.probdet), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
