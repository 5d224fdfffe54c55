/*
 * Shows a grid of movies for one category passed in by the launching intent, plus at most one
 * banner ad chosen by a stored setting. onCreate reads the intent extras and the key-value config,
 * sets up the toolbar, grid and ads, then shows the progress bar and calls loadItems. loadItems
 * either reuses a movie list already held in a static field of movubra or movugreat, or starts
 * MovieLoadTask to fetch JSON over the network. Both paths end in showList, which swaps the
 * progress bar for the grid or the not-found layout. A toolbar search hands its query to movutra,
 * and back navigation returns to movudrop.
 */
package com.branefen.mostreams;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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

public class movuarea extends AppCompatActivity {

    /**
     * Static, so the value set in onCreate is shared by every instance; loadItems appends it to
     * the request URL.
     */
    public static String packageName;
    /**
     * Category key from the "which" extra: "get", "0" to "7", or any other value, which is then
     * sent to the server. Static, so a newer instance of this screen overwrites it for older ones.
     */
    public static String category;
    /**
     * The list the adapter shows. For "get" and "0" to "7" this is the same list object held by
     * another class, not a copy, so a change to one shows in the other.
     */
    ArrayList<MovieItem> items;
    /**
     * Ad unit ids read from the config table in onCreate; setupAds builds the AdMob view with
     * bannerId and the Facebook view with fbBannerId.
     */
    String title, image, bannerId, adId, fbBannerId;
    private AdView adView;
    private com.facebook.ads.AdView fbBannerView;
    private LinearLayout fbBannerContainer;
    private LinearLayout adBannerContainer;
    private AdRequest adRequest;
    public RecyclerView recyclerView;
    MovieAdapter adapter;
    private LinearLayout notFoundLayout;
    private Banner startAppBanner;
    private ProgressBar progressBar;
    KeyValueDatabaseHelper config;
    /**
     * Selects the ad path in setupAds: "0" tries Facebook first, "1" tries AdMob first, "2" uses
     * StartApp, and any other value loads no banner.
     */
    public static String adStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvutwntyon);

        Intent intent = getIntent();
        category = intent.getStringExtra("which");
        title = intent.getStringExtra("title");
        image = intent.getStringExtra("image");

        // Config values must be read before setupAds runs, because the banner views are built with
        // these ids.
        config = new KeyValueDatabaseHelper(this);
        bannerId = config.getValueByType("BANNER");
        adId = config.getValueByType("ID");
        fbBannerId = config.getValueByType("BANNERFB");
        adStatus = config.getValueByType("STATUS");

        //application's package name
        packageName = getApplicationContext().getPackageName();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The "which" extra is required here, since equals is called on category directly,
            // unlike the null-tolerant Objects.equals in loadItems. For "get" the toolbar keeps
            // its default title.
            if (!category.equals("get")) {
                setTitle(title);
            }
        }

        // Starts empty so the network path in MovieLoadTask has a list to append to; the
        // preloaded-list branches in loadItems replace it.
        items = new ArrayList<>();
        recyclerView = findViewById(R.id.vertical_courses_list);
        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar =  findViewById(R.id.progressBar);
        // The column count comes from a resource, so it can differ by screen configuration.
        int numberColumn = getResources().getInteger(R.integer.number_col);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, numberColumn));
        SpacingItemDecoration decoration = new SpacingItemDecoration(this, R.dimen.offsets);
        recyclerView.addItemDecoration(decoration);
        // setupAds depends on fbBannerId, bannerId and adStatus having been read above.
        setupAds();

        // Hides the grid and the not-found layout until showList or the failure branch runs.
        setLoading(true);
        loadItems();

    }

    /**
     * Each matched key shows a list already held in a static field, with no network call; for
     * example "2" shows movugreat.listThree. Any other key falls through to MovieLoadTask.
     */
    private void loadItems() {
        if (Objects.equals(category, "get")) {
            items = movubra.relatedMovies;
            showList();
        }
        else if (Objects.equals(category, "0")) {
            items = movugreat.listOne;
            showList();
        }
        else if (Objects.equals(category, "1")) {
            items = movugreat.listTwo;
            showList();
        }
        else if (Objects.equals(category, "2")) {
            items = movugreat.listThree;
            showList();
        }
        else if (Objects.equals(category, "3")) {
            items = movugreat.listFour;
            showList();
        }
        else if (Objects.equals(category, "4")) {
            items = movugreat.listFive;
            showList();
        }
        else if (Objects.equals(category, "5")) {
            items = movugreat.listSix;
            showList();
        }
        else if (Objects.equals(category, "6")) {
            items = movugreat.listSeven;
            showList();
        }
        else if (Objects.equals(category, "7")) {
            items = movugreat.listEight;
            showList();
        } else {
            // The request URL is joined from decrypted constant parts with category, the user id,
            // the session id and the package name, in that order.
            new MovieLoadTask().execute(StringCrypt.decrypt("\u01a0\u01c6\u01d2\u01c6\u0146\u013a\u012c\u01c4\u01bc\u01de\u01c4\u01a4\u0138\u01ac\u01ac\u01b6\u01bc\u01c2\u019c\u013a\u019e\u01ae\u01c8\u01d0\u01b0\u0130\u01c0\u0190\u019c\u01b8\u01c8\u01d2\u012e\u01bc\u019e\u01b0\u015c\u01dc\u01c4\u01bc\u01c0\u01a0\u0198\u0158", "STRING_KEY_PLACEHOLDER") + category +
                    StringCrypt.decrypt("\u011c\u01b2\u01ac\u01d2\u0194\u01a2\u0148", "STRING_KEY_PLACEHOLDER") + UserInfo.getUserId() + StringCrypt.decrypt("\u011c\u01b2\u01ac\u01d2\u019c\u01b6\u01b8\u014a", "STRING_KEY_PLACEHOLDER") + SessionInfo.getSessionId() + StringCrypt.decrypt("\u011c\u01a4\u01de\u0146\u0136\u0156", "STRING_KEY_PLACEHOLDER") + packageName );
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class MovieLoadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Runs off the main thread and uses only the first parameter, the URL built in
            // loadItems.
            return fetchJson((String) objects[0]);
        }

        protected String fetchJson(String... strings) {
            return NetworkUtils.getResponse(strings[0]);
        }

        @Override
        protected void onPostExecute(Object response) {
            // Runs on the main thread, so parseResponse may change views.
            parseResponse((String) response);
        }

        protected void parseResponse(String response) {
            super.onPostExecute(response);
            // A null or empty response counts as a failed request: the not-found layout and the
            // error dialog are shown, and the grid stays hidden behind the progress state.
            if (response != null && response.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The body must be an object holding a "kalbe" array; each element needs all
                    // seven keys read below, with "unid" as an integer.
                    JSONArray jsonArray = jsonObject.getJSONArray("kalbe");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject mJsonObject = jsonArray.getJSONObject(i);
                        MovieItem item = new MovieItem();
                        item.setId(mJsonObject.getInt("unid"));
                        item.setTitle(mJsonObject.getString("unmee"));
                        item.setRating(mJsonObject.getString("ratun"));
                        item.setYear(mJsonObject.getString("contun"));
                        item.setThumbnail(mJsonObject.getString("unthum"));
                        item.setDescription(mJsonObject.getString("descun"));
                        item.setDetail(mJsonObject.getString("detum"));
                        // Items are appended one at a time, so a JSONException stops parsing but
                        // keeps what came before; if the third element lacks "ratun", the first
                        // two are still shown.
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the catch too, so a malformed body still leaves the loading state;
                // with no items, showList shows the not-found layout.
                showList();
            } else {
                notFoundLayout.setVisibility(View.VISIBLE);
                showErrorDialog();
            }
        }
    }

    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(movuarea.this);
        builder.setTitle(getString(R.string.prob));
        builder.setMessage(getString(R.string.probdet));
        // Not cancelable, so OK is the only way out, and OK starts this activity again with the
        // same intent, repeating the whole load.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            Intent intent = getIntent();
            startActivity(intent);
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Both the Facebook and AdMob banners are built and added to their containers every time, but
     * at most one is loaded here based on adStatus; the other loads only from a fallback listener.
     * The StartApp banner starts hidden and appears only once its listener receives an ad.
     */
    private void setupAds() {

        //first set up facebook banner ads
        fbBannerContainer = findViewById(R.id.bannerss);
        startAppBanner = findViewById(R.id.startAppBanner1);
        startAppBanner.hideBanner();

        fbBannerView = new com.facebook.ads.AdView(this, fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(fbBannerView);
        adBannerContainer = findViewById(R.id.bannerss2);
        adView = new AdView(this);
        adView.setAdUnitId(bannerId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adBannerContainer.addView(adView);
        // One request object serves both AdMob load paths.
        adRequest = new AdRequest.Builder().build();

        if (Objects.equals(adStatus, "0")) {

            fbBannerView.loadAd();

            setupFbAds();
        } else if (Objects.equals(adStatus, "1")) {


            adView.loadAd(adRequest);

            setupAdMobFallback();
        } else if (Objects.equals(adStatus, "2")) {

            setupStartAppBanner();
        }

    }

    /**
     * On a Facebook error its container is hidden and AdMob is tried with the shared request,
     * showing or hiding the AdMob container on the result. Nothing further is tried if AdMob fails
     * too.
     */
    private void setupFbAds() {
        fbBannerView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                fbBannerContainer.setVisibility(View.GONE);

                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adBannerContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        adBannerContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                fbBannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
    }

    /**
     * Mirror of setupFbAds: when AdMob fails, its container is hidden and the Facebook banner is
     * loaded, which then shows or hides its own container.
     */
    private void setupAdMobFallback() {
        if (adView != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    adBannerContainer.setVisibility(View.GONE);

                    fbBannerView.loadAd();
                    fbBannerView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                            fbBannerContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            fbBannerContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Only a received ad makes the banner visible; on failure it stays hidden from the hideBanner
     * call in setupAds.
     */
    private void setupStartAppBanner() {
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
     * Builds a new adapter each time instead of updating one, and picks between the grid and the
     * not-found layout from its item count, which equals the list size since no count is set.
     */
    private void showList() {
        setLoading(false);
        adapter = new MovieAdapter(this, items);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The search view collapses and clears its text when it loses focus. A submitted query opens
     * movutra with the text in the "ibalpunsamo" extra, and the clearFocus that follows triggers
     * that collapse.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.manuutamo, menu);
        MenuItem searchItem = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchItem);
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // No live filtering; returning false leaves typing to the search view's default
                // handling.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                Intent intent = new Intent(movuarea.this, movutra.class);
                intent.putExtra("ibalpunsamo", s);
                startActivity(intent);
                searchView.clearFocus();
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the loading state hides notFoundLayout; leaving it does not show it, so showList or the
     * failure branch decides that.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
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
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back brings movudrop forward instead of simply finishing: CLEAR_TOP removes the
        // activities above an existing movudrop, this one included, and SINGLE_TOP reuses that
        // instance instead of creating another.
        Intent intent = new Intent(this, movudrop.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        // Only the AdMob view is paused and resumed with the activity; the Facebook and StartApp
        // banners get no such calls.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Both banner views are released before the activity goes, and the Facebook reference is
        // also cleared.
        if (adView != null) {
            adView.destroy();
        }
        if (fbBannerView != null) {
            fbBannerView.destroy();
            fbBannerView = null;
        }
        super.onDestroy();
    }
}
