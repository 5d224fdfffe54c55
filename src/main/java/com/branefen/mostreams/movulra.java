/*
 * Shows a grid of movies for one entry picked on another screen, with one ad banner. onCreate
 * reads the id and name from the launching intent and the ad settings from KeyValueDatabaseHelper,
 * builds the grid and banners, then starts LoadMoviesTask with a URL made of StringCrypt.decrypt
 * pieces, the id, the user and session ids and the package name. The task fetches off the UI
 * thread, parses the "kalbe" array into the shared movies list and hands it to populateList, while
 * showLoading switches between spinner, grid and not-found view. The search box opens movutra, and
 * back or up returns to movudrop.
 */
package com.branefen.mostreams;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telrovan.adapter.MovieAdapter;
import com.telrovan.db.KeyValueDatabaseHelper;
import com.telrovan.model.MovieItem;
import com.telrovan.util.NetworkUtils;
import com.telrovan.util.SpacingItemDecoration;
import com.telrovan.util.StringCrypt;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class movulra extends AppCompatActivity {

    /**
     * Static, so one value is shared by all instances of this class; it is set again on every
     * onCreate and goes at the end of the request URL.
     */
    public static String packageName;
    public RecyclerView recyclerView;
    /**
     * Filled only by LoadMoviesTask.parseMovies and read through the adapter that populateList
     * creates; it is never cleared, so it holds the items of the single load started in onCreate.
     */
    ArrayList<MovieItem> movies;
    MovieAdapter adapter;
    /**
     * Comes from the "Id" extra and is joined into the request URL as it is; by Java string
     * concatenation a missing extra would appear there as the text null.
     */
    String movieId;
    String movieName;
    String bannerAdUnitId;
    /**
     * Chooses the banner network in setupBanners: "0" Facebook, "1" AdMob, "2" StartApp; any other
     * value, null included, loads no banner.
     */
    String adStatus;
    String fbPlacementId;
    String settingsId;
    KeyValueDatabaseHelper config;
    /**
     * Created with this activity as context when the object is built; here it is only used to
     * forward back presses.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private boolean adsEnabled = true;

    // Use LinearLayout for the banners
    private LinearLayout fbBannerContainer;
    private LinearLayout adBannerContainer;
    private Banner startAppBanner;
    private com.facebook.ads.AdView fbBannerView;
    private AdView adView;
    /**
     * Built once in setupBanners and reused both for a first AdMob load and for any fallback load
     * after a Facebook error.
     */
    private AdRequest adRequest;
    private LinearLayout notFoundLayout;
    private ProgressBar progressBar;

    /**
     * Order matters: config values are read before setupBanners, which needs them, and the views
     * are found before the task runs, because execute calls onPreExecute at once on this thread
     * and that calls showLoading on those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvutwntyon);

        Intent i = getIntent();
        movieId = i.getStringExtra("Id");
        movieName = i.getStringExtra("name");

        config = new KeyValueDatabaseHelper(this);
        bannerAdUnitId = config.getValueByType("BANNER");
        fbPlacementId = config.getValueByType("BANNERFB");
        settingsId = config.getValueByType("ID");
        adStatus = config.getValueByType("STATUS");

        packageName = getApplicationContext().getPackageName();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title from the "name" extra is only set when the toolbar actually became the action
        // bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(movieName);
        }

        movies = new ArrayList<>();
        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.vertical_courses_list);
        // The column count is an integer resource, so it can differ by screen configuration.
        int mNoOfColumns = getResources().getInteger(R.integer.number_col);
        // The grid's own size does not depend on its items, which lets RecyclerView skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, mNoOfColumns));
        SpacingItemDecoration decoration = new SpacingItemDecoration(this, R.dimen.offsets);
        recyclerView.addItemDecoration(decoration);

        // Initialize banners
        setupBanners();

        // Load movies
        new LoadMoviesTask().execute(
                StringCrypt.decrypt("\u01a0\u01c6\u01d2\u01c6\u0146\u013a\u012c\u01c4\u01bc\u01de\u01c4\u01a4\u0138\u01ac\u01ac\u01b6\u01bc\u01c2\u019c\u013a\u019e\u01ae\u01c8\u01d0\u01b0\u0130\u01c0\u0190\u019c\u01b8\u01c8\u01d2\u012e\u01bc\u019e\u01b0\u015c\u01dc\u01c4\u01bc\u01c0\u01a0\u0198\u0158", "housing") +
                        movieId +
                        StringCrypt.decrypt("\u011c\u01b2\u01ac\u01d2\u0194\u01a2\u0148", "housing") +
                        UserInfo.getUserId() +
                        StringCrypt.decrypt("\u011c\u01b2\u01ac\u01d2\u019c\u01b6\u01b8\u014a", "housing") +
                        SessionInfo.getSessionId() +
                        StringCrypt.decrypt("\u011c\u01a4\u01de\u0146\u0136\u0156", "housing") +
                        packageName
        );
    }

    /**
     * Creates the Facebook and AdMob views and adds them to their containers every time, but loads
     * at most one of them as adStatus chooses; the other stays idle unless a failure listener
     * loads it. The StartApp banner starts hidden and is only shown from its listener.
     */
    private void setupBanners() {
        // Initialize LinearLayout containers
        fbBannerContainer = findViewById(R.id.bannerss);
        startAppBanner = findViewById(R.id.startAppBanner1);
        startAppBanner.hideBanner();

        // Set up Facebook banner
        fbBannerView = new com.facebook.ads.AdView(this, fbPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(fbBannerView);

        // Set up AdMob banner in a different container
        adBannerContainer = findViewById(R.id.bannerss2);
        adView = new AdView(this);
        adView.setAdUnitId(bannerAdUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adBannerContainer.addView(adView);

        adRequest = new AdRequest.Builder().build();

        // Set up banners based on ad status
        if (Objects.equals(adStatus, "0")) {
            fbBannerView.loadAd();
            setupFbBannerListener();
        } else if (Objects.equals(adStatus, "1")) {
            adView.loadAd(adRequest);
            setupAdMobListener();
        } else if (Objects.equals(adStatus, "2")) {
            setupStartAppListener();
        }
    }

    /**
     * Facebook first: a loaded ad shows its container; on error the container is hidden and the
     * AdMob banner is loaded once as fallback, with a listener that only shows or hides the AdMob
     * container. There is no third step, so with status "0", a Facebook error and then an AdMob
     * failure, both containers end up gone.
     */
    private void setupFbBannerListener() {
        fbBannerView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                fbBannerContainer.setVisibility(LinearLayout.GONE);
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adBannerContainer.setVisibility(LinearLayout.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adBannerContainer.setVisibility(LinearLayout.GONE);
                    }
                });
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                fbBannerContainer.setVisibility(LinearLayout.VISIBLE);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {}

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {}
        });
    }

    /**
     * Same chain in the other direction: AdMob first, Facebook as the one fallback, whose listener
     * only shows or hides the Facebook container.
     */
    private void setupAdMobListener() {
        if (adView != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adBannerContainer.setVisibility(LinearLayout.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adBannerContainer.setVisibility(LinearLayout.GONE);
                    // The Facebook view was created in setupBanners but not loaded on this path,
                    // so this is its first load.
                    fbBannerView.loadAd();
                    fbBannerView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(com.facebook.ads.Ad ad, AdError adError) {
                            fbBannerContainer.setVisibility(LinearLayout.GONE);
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            fbBannerContainer.setVisibility(LinearLayout.VISIBLE);
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {}

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {}
                    });
                }
            });
        }
    }

    /**
     * Only registers a listener: the banner hidden in setupBanners is shown when an ad arrives,
     * and a failed receive leaves it hidden.
     */
    private void setupStartAppListener() {
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                startAppBanner.showBanner();
                startAppBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {}

            @Override
            public void onClick(View view) {}
        });
    }

    /**
     * Wraps the shared movies list in a new adapter and shows the not-found layout when the
     * adapter reports zero items, for example when the "kalbe" array is empty.
     */
    private void populateList() {
        adapter = new MovieAdapter(this, movies);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class, so it reaches this activity's fields and views; onPreExecute and
     * onPostExecute run on the UI thread and only doInBackground runs on a worker thread. Only the
     * first execute argument is used, as the URL.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadMoviesTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The returned text goes to onPostExecute; parseMovies treats a null or zero-length
            // result as nothing found.
            return NetworkUtils.getResponse(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            parseMovies(s);
        }

        /**
         * Hides the spinner and shows the grid before looking at the response; a null or empty
         * response only reveals the not-found layout and leaves the grid with no adapter.
         */
        protected void parseMovies(String s) {
            super.onPostExecute(s);
            showLoading(false);
            if (s != null && s.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray array = jsonObject.getJSONArray("kalbe");

                    // Each entry needs all seven keys with usable types; a missing one throws
                    // JSONException, which ends the whole loop but keeps the items already added.
                    // Example: five entries where the third lacks "descun" gives a grid of two
                    // movies. A missing "kalbe" key throws before the loop, so the list stays
                    // empty.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        MovieItem item = new MovieItem();
                        item.setId(object.getInt("unid"));
                        item.setTitle(object.getString("unmee"));
                        item.setRating(object.getString("ratun"));
                        item.setYear(object.getString("contun"));
                        item.setThumbnail(object.getString("unthum"));
                        item.setDescription(object.getString("descun"));
                        item.setDetail(object.getString("detum"));
                        movies.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try even when parsing failed, so partial or empty results still
                // get an adapter and the not-found check.
                populateList();
            } else {
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wires the search action view; a submitted query is passed to movutra in the "ibalpunsamo"
     * extra, the key movutra reads it back from.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manuutamo, menu);

        final MenuItem ibalpunsamo = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(ibalpunsamo);

        // When the field loses focus the action view collapses and its text is cleared without
        // submitting.
        searchView.setOnQueryTextFocusChangeListener((view, queryTextFocused) -> {
            if (!queryTextFocused) {
                MenuItemCompat.collapseActionView(ibalpunsamo);
                searchView.setQuery("", false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(movulra.this, movutra.class);
                intent.putExtra("ibalpunsamo", query);
                startActivity(intent);
                // Clearing focus fires the focus listener above, so the search collapses and
                // empties once the results screen is started; returning false lets SearchView also
                // run its default submit handling.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    // Method to show/hide loading spinner
    private void showLoading(boolean flag) {
        // The not-found layout is only hidden when loading starts; on false it is left as it is,
        // for parseMovies or populateList to set.
        if (flag) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super is not called, so this activity is not finished here. StartApp is told of the back
     * press, then movudrop is started with CLEAR_TOP and SINGLE_TOP: an existing movudrop in the
     * task is reused and the activities above it, this one included, are closed; if there is none,
     * a new movudrop goes on top.
     */
    @Override
    public void onBackPressed() {
        if (startAppAd != null) startAppAd.onBackPressed();
        Intent myintent = new Intent(this, movudrop.class);
        myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(myintent);
    }

    @Override
    public void onPause() {
        // The AdMob view is paused and resumed with the activity even on paths where it was never
        // loaded.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public void onDestroy() {
        // Destroys the Facebook view and sets the field to null before the superclass teardown.
        if (fbBannerView != null) {
            fbBannerView.destroy();
            fbBannerView = null;
        }
        super.onDestroy();
    }
}
