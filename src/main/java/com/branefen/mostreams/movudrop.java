/*
 * Main screen: it holds a navigation drawer, a search box and a fragment container, and it runs
 * banner and interstitial ads from three ad networks. onCreate reads the ad unit ids and a status
 * choice from a key-value database, starts the ad SDKs, preloads interstitials, builds the banners
 * and shows the home fragment. The status string decides which network is tried first, and it is
 * shared through static fields with the static interstitial methods. Failure listeners fall back
 * to the other network. The interstitial objects are static, so other code can call
 * showInterstitial and loadInterstitial once onCreate has created them, and onDestroy releases the
 * Facebook ones.
 */
package com.branefen.mostreams;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.telrovan.home.HomeFragment;
import com.telrovan.home.MovieListFragment;
import com.onesignal.u;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.Objects;

public class movudrop extends android.support.v7.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Opened in onCreate, used only to read ad configuration, and closed in onDestroy.
     */
    com.telrovan.db.KeyValueDatabaseHelper database;

    /**
     * storeUrl is what rateApp opens: the first media link's type when links exist, otherwise the
     * package name.
     */
    String bannerId, appId, storeUrl;
    public ArrayList<com.telrovan.model.MediaLink> items;

    private FragmentManager fragmentManager;
    private DrawerLayout drawerLayout;
    /**
     * Static so the static show and load methods can reach them without an activity reference;
     * they are null until onCreate runs.
     */
    static InterstitialAd interstitialAd;
    static com.facebook.ads.InterstitialAd interstitialFbAd;

    private AdView admobBannerView;
    private com.facebook.ads.AdView fbBannerView;

    private Banner startAppBanner;
    private String packageName;
    /**
     * status chooses the ad network order ("0", "1" or "2"); any other value makes loadBanners
     * load no banner and showInterstitial show nothing.
     */
    static String status, interstitialId;
    static String interstitialFbId;

    private LinearLayout admobBannerContainer, fbBannerContainer;
    private AdRequest adRequest;
    private String startAppId;
    private String bannerFbId;
    static StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvuaigten);
        u.a(this).a(u.g.Notification).a();
        // Items are taken only from a non-empty list, so the get(0) below always has an element to
        // read.
        if (movugreat.mediaLinks != null && !movugreat.mediaLinks.isEmpty()) {
            items = movugreat.mediaLinks;
        }
        if (items != null) {
            storeUrl = items.get(0).getType();
        } else {
            storeUrl = getPackageName();
        }
        Intent intent = getIntent();
        // finish() only schedules the activity to close; the setup below still runs in this call.
        boolean isDataClear = intent.getBooleanExtra("LOGOUT", false);
        if (isDataClear) {
            finish();
        }
        database = new com.telrovan.db.KeyValueDatabaseHelper(this);

        // Each ad id and the status come from the key-value table under a fixed type key.
        startAppId = database.getValueByType("IDS");
        bannerId = database.getValueByType("BANNER");
        bannerFbId = database.getValueByType("BANNERFB");
        appId = database.getValueByType("ID");
        interstitialId = database.getValueByType("INTERSTITIAL");
        interstitialFbId = database.getValueByType("INTERSTITIALFB");
        status = database.getValueByType("STATUS");

        // The AdMob SDK is initialised before the AdMob ad objects are created and loaded below.
        MobileAds.initialize(movudrop.this, appId);
        interstitialFbAd = new com.facebook.ads.InterstitialAd(this, interstitialFbId);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialId);

        StartAppSDK.init(this, startAppId, false);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        startAppAd = new StartAppAd(this);
        // Must come after both interstitial objects exist; loadInterstitial skips any that are
        // still null.
        loadInterstitial();

        // Needs startAppAd, created just above, because loadStartAppAd does not check it for null.
        loadStartAppAd();
        loadBanners();

        packageName = getPackageName();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        fragmentManager = getSupportFragmentManager();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.tofuwro);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        NavigationView navigationView = findViewById(R.id.navigation_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView.setNavigationItemSelectedListener(this);

        android.support.v7.app.ActionBarDrawerToggle drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(movudrop.this, drawerLayout, toolbar, R.string.bukodraw, R.string.drawttup) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        HomeFragment homeFragment = new HomeFragment();
        // The home fragment fills the container at start-up; the drawer can later replace it.
        fragmentManager.beginTransaction().replace(R.id.Container, homeFragment).commit();
    }

    /**
     * Both the AdMob and the Facebook banner views are created and attached for every status, but
     * only the network chosen by status starts loading. The StartApp banner stays hidden until its
     * listener receives an ad.
     */
    private void loadBanners() {
        fbBannerContainer = findViewById(R.id.banner1);
        admobBannerContainer = findViewById(R.id.banner2);
        startAppBanner = findViewById(R.id.startAppBanner1);
        startAppBanner.hideBanner();
        admobBannerView = new AdView(this);
        admobBannerView.setAdUnitId(bannerId);
        admobBannerView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        admobBannerContainer.addView(admobBannerView);
        adRequest = new AdRequest.Builder()
                .build();

        fbBannerView = new com.facebook.ads.AdView(this, bannerFbId, AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(fbBannerView);

        // status picks the ad network: "0" Facebook first, "1" AdMob first, "2" StartApp
        if (Objects.equals(status, "0")) {
            fbBannerView.loadAd();
            showToast("FB Load" + bannerFbId);
            // Attaches the Facebook listener whose error handler falls back to AdMob.
            loadFbBanner();
        } else if (Objects.equals(status, "1")) {
            admobBannerView.loadAd(adRequest);
            loadAdmobBanner();
            showToast("Admob Load" + bannerId);

        } else if (Objects.equals(status, "2")) {
            loadStartAppBanner();
        }
    }

    /**
     * On a Facebook error the Facebook container is hidden and the AdMob banner is loaded as the
     * fallback. That AdMob listener only shows or hides its own container and does not chain any
     * further, so at most two networks are tried.
     */
    private void loadFbBanner() {
        fbBannerView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                fbBannerContainer.setVisibility(View.GONE);
                showToast("Fail FB, Admob Load" + bannerId);
                admobBannerView.loadAd(adRequest);
                admobBannerView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        admobBannerContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        admobBannerContainer.setVisibility(View.GONE);
                        showToast("Fail Admob from prio fb");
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
     * This mirrors loadFbBanner in the other direction: an AdMob failure hides the AdMob container
     * and loads the Facebook banner, whose listener ends the chain.
     */
    private void loadAdmobBanner() {
        if (admobBannerView != null) {
            admobBannerView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    admobBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    admobBannerContainer.setVisibility(View.GONE);
                    showToast("Fail Admob, load FB" + bannerId);
                    fbBannerView.loadAd();
                    fbBannerView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                            fbBannerContainer.setVisibility(View.GONE);
                            showToast("Fail FB from prio admob" + bannerFbId);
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
     * Only a listener is registered here; a received ad shows the banner, and a failure leaves it
     * hidden from loadBanners.
     */
    private void loadStartAppBanner() {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showToast(String s) {
        Toast.makeText(movudrop.this, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manuutamo, menu);
        // The search view comes from the action view of the search menu item.
        final MenuItem searchItem = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search item and clears the text, so the next opening
                // starts empty.
                if (!hasFocus) {
                    android.support.v4.view.MenuItemCompat.collapseActionView(searchItem);
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query opens movutra with the text under the "ibalpunsamo" extra. The
                // clearFocus that follows collapses the view through the focus listener above.
                Intent intent = new Intent(movudrop.this, movutra.class);
                intent.putExtra("ibalpunsamo", query);
                startActivity(intent);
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

    /**
     * Shares plain text made of a string resource followed by the package name.
     */
    private void shareApp() {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getResources().
                getString(R.string.inyodentapuak) + packageName);
        intent.setType("text/plain");
        startActivity(intent);
    }

    private void rateApp() {
        // storeUrl is either the first media link's type or the package name. When nothing opens
        // it, the app's page on the store's website is opened instead.
        Uri uri = Uri.parse(storeUrl);
        if (uri != null) {
            Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarketIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showExitDialog() {
        // Both buttons finish the activity; "Yes" first opens storeUrl through rateApp.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.ThemeDialog);
        builder.setTitle("Exit");
        builder.setMessage(R.string.shaqshq);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            rateApp();
            finish();
            dialog.dismiss();
        });
        builder.setNegativeButton("No", (dialog, which) -> {
            finish();
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Starts a fresh load on each interstitial that still exists. The Facebook one is null after
     * onDestroy, and both are null before onCreate.
     */
    public static void loadInterstitial() {
        if (interstitialFbAd != null) {
            interstitialFbAd.loadAd();
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        if (interstitialAd != null) {
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Uses AUTOMATIC mode with an empty listener, so results are not acted on here; startAppAd
     * must already exist.
     */
    public static void loadStartAppAd() {
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    /**
     * Sets the listeners first so that a closed ad triggers a reload; then shows using the status
     * order, falling back to the other network when the first is not ready. The Facebook ad is
     * skipped once onDestroy has released it.
     */
    public static void showInterstitial() {
        if (interstitialFbAd != null) {
            interstitialFbAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    loadInterstitial();
                }
            });
        }

        // Unlike the Facebook ad, this one is used without a null check, so onCreate must have run
        // before this call.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }
        });
        // status picks the ad network: "0" Facebook first, "1" AdMob first, "2" StartApp
        if (Objects.equals(status, "0")) {
            if (interstitialFbAd != null && interstitialFbAd.isAdLoaded()) {
                interstitialFbAd.show();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } else if (Objects.equals(status, "1")) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (interstitialFbAd != null && interstitialFbAd.isAdLoaded()) {
                interstitialFbAd.show();
            }
        } else if (Objects.equals(status, "2")) {
            showStartAppAd();
        }
        // If neither the Facebook nor the AdMob interstitial is loaded, both are reloaded so a
        // later call has something to show. This check also runs after the StartApp path.
        if ((interstitialFbAd == null || !interstitialFbAd.isAdLoaded()) && !interstitialAd.isLoaded()) {
            loadInterstitial();
        }
    }

    /**
     * Reloads after the ad is hidden and also when it could not be displayed, so each call leaves
     * a load in progress for the next one.
     */
    public static void showStartAppAd() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                loadStartAppAd();
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                loadStartAppAd();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.home:
                HomeFragment homeFragment = new HomeFragment();
                fragmentManager.beginTransaction().replace(R.id.Container, homeFragment).commit();
                break;
            case R.id.urangjot:
                MovieListFragment movieListFragment = new MovieListFragment();
                fragmentManager.beginTransaction().replace(R.id.Container, movieListFragment).commit();
                break;

            case R.id.kamusocanti:
                Intent intent = new Intent(this, movugrid.class);
                startActivity(intent);
                break;
            case R.id.kitapenga:
                shareApp();
                break;
            case R.id.menu_go_rate:
                rateApp();
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // The static interstitial is set to null as well as destroyed, so loadInterstitial and
        // showInterstitial skip it once this activity is gone.
        if (fbBannerView != null) {
            fbBannerView.destroy();
            fbBannerView = null;
        }
        if (interstitialFbAd != null) {
            interstitialFbAd.destroy();
            interstitialFbAd = null;
        }
        // Closes the database opened in onCreate; it is closed after the ad views are released.
        database.close();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the StartApp ad object, which onPause below does as well.
        if (startAppAd != null) {
            startAppAd.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }
}
