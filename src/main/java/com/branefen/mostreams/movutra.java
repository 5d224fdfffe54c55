/*
 * Shows search results for a query passed in the "ibalpunsamo" extra, in the same grid and banner
 * layout movulra uses. onCreate reads the ad settings, sets up the toolbar and banners, prepares
 * the query and builds the grid; only when NetworkUtils reports a connection does it start
 * LoadMoviesTask with a URL made of StringCrypt.decrypt pieces, the query, the user and session
 * ids and the package name. Without a connection a dialog offers to relaunch the screen. The task
 * parses the response into the movies list, populateList shows it or the not-found view, and back
 * or up returns to movudrop.
 */
package com.branefen.mostreams;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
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

import com.facebook.ads.Ad;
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

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class movutra extends AppCompatActivity {

    /**
     * Static, so one value is shared by all instances; it is reset on each onCreate and goes at
     * the end of the request URL.
     */
    public static String packageName;
    public RecyclerView recyclerView;
    /**
     * Filled only by parseMovies and read through the adapter from populateList; a search screen
     * makes one request, so the list is never cleared.
     */
    ArrayList<MovieItem> movies;
    MovieAdapter adapter;
    /**
     * Holds the query after spaces become '*' and URL encoding, ready to join the request URL.
     */
    String searchQuery;
    String bannerAdUnitId;
    /**
     * Picks the banner network in setupBanners: "0" Facebook, "1" AdMob, "2" StartApp; any other
     * value, null included, loads none.
     */
    String adStatus;
    String fbPlacementId;
    String settingsId;
    KeyValueDatabaseHelper config;
    // Use LinearLayout for the banners
    private LinearLayout fbBannerContainer;
    private LinearLayout adBannerContainer;
    private Banner startAppBanner;
    private com.facebook.ads.AdView fbBannerView;
    private AdView adView;
    /**
     * Built once in setupBanners and reused for the first AdMob load and for the fallback load
     * after a Facebook error.
     */
    private AdRequest adRequest;
    private LinearLayout notFoundLayout;
    private ProgressBar progressBar;

    /**
     * setupBanners runs before notFoundLayout and progressBar are looked up, which works because
     * it touches neither. The task must still start after all three views are found, since execute
     * calls onPreExecute, and with it showLoading, straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvutwntyon);

        config = new KeyValueDatabaseHelper(this);
        bannerAdUnitId = config.getValueByType("BANNER");
        settingsId = config.getValueByType("ID");
        fbPlacementId = config.getValueByType("BANNERFB");
        adStatus = config.getValueByType("STATUS");

        packageName = this.getApplicationContext().getPackageName();

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Set on the toolbar before it becomes the action bar, so the title is a fixed string
        // resource, not the query.
        toolbar.setTitle(getString(R.string.sikunyua));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Spaces in the query are replaced with '*' and the rest is URL-encoded before it goes into
        // the request. For example, "star wars" becomes "star*wars".
        searchQuery = Uri.encode(getIntent().getStringExtra("ibalpunsamo").replace(" ", "*"));
        // Starts empty; parseMovies adds to it and populateList wraps it in an adapter.
        movies = new ArrayList<>();

        setupBanners();

        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);

        //init recycle view
        recyclerView = findViewById(R.id.vertical_courses_list);
        int mNoOfColumns = getResources().getInteger(R.integer.number_col);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, mNoOfColumns));
        SpacingItemDecoration decoration = new SpacingItemDecoration(this, R.dimen.offsets);
        recyclerView.addItemDecoration(decoration);

        //filter movies based on the search query
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The query is already encoded above, so it is appended without more escaping; the
            // user and session ids and the package name are appended as they are.
            new LoadMoviesTask().execute(StringCrypt.decrypt("\u01a0\u01c6\u01d2\u01c6\u0146\u013a\u012c\u01c4\u01bc\u01de\u01c4\u01a4\u0138\u01ac\u01ac\u01b6\u01bc\u01c2\u019c\u013a\u019e\u01ae\u01c8\u01d0\u01b0\u0130\u01c0\u0190\u019c\u01b8\u01c8\u01d2\u012e\u01bc\u019e\u01b0\u015c\u01b6\u01b8\u01ae\u01a6\u01b4\u014a", "housing") + searchQuery + StringCrypt.decrypt("\u011c\u01b2\u01ac\u01d2\u0194\u01a2\u0148", "housing") + UserInfo.getUserId() + StringCrypt.decrypt("\u011c\u01b2\u01ac\u01d2\u019c\u01b6\u01b8\u014a", "housing") + SessionInfo.getSessionId() + StringCrypt.decrypt("\u011c\u01a4\u01de\u0146\u0136\u0156", "housing") + packageName);
        } else {
            // Not cancelable, so OK is the only way out: it dismisses the dialog and starts this
            // activity again with the same intent and query, which retries the network check,
            // while this instance stays underneath.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(movutra.this);
            alertDialog.setTitle(getString(R.string.prob));
            alertDialog.setMessage(getString(R.string.probdet));
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
                startActivity(getIntent());
            });
            alertDialog.create().show();
        }
    }

    /**
     * Creates both the Facebook and AdMob views and adds them to their containers each time,
     * loading at most one as adStatus chooses; the StartApp banner starts hidden until its
     * listener shows it.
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
     * Facebook first: a loaded ad shows its container; an error hides it and loads AdMob once as
     * the only fallback. If that also fails, the AdMob container is hidden and no banner is left.
     */
    private void setupFbBannerListener() {
        fbBannerView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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
            public void onAdLoaded(Ad ad) {
                fbBannerContainer.setVisibility(LinearLayout.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * AdMob first, with Facebook as the single fallback; the Facebook listener set on failure only
     * shows or hides its container.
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
                    // This path never loaded the Facebook view before, so this is its first load.
                    fbBannerView.loadAd();
                    fbBannerView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            fbBannerContainer.setVisibility(LinearLayout.GONE);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            fbBannerContainer.setVisibility(LinearLayout.VISIBLE);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                }
            });
        }
    }

    /**
     * Only a listener is set: the hidden banner is shown when an ad is received, and a failed
     * receive keeps it hidden.
     */
    private void setupStartAppListener() {
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                startAppBanner.showBanner();
                startAppBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
            }

            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Same search wiring as on movulra: a submitted query starts a new movutra on top of this one,
     * with the text in "ibalpunsamo".
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manuutamo, menu);

        final MenuItem ibalpunsamo = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(ibalpunsamo);

        // Losing focus collapses the search item and clears its text without submitting.
        searchView.setOnQueryTextFocusChangeListener((view, b) -> {
            if (!b) {
                MenuItemCompat.collapseActionView(ibalpunsamo);
                searchView.setQuery("", false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Start search activity
                Intent intent = new Intent(movutra.this, movutra.class);
                intent.putExtra("ibalpunsamo", s);
                startActivity(intent);
                // Clearing focus triggers the focus listener above, which collapses and empties
                // the field; returning false lets SearchView run its default submit handling too.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    // Method to show/hide loading spinner
    private void showLoading(boolean flag) {
        // The not-found layout is hidden only when loading starts; on false parseMovies or
        // populateList decides it.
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
        // The up arrow in the toolbar behaves the same as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Wraps the shared list in a new adapter; zero items, for example an empty "kalbe" array,
     * shows the not-found layout.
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
     * super is not called, so this activity is not finished here; with CLEAR_TOP and SINGLE_TOP an
     * existing movudrop in the task is reused and the activities above it, this one included, are
     * closed, otherwise a new movudrop is started on top.
     */
    @Override
    public void onBackPressed() {
        Intent myintent = new Intent(this, movudrop.class);
        myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(myintent);
    }

    @Override
    public void onPause() {
        // Pauses and resumes the AdMob view with the activity, whether or not it was ever loaded.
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
        // Destroys both banner views before the superclass teardown; only the Facebook field is
        // set to null afterwards.
        if (fbBannerView != null) {
            fbBannerView.destroy();
            fbBannerView = null;
        }
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    /**
     * An inner class, so it uses this activity's views directly; onPreExecute and onPostExecute
     * run on the UI thread, doInBackground on a worker thread, and only the first argument is used
     * as the URL.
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
            // The returned text goes to onPostExecute; parseMovies treats null or zero length as
            // no results.
            return NetworkUtils.getResponse(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            parseMovies(s);
        }

        /**
         * The spinner is hidden and the grid shown first; a null or empty response then only shows
         * the not-found layout and sets no adapter.
         */
        protected void parseMovies(String s) {
            super.onPostExecute(s);
            showLoading(false);
            if (s != null && s.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray array = jsonObject.getJSONArray("kalbe");

                    // All seven keys must be present with usable types; the first JSONException
                    // stops the loop but keeps earlier items. Example: four entries with the
                    // second missing "unthum" shows one movie. Without a "kalbe" key nothing is
                    // added and not-found is shown.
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

                // Called after the try even on a parse error, so partial or empty results still
                // get an adapter and the not-found check.
                populateList();
            } else {
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
