/*
 * Fetches the answer to the request "home" on a background task, or shows a retry dialog when
 * there is no network or the answer is empty or unreadable. openHome writes each settings value
 * into KeyValueDatabaseHelper, then parses links, categories, slides and up to eight movie rows
 * into fresh lists. Only after every parse succeeds does it put those lists into the public static
 * fields. Row titles, row images and an optional promo travel to movudrop as intent extras, and
 * this activity then finishes.
 */
package com.branefen.mostreams;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.telrovan.db.KeyValueDatabaseHelper;
import com.telrovan.model.MediaLink;
import com.telrovan.model.MovieItem;
import com.telrovan.model.ServerInfo;
import com.telrovan.model.SliderItem;
import com.telrovan.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The launcher. It loads the home data, stores the settings every screen reads, fills the lists
 * below and opens movudrop with the row titles and images.
 */
public class movugreat extends AppCompatActivity {

    /**
     * Shared with other screens through these static fields; openHome replaces each one with a new
     * list rather than clearing it, so a screen still holding an old list keeps that list's
     * contents.
     */
    public static ArrayList<MediaLink> mediaLinks = new ArrayList<>();
    public static ArrayList<ServerInfo> categoryItems = new ArrayList<>();
    public static ArrayList<SliderItem> slideItems = new ArrayList<>();
    public static ArrayList<MovieItem> listOne = new ArrayList<>();
    public static ArrayList<MovieItem> listTwo = new ArrayList<>();
    public static ArrayList<MovieItem> listThree = new ArrayList<>();
    public static ArrayList<MovieItem> listFour = new ArrayList<>();
    public static ArrayList<MovieItem> listFive = new ArrayList<>();
    public static ArrayList<MovieItem> listSix = new ArrayList<>();
    public static ArrayList<MovieItem> listSeven = new ArrayList<>();
    public static ArrayList<MovieItem> listEight = new ArrayList<>();

    /**
     * Keys copied from the answer's "settings" object into the settings store; a key missing from
     * the answer is stored as an empty text, because optString returns "" for it.
     */
    private static final String[] SETTINGS = {"IDS", "BANNER", "BANNERFB", "ID", "INTERSTITIAL",
            "INTERSTITIALFB", "NATIVEFB", "STATUS", "PLAYDOWNLOAD"};
    /** The extra names HomeFragment reads: "one" and "imgone" for row one, and so on. */
    private static final String[] ROWS = {"one", "two", "three", "four", "five", "six", "seven", "eight"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvuload);
        loadHome();
    }

    private void loadHome() {
        // Only the device's connection is checked here; a connected device whose request still
        // fails is handled in onPostExecute, which shows the same dialog.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new HomeLoadTask().execute("home");
        } else {
            showNoConnection();
        }
    }

    /** The no-connection message; OK asks again. */
    private void showNoConnection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.prob));
        builder.setMessage(getString(R.string.probdet));
        // Not cancelable, so OK is the only way out, and OK retries; the screen never moves on
        // without home data.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            loadHome();
        });
        builder.create().show();
    }

    /**
     * Any missing required key throws JSONException. By then the settings may already be stored,
     * but the static lists are untouched and movudrop is not started.
     */
    private void openHome(JSONObject home) throws JSONException {
        KeyValueDatabaseHelper store = new KeyValueDatabaseHelper(this);
        JSONObject settings = home.getJSONObject("settings");
        for (String type : SETTINGS) {
            store.setValue(type, settings.optString(type));
        }
        // Closed before the parsing below, so a JSONException thrown later cannot leave this
        // helper open.
        store.close();

        ArrayList<MediaLink> links = new ArrayList<>();
        JSONArray linkArray = home.getJSONArray("links");
        for (int i = 0; i < linkArray.length(); i++) {
            JSONObject link = linkArray.getJSONObject(i);
            links.add(new MediaLink(link.getString("type"), link.getString("message"), link.getString("link")));
        }
        ArrayList<ServerInfo> categories = new ArrayList<>();
        JSONArray categoryArray = home.getJSONArray("categories");
        for (int i = 0; i < categoryArray.length(); i++) {
            JSONObject categoryObj = categoryArray.getJSONObject(i);
            ServerInfo category = new ServerInfo();
            category.setId(categoryObj.getString("cid"));
            category.setName(categoryObj.getString("name"));
            category.setImage(categoryObj.getString("imgs"));
            categories.add(category);
        }
        ArrayList<SliderItem> slides = new ArrayList<>();
        JSONArray slideArray = home.getJSONArray("slides");
        for (int i = 0; i < slideArray.length(); i++) {
            JSONObject slide = slideArray.getJSONObject(i);
            slides.add(new SliderItem(slide.getString("title"), slide.getString("image")));
        }

        Intent intent = new Intent(this, movudrop.class);
        // Rows are matched to names by position: rows[0] gives the "one" and "imgone" extras and
        // listOne. Entries past eight are ignored. With only three rows, optJSONObject returns
        // null for indexes 3 to 7, so rows four to eight get no extras and an empty list.
        JSONArray rows = home.getJSONArray("rows");
        ArrayList<ArrayList<MovieItem>> lists = new ArrayList<>();
        for (int i = 0; i < ROWS.length; i++) {
            ArrayList<MovieItem> movies = new ArrayList<>();
            JSONObject row = rows.optJSONObject(i);
            if (row != null) {
                intent.putExtra(ROWS[i], row.getString("title"));
                intent.putExtra("img" + ROWS[i], row.getString("image"));
                JSONArray movieArray = row.getJSONArray("movies");
                for (int j = 0; j < movieArray.length(); j++) {
                    movies.add(parseMovie(movieArray.getJSONObject(j)));
                }
            }
            // Added even when empty, so lists always holds exactly eight entries and the gets
            // below stay in range.
            lists.add(movies);
        }
        // The promo block is optional and adds no extras when absent; when it is present, all
        // three of its keys are required.
        JSONObject promo = home.optJSONObject("promo");
        if (promo != null) {
            intent.putExtra("promoTitle", promo.getString("title"));
            intent.putExtra("promoMessage", promo.getString("message"));
            intent.putExtra("promoUrl", promo.getString("url"));
        }

        // Assigned only after all parsing has succeeded, so a failed load leaves the previous
        // lists in place.
        mediaLinks = links;
        categoryItems = categories;
        slideItems = slides;
        listOne = lists.get(0);
        listTwo = lists.get(1);
        listThree = lists.get(2);
        listFour = lists.get(3);
        listFive = lists.get(4);
        listSix = lists.get(5);
        listSeven = lists.get(6);
        listEight = lists.get(7);
        startActivity(intent);
        // Finishing takes the loading screen off the back stack, so back from movudrop does not
        // return here.
        finish();
    }

    /**
     * Maps the server's short keys onto MovieItem, with "contun" stored as year. Every key is
     * required and "unid" must be an int, so one malformed movie fails the whole home load.
     */
    private static MovieItem parseMovie(JSONObject movieObj) throws JSONException {
        MovieItem item = new MovieItem();
        item.setId(movieObj.getInt("unid"));
        item.setTitle(movieObj.getString("unmee"));
        item.setRating(movieObj.getString("ratun"));
        item.setYear(movieObj.getString("contun"));
        item.setThumbnail(movieObj.getString("unthum"));
        item.setDescription(movieObj.getString("descun"));
        item.setDetail(movieObj.getString("detum"));
        return item;
    }

    /**
     * An inner class, so it can call openHome and showNoConnection; it holds a reference to this
     * activity while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private class HomeLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... requests) {
            // Runs off the main thread; NetworkUtils.getResponse returns null on any failure
            // instead of throwing.
            return NetworkUtils.getResponse(requests[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            // Null and empty both mean the request failed, and both lead to the same retry dialog
            // as a missing network.
            if (response == null || response.isEmpty()) {
                showNoConnection();
                return;
            }
            try {
                openHome(new JSONObject(response));
            } catch (JSONException e) {
                showNoConnection();
            }
        }
    }
}
