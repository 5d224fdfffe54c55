/*
 * Shows one movie's detail page and routes the user to playback, download or favorites, with ads
 * placed around each step. onCreate reads ad unit ids and mode flags from the key-value settings
 * store, starts the ad SDKs, loads a native ad and a banner, fills the header from the launching
 * intent's extras, and then starts DetailLoadTask. That task fetches JSON and fills the movie
 * list, related movies, categories and the parallel source and subtitle lists; bindViews then
 * wires the buttons and reveals the page sections. Play and download clicks set playRequested,
 * show an interstitial from the network chosen by STATUS unless PLAYDOWNLOAD is "0", and the
 * ad-close callbacks read playRequested to open either the player screen or an external URL. On
 * restart, the source and subtitle lists are rebuilt by PlayerSourcesTask while the play button is
 * hidden.
 */
package com.branefen.mostreams;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.telrovan.adapter.CategoryAdapter;
import com.telrovan.db.KeyValueDatabaseHelper;
import com.telrovan.db.MovieDatabaseHelper;
import com.telrovan.home.MovieRowFragment;
import com.telrovan.model.MediaLink;
import com.telrovan.model.MovieItem;
import com.telrovan.model.ServerInfo;
import com.telrovan.util.NetworkUtils;
import com.telrovan.util.StringCrypt;
import com.prongbang.eptv.ExpandableTextView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled in three stages: onCreate covers settings, intent extras and ad objects;
 * DetailLoadTask covers parsed lists; bindViews covers views and currentMovie. Any code that reads
 * a field must run after the stage that sets it.
 */
public class movubra extends AppCompatActivity {

    ArrayList<MovieItem> movieItems;
    /**
     * Static, so the list lives beyond one activity instance. onCreate replaces it with a new
     * empty list, DetailLoadTask appends one item per "morelike" entry, and bindViews hands it to
     * MovieRowFragment.
     */
    public static ArrayList<MovieItem> relatedMovies;
    ArrayList<ServerInfo> categories;
    /**
     * The subtitle pair and the source triple below are parallel lists. Index i in each list
     * describes the same entry, and every add site appends to all lists of a group together, so
     * their sizes stay equal. openPlayerScreen passes all five lists to the player unchanged.
     */
    ArrayList<String> subtitleNames = new ArrayList<>();
    ArrayList<String> subtitleUrls = new ArrayList<>();
    ArrayList<String> sourceNames = new ArrayList<>();
    ArrayList<String> sourceTypes = new ArrayList<>();
    ArrayList<String> sourceLinks = new ArrayList<>();
    /**
     * Static, so it survives across instances. It is only replaced when movugreat.mediaLinks has
     * entries. Its first element supplies the popup message and link, and refreshRunnable checks
     * it before showing the notice.
     */
    public static ArrayList<MediaLink> sourceMovies;

    /**
     * Null until DetailLoadTask parses at least one "kalbe" entry. playMovie and startDownload
     * test it before acting, and openPlayerScreen relies on that test having passed.
     */
    MovieItem currentMovie;
    CategoryAdapter categoryAdapter;
    KeyValueDatabaseHelper settingsStore;
    MovieDatabaseHelper favStore;
    /**
     * One instance is reused for every favorite insert. Each put overwrites the earlier value
     * under the same key, so no stale columns carry over between clicks.
     */
    ContentValues favValues;


    TextView channelNameView;
    TextView detailTextView;


    FancyButton shareButton;
    FancyButton favButton;
    FancyButton downloadButton;
    FancyButton viewAllButton;

    ImageView channelImage;
    ImageView channelImageAlt;
    ImageView playImage;

    private LinearLayout cateContainer;
    public RelativeLayout adsContainer;
    public RelativeLayout relatedContainer;

    private LinearLayout materialContainer;
    private LinearLayout mayYouContainer;


    RecyclerView categoryRecycler;


    /**
     * Set in bindViews from the first movie's trailer URL. It stays null until then, and
     * openExternalUrl parses it as the target URI.
     */
    String playUrl;


    private Banner startAppBanner;
    private AdView adMobBanner;
    private com.facebook.ads.AdView fbBanner;
    private LinearLayout banner11Container;
    private LinearLayout banner12Container;



    String movieName;
    String movieId;
    String thumbUrl;
    String descriptionText;
    String detailImageUrl;
    private ExpandableTextView descriptionView;
    public static String packageName;
    private AdRequest adRequest;


    String appId;
    String bannerId;

    String fbBannerId;
    String interstitialId;
    String interstitialFbId;
    String nativeFbId;


    String adId;
    /**
     * "0" makes Facebook the first choice, "1" makes AdMob the first choice, and "2" selects
     * StartApp. Because Objects.equals is used, a null or any other value matches no branch, so no
     * banner loads and no interstitial is shown.
     */
    String adStatus;
    /**
     * "0" bypasses every interstitial: the interstitial objects are never created and clicks go
     * straight to their destination. Any other value, including null, takes the ad path.
     */
    String playDownload;


    private LinearLayout nativeAdContainer;
    private InterstitialAd interstitialAd;
    private LinearLayout nativeAdView;
    private SpinKitView loadingSpinner;
    com.facebook.ads.AdChoicesView adChoicesView;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Tells the shared ad-close callbacks where to continue. The play click sets it true, which
     * leads to the player screen, and the download click sets it false, which leads to the
     * external URL. It must be set before playMovie or startDownload runs.
     */
    private boolean playRequested;

    /**
     * The instance built here is replaced in onCreate after StartAppSDK.init, so the object
     * actually used is created after SDK setup.
     */
    private StartAppAd startAppAd = new StartAppAd(this);


    NativeAd nativeAd;

    private DialogInterface dialog;
    /**
     * One listener serves the play, share, favorite, download and view-all buttons wired in
     * bindViews, and the description wired in onCreate. It dispatches on the clicked view's id.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {

            case R.id.img_play:
                // Set before playMovie so that whichever ad callback later fires opens the player
                // rather than the external URL.
                playRequested = true;
                playMovie();

                break;

            case R.id.btnshare:
                shareMovie();

                break;

            case R.id.btnfav:
                toggleFavorite();

                break;

            case R.id.btndown:
                // Cleared before startDownload so the ad-close callbacks send the user to playUrl
                // instead of the player.
                playRequested = false;
                startDownload();

                break;

            case R.id.viewall:
                openMovieList();

                break;

            case R.id.tvDescription:

                descriptionView.a();
                break;

        }
    };

    private FragmentManager fragmentManager;

    /**
     * Set true at the start of refreshRunnable and reset only when that run throws. As a result,
     * onRestart shows the notice at most once per instance unless an earlier attempt failed.
     */
    boolean isRefreshing = false;

    /**
     * Called directly with run() from onRestart rather than posted, so it executes on the main
     * thread immediately. The dialog itself still appears 500 ms later through showDownloadNotice.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                isRefreshing = true;
                // The notice is only offered when sourceMovies has at least one entry. That is the
                // same list whose first element supplied popupMessage and popupLink in onCreate.
                if (sourceMovies != null && !sourceMovies.isEmpty()) {
                    showDownloadNotice();
                }
            } catch (Exception e) {
                e.printStackTrace();
                isRefreshing = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvufiftin);

        // Kept static and appended as the last query value of both request URLs built by
        // loadDetailAsync and loadPlayerSourcesAsync.
        packageName = this.getApplicationContext().getPackageName();
        settingsStore = new KeyValueDatabaseHelper(this.getApplicationContext());

        // Every ad id and mode flag is read once here. Later methods compare the stored strings,
        // so changing the settings takes effect only for a new activity instance.
        appId = settingsStore.getValueByType("IDS");
        bannerId = settingsStore.getValueByType("BANNER");
        fbBannerId = settingsStore.getValueByType("BANNERFB");


        adId = settingsStore.getValueByType("ID");
        interstitialId = settingsStore.getValueByType("INTERSTITIAL");
        interstitialFbId = settingsStore.getValueByType("INTERSTITIALFB");

        nativeFbId = settingsStore.getValueByType("NATIVEFB");

        adStatus = settingsStore.getValueByType("STATUS");
        playDownload = settingsStore.getValueByType("PLAYDOWNLOAD");



        // The SDKs must be initialised before any ad object below is created or loaded. StartApp's
        // automatic interstitial and splash are disabled, so a StartApp ad appears only through
        // showStartAppAd.
        MobileAds.initialize(this, adId);
        StartAppSDK.init(this, appId, false);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        startAppAd = new StartAppAd(this);



        if (!Objects.equals(playDownload, "0")) {
            // Interstitial objects are created whenever PLAYDOWNLOAD is not "0", the value that
            // skips the ad path. The first load is requested right away so an ad can be ready by
            // the first click.
            fbInterstitial = new com.facebook.ads.InterstitialAd(this, interstitialFbId);
            interstitialAd = new InterstitialAd(getBaseContext());
            interstitialAd.setAdUnitId(interstitialId);

            loadInterstitialAd();

        }


        // Native Ads
        nativeAd = new NativeAd(getBaseContext(), nativeFbId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ignores callbacks for any ad object other than the current one.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Clears any earlier interaction registration before the ad is bound to the
                // freshly inflated layout below.
                nativeAd.unregisterView();

                nativeAdContainer = findViewById(R.id.native_ad_container);
                nativeAdContainer.setVisibility(View.VISIBLE);

                LayoutInflater inflater = LayoutInflater.from(getBaseContext());
                // Inflated with attachToRoot false and then added explicitly, so each successful
                // load adds exactly one child to the container.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ads_layout, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);

                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                // The AdChoices view is created only once. A later load finds adChoicesView set
                // and does not add a second copy.
                if (adChoicesView == null && adChoicesContainer != null) {
                    adChoicesView = new com.facebook.ads.AdChoicesView(getBaseContext(), nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);
                }

                AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when an ad has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Only the title and call-to-action button are listed as clickable; the container,
                // media and icon are passed separately to the registration call.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Registering a touch to the native ad view
                nativeAd.registerViewForInteraction(nativeAdContainer, nativeAdMedia, nativeAdIcon, clickableViews);

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {

            }
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }
            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                if (nativeAd != ad) {
                    return;
                }
                Log.d("detailmovie","onMediaDownloaded");
            }
        });
        // The load is asynchronous: the listener above fills the views later, on success.
        nativeAd.loadAd();

        setupBannerAds();


        movieItems = new ArrayList<>();
        relatedMovies = new ArrayList<>();
        categories = new ArrayList<>();


        // An empty or null mediaLinks keeps the previous static value, which may come from an
        // earlier instance of this screen.
        if (movugreat.mediaLinks != null && !movugreat.mediaLinks.isEmpty()) {
            sourceMovies = movugreat.mediaLinks;
        }
        // Only the first source entry is read. Its message and link become the text and target of
        // the notice built by showDownloadNotice and DialogOkListener.
        if (sourceMovies != null) {
            MediaLink firstItem = sourceMovies.get(0);
            popupMessage = firstItem.getMessage();
            popupLink = firstItem.getLink();
        }


        // These extra keys are the same strings used as favorites columns in toggleFavorite, so a
        // favorites row can be turned back into this intent.
        Intent intent = getIntent();
        movieId = intent.getStringExtra("unid");
        movieName = intent.getStringExtra("unmee");
        thumbUrl = intent.getStringExtra("unthum");
        descriptionText = intent.getStringExtra("descun");
        detailImageUrl = intent.getStringExtra("detum");


        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        channelNameView = findViewById(R.id.txt_channelname);
        channelNameView.setText(movieName);
        descriptionView = findViewById(R.id.tvDescription);
        // Shows the description passed in the intent, parsed as HTML. bindViews replaces it with
        // the server's description once the first movie has been parsed.
        descriptionView.setText(Html.fromHtml(descriptionText));

        descriptionView.setOnClickListener(clickListener);
        detailTextView = findViewById(R.id.txt_channel_detail);
        // Temporarily shows the "detum" extra; bindViews later overwrites it with the parsed
        // movie's detail text.
        detailTextView.setText(detailImageUrl);

        channelImage = findViewById(R.id.img_channel);
        // Both header images load the same thumbUrl through Glide.
        Glide.with(this)
                .load(thumbUrl)
                .into(channelImage);

        channelImageAlt = findViewById(R.id.img_channel2);
        Glide.with(this)
                .load(thumbUrl)
                .into(channelImageAlt);

        // Started last, so every view that bindViews looks up or changes has already been set up
        // above when the task finishes.
        loadDetailAsync();
    }

    /**
     * Builds one request URL by joining fixed StringCrypt.decrypt pieces with movieId, the user
     * id, the session id and packageName. The URL is passed as a one-element array, which
     * DetailLoadTask reads as urls[0]. loadPlayerSourcesAsync builds the identical URL and differs
     * only in the task that handles the response.
     */
    private void loadDetailAsync() {
        new DetailLoadTask().execute(new String[]{StringCrypt.decrypt("\u01a0\u01c6\u01d2\u01c6\u0146\u013a\u012c\u01c4\u01bc\u01de\u01c4\u01a4\u0138\u01ac\u01ac\u01b6\u01bc\u01c2\u019c\u013a\u019e\u01ae\u01c8\u01d0\u01b0\u0130\u01c0\u0190\u019c\u01b8\u01c8\u01d2\u012e\u01bc\u019e\u01b0\u015c\u01b8\u01c4\u01ba\u01ce\u01ac\u01ba\u0158",
                "housing") + movieId + StringCrypt.decrypt("\u011c\u01b2\u01ac\u01d2\u0194\u01a2\u0148", "housing") + UserInfo.getUserId()
                + StringCrypt.decrypt("\u011c\u01b2\u01ac\u01d2\u019c\u01b6\u01b8\u014a", "housing") + SessionInfo.getSessionId()
                + StringCrypt.decrypt("\u011c\u01a4\u01de\u0146\u0136\u0156", "housing") + packageName});
    }

    /**
     * Same URL as loadDetailAsync, but PlayerSourcesTask uses the response only to rebuild the
     * source and subtitle lists. Called from onRestart.
     */
    private void loadPlayerSourcesAsync() {
        new PlayerSourcesTask().execute(new String[]{StringCrypt.decrypt("\u01a0\u01c6\u01d2\u01c6\u0146\u013a\u012c\u01c4\u01bc\u01de\u01c4\u01a4\u0138\u01ac\u01ac\u01b6\u01bc\u01c2\u019c\u013a\u019e\u01ae\u01c8\u01d0\u01b0\u0130\u01c0\u0190\u019c\u01b8\u01c8\u01d2\u012e\u01bc\u019e\u01b0\u015c\u01b8\u01c4\u01ba\u01ce\u01ac\u01ba\u0158",
                "housing") + movieId + StringCrypt.decrypt("\u011c\u01b2\u01ac\u01d2\u0194\u01a2\u0148", "housing") + UserInfo.getUserId()
                + StringCrypt.decrypt("\u011c\u01b2\u01ac\u01d2\u019c\u01b6\u01b8\u014a", "housing") + SessionInfo.getSessionId()
                + StringCrypt.decrypt("\u011c\u01a4\u01de\u0146\u0136\u0156", "housing") + packageName});
    }


    /**
     * Both the Facebook and AdMob banner views are always created and added, but only the network
     * chosen by STATUS is loaded first, and the other acts as its fallback. Example: with STATUS
     * "0" the Facebook banner loads, and on error its container is hidden while AdMob loads into
     * the second container. STATUS "1" does the reverse, and "2" uses only the StartApp banner.
     * adRequest is built once and reused by both fallback paths.
     */
    private void setupBannerAds() {

        banner11Container = findViewById(R.id.banners11);
        banner12Container = findViewById(R.id.banners12);

        startAppBanner = findViewById(R.id.startApp77);
        // Hidden at first, so the StartApp banner appears only after its listener receives an ad.
        startAppBanner.hideBanner();

        // FB Banner
        fbBanner = new com.facebook.ads.AdView(this, fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        banner11Container.addView(fbBanner);

        // AdMob Banner
        adMobBanner = new AdView(this);
        adMobBanner.setAdUnitId(bannerId);
        adMobBanner.setAdSize(AdSize.SMART_BANNER);
        banner12Container.addView(adMobBanner);

        adRequest = new AdRequest.Builder().build();

        if (Objects.equals(adStatus, "0")) {
            // Facebook Banner
            fbBanner.loadAd();
            setupFbBannerListener();

        } else if (Objects.equals(adStatus, "1")) {
            // AdMob Banner
            adMobBanner.loadAd(adRequest);
            setupAdMobBannerListener();

        } else if (Objects.equals(adStatus, "2")) {
            //StartApp Ads
            setupStartAppBanner();

        }
    }

    /**
     * Facebook first with a one-step fallback: on error, banner11 is hidden and an AdMob banner is
     * requested. Success or failure of that AdMob request decides whether banner12 is shown; there
     * is no further fallback.
     */
    private void setupFbBannerListener() {
        fbBanner.setAdListener(new com.facebook.ads.AdListener() {
            //Facebook Ads
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                banner11Container.setVisibility(View.GONE);
                adMobBanner.loadAd(adRequest);
                adMobBanner.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        banner12Container.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        banner12Container.setVisibility(View.GONE);
                    }
                });
            }

            public void onAdLoaded(com.facebook.ads.Ad ad) {
                banner11Container.setVisibility(View.VISIBLE);
            }

            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

        });
    }

    /**
     * AdMob first with a one-step fallback: when AdMob fails, banner12 is hidden and the Facebook
     * banner is loaded. Facebook's own error then only hides banner11.
     */
    private void setupAdMobBannerListener() {
        if (adMobBanner != null) {
            adMobBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    banner12Container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    banner12Container.setVisibility(View.GONE);
                    fbBanner.loadAd();
                    fbBanner.setAdListener(new com.facebook.ads.AdListener() {
                        //Facebook Ads
                        public void onError(com.facebook.ads.Ad ad, AdError adError) {
                            banner11Container.setVisibility(View.GONE);

                        }

                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            banner11Container.setVisibility(View.VISIBLE);
                        }

                        public void onAdClicked(com.facebook.ads.Ad ad) {
                        }

                        public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        }

                    });
                }
            });
        }
    }

    /**
     * Only reveals the banner when an ad arrives. A failed ad leaves it hidden as set in
     * setupBannerAds, and clicks need no handling here.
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
     * Opens movuarea with "which" set to "get" and a title taken from a string resource. Without a
     * network it only shows the connection toast.
     */
    private void openMovieList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, movuarea.class);
            intent.putExtra("which", "get");
            intent.putExtra("name", getString(R.string.waangdo));
            startActivity(intent);
        } else {
            showToastResource(R.string.kipehden);
        }
    }

    /**
     * Requires a network and a parsed movie; otherwise it shows the connection toast. With
     * PLAYDOWNLOAD "0" it opens the player at once. Otherwise it replaces both interstitial
     * listeners on every click, so the close callbacks reflect the current playRequested, and it
     * shows the preferred network's ad with the other as fallback. When neither ad is ready, this
     * click only triggers a new load and nothing opens.
     */
    public void playMovie() {
        if (NetworkUtils.isNetworkAvailable(this) && currentMovie != null) {
            Log.w("detailmovie", "clickplay: play");
            if (Objects.equals(playDownload, "0")) {
                openPlayerScreen();
            } else {
                // Each listener reloads its interstitial right after dismissal, so an ad is being
                // prepared for the next click before the user moves on.
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Load another ad
                        loadInterstitialAd();
                        if (playRequested) {
                            openPlayerScreen();
                        } else {
                            openExternalUrl();
                        }
                    }

                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }

                    public void onAdClicked(com.facebook.ads.Ad ad) {
                    }

                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    }
                });

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdClosed() {
                        loadInterstitialAd();
                        if (playRequested) {
                            openPlayerScreen();
                        } else {
                            openExternalUrl();
                        }
                    }
                });

                // Example: with STATUS "1", a loaded AdMob ad is shown; if AdMob is not ready but
                // Facebook is, the Facebook ad is shown instead. STATUS "2" ignores both and loads
                // a StartApp ad on demand.
                if (Objects.equals(adStatus, "0")) {
                    if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                } else if (Objects.equals(adStatus, "1")) {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    }
                } else if (Objects.equals(adStatus, "2")) {
                    showStartAppAd();
                }

                // Reloads only when neither network holds an ad. Since loadInterstitialAd requests
                // both, a ready ad on one side suppresses reloading the other.
                if (!fbInterstitial.isAdLoaded() && !interstitialAd.isLoaded()) {
                    loadInterstitialAd();
                }
            }

        } else {
            showToastResource(R.string.kipehden);
        }
    }

    /**
     * Only reachable after bindViews, which creates favStore and favValues and attaches this
     * listener. favValues is reused across clicks; put replaces earlier values under the same
     * keys. The column keys are the same ones used for the intent extras. When no movie was
     * parsed, the rating and year are saved empty.
     */
    public void toggleFavorite() {
        if (favStore.isFavorite(movieId)) {
            favStore.removeFavorite(movieId);
            favButton.setIconResource(R.drawable.icfav2);
            showToastResource(R.string.laimangarati);
        } else {
            favValues.put("unid", movieId);
            favValues.put("unmee", movieName);
            favValues.put("ratun", currentMovie == null ? null : currentMovie.getRating());
            favValues.put("contun", currentMovie == null ? null : currentMovie.getYear());
            favValues.put("unthum", thumbUrl);
            favValues.put("detum", detailImageUrl);
            favValues.put("descun", descriptionText);
            favStore.insert("crankzr", favValues, null);
            favButton.setIconResource(R.drawable.icfav);
            showToastResource(R.string.alahsagah);
        }
    }

    /**
     * Requires a network, a parsed movie and a non-empty trailer URL, because playUrl is derived
     * from the trailer URL. A missing trailer URL gives its own toast. With PLAYDOWNLOAD "0" it
     * opens playUrl directly; otherwise it follows the same ad sequence as playMovie, except that
     * both interstitials are reloaded after every attempt.
     */
    public void startDownload() {
        if (NetworkUtils.isNetworkAvailable(this) && currentMovie != null) {
            if (currentMovie.getTrailerUrl() == null || currentMovie.getTrailerUrl().isEmpty()) {
                showToastResource(R.string.marasai);
            } else {

                if (Objects.equals(playDownload, "0")) {
                    openExternalUrl();
                } else {
                    // Same routing as in playMovie. Because the download click cleared
                    // playRequested, a dismissed ad leads to openExternalUrl.
                    fbInterstitial.setAdListener(new InterstitialAdListener() {
                        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                            loadInterstitialAd();
                            if (playRequested) {
                                openPlayerScreen();
                            } else {
                                openExternalUrl();
                            }
                        }

                        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                        }

                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }

                        public void onAdClicked(com.facebook.ads.Ad ad) {

                        }

                        public void onAdLoaded(com.facebook.ads.Ad ad) {

                        }

                        public void onError(com.facebook.ads.Ad ad, AdError adError) {

                        }
                    });

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                        }

                        @Override
                        public void onAdClosed() {
                            loadInterstitialAd();
                            if (playRequested) {
                                openPlayerScreen();
                            } else {
                                openExternalUrl();
                            }
                        }
                    });


                    if (Objects.equals(adStatus, "0")) {
                        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } else if (Objects.equals(adStatus, "1")) {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                        }
                    } else if (Objects.equals(adStatus, "2")) {
                        showStartAppAd();
                    }
                    // Called whether or not an ad was shown, so both networks are asked for a new
                    // ad after each download click.
                    loadInterstitialAd();

                }
            }
        } else {
            showToastResource(R.string.kipehden);
        }
    }

    /**
     * Loads a StartApp ad on demand and shows it as soon as it arrives. The hidden, not-displayed
     * and failed-to-receive callbacks each continue to the player or the external URL according to
     * playRequested, so a StartApp failure does not block the user.
     */
    private void showStartAppAd() {
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        if (playRequested) {
                            openPlayerScreen();
                        } else {
                            openExternalUrl();
                        }
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        if (playRequested) {
                            openPlayerScreen();
                        } else {
                            openExternalUrl();
                        }
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                if (playRequested) {
                    openPlayerScreen();
                } else {
                    openExternalUrl();
                }
            }
        });
    }

    /**
     * Hands playUrl to whatever app handles ACTION_VIEW for that URI; playUrl is set in bindViews.
     */
    private void openExternalUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
        startActivity(intent);
    }

    /**
     * NORMAL movies open movugras with the title and the five parallel lists; any other movie
     * opens its stream URL with ACTION_VIEW. When a bare ACTION_VIEW resolves to no activity, a
     * new intent is built with the URI, otherwise the URI is set as data. Both branches end with
     * the same action and stream URI.
     */
    private void openPlayerScreen() {
        if (currentMovie.isNormal()) {
            Intent intent = new Intent(this, movugras.class);
            intent.putExtra("title", movieName);

            intent.putExtra("subs", subtitleNames);
            intent.putExtra("subs_url", subtitleUrls);
            intent.putExtra("src", sourceNames);
            intent.putExtra("type", sourceTypes);
            intent.putExtra("link", sourceLinks);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (intent.resolveActivity(getPackageManager()) == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentMovie.getStreamUrl()));
            } else {
                intent.setData(Uri.parse(currentMovie.getStreamUrl()));
            }
            startActivity(intent);
        }
    }

    /**
     * The spinner view is looked up again on every call, so this works even before any other view
     * binding has run.
     */
    private void setLoadingVisible(boolean visible) {
        loadingSpinner = findViewById(R.id.spin_kit);
        if (visible) {
            loadingSpinner.setVisibility(View.VISIBLE);
        } else {
            loadingSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Each network is skipped when its object is null, which is the case when PLAYDOWNLOAD is "0".
     * A new AdRequest is built for every call.
     */
    private void loadInterstitialAd() {
        if (fbInterstitial != null) {
            fbInterstitial.loadAd();
        }

        AdRequest request = new AdRequest.Builder().build();
        if (interstitialAd != null) {
            interstitialAd.loadAd(request);
        }
    }

    /**
     * Runs once, at the end of DetailLoadTask, whether parsing succeeded or not. It creates the
     * favorites store, wires the click listener, fills the category grid and related-movies
     * fragment when those lists have items, takes the first parsed movie as currentMovie, reveals
     * the content containers and hides the spinner.
     */
    private void bindViews() {

        favButton = findViewById(R.id.btnfav);
        favStore = new MovieDatabaseHelper(getApplicationContext());
        favValues = new ContentValues();

        // The icon is set only for a movie already in favorites; otherwise the button keeps the
        // icon from the layout.
        if (favStore.isFavorite(movieId)) {
            favButton.setIconResource(R.drawable.icfav);
        }

        downloadButton = findViewById(R.id.btndown);
        shareButton = findViewById(R.id.btnshare);
        playImage = findViewById(R.id.img_play);

        downloadButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        favButton.setOnClickListener(clickListener);
        playImage.setOnClickListener(clickListener);

        if (!categories.isEmpty()) {
            categoryRecycler = findViewById(R.id.cat_mov);
            categoryRecycler.setHasFixedSize(true);
            categoryRecycler.setNestedScrollingEnabled(false);
            // Two rows that scroll horizontally. With 5 categories, columns fill top then bottom,
            // giving three columns.
            categoryRecycler.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL,false));
            categoryRecycler.setVisibility(View.VISIBLE);
            categoryAdapter = new CategoryAdapter(this, categories);
            categoryRecycler.setAdapter(categoryAdapter);
        } else {
            Log.w("detailmovie", "setResult: kat empty");
        }

        if (!movieItems.isEmpty()) {
            // Only the first parsed movie is used. Further "kalbe" entries still add their
            // sources, subtitles, related items and categories to the shared lists.
            currentMovie = movieItems.get(0);

            // NORMAL movies use the trailer URL as it is. Other movies append movieName and a
            // fixed StringCrypt.decrypt suffix to it, so playUrl depends on the name passed in the
            // intent.
            if (currentMovie.isNormal()) {
                playUrl = currentMovie.getTrailerUrl();
            } else {
                playUrl = currentMovie.getTrailerUrl() + movieName + StringCrypt.decrypt("\u0114\u0198\u0148\u01ac\u01a8\u01b4\u01a4\u0198\u01b8","digie");
            }

            descriptionView.setText(Html.fromHtml(currentMovie.getDescription()));
            detailTextView.setText(currentMovie.getDetail());

        }

        if (!relatedMovies.isEmpty()) {
            fragmentManager = getSupportFragmentManager();
            relatedContainer = findViewById(R.id.rel_mov);
            viewAllButton = findViewById(R.id.viewall);
            relatedContainer.setVisibility(View.VISIBLE);
            viewAllButton.setOnClickListener(clickListener);

            MovieRowFragment fragment = MovieRowFragment.newInstance(relatedMovies);
            // commitAllowingStateLoss lets the fragment be placed even if this asynchronous
            // callback arrives after the activity state has been saved.
            fragmentManager.beginTransaction()
                    .replace(R.id.Container, fragment)
                    .commitAllowingStateLoss();

        }

        adsContainer = findViewById(R.id.adsthis);
        materialContainer = findViewById(R.id.material);

        cateContainer = findViewById(R.id.cate);
        mayYouContainer = findViewById(R.id.lyt_may_you);



        adsContainer.setVisibility(View.VISIBLE);
        materialContainer.setVisibility(View.VISIBLE);
        cateContainer.setVisibility(View.VISIBLE);
        mayYouContainer.setVisibility(View.VISIBLE);

        setLoadingVisible(false);



        // The play button appears 1000 ms after binding. The Handler is created on the main thread
        // because bindViews runs from onPostExecute.
        new Handler().postDelayed(() -> playImage.setVisibility(View.VISIBLE), 1000);
    }


    /**
     * Submitting a search opens movutra with the query under the "ibalpunsamo" extra; losing focus
     * collapses the search item and clears the text.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manuutamo, menu);

        MenuItem searchItem = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                android.support.v4.view.MenuItemCompat.collapseActionView(searchItem);
                searchView.setQuery("", false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(movubra.this, movutra.class);
                intent.putExtra("ibalpunsamo", query);
                startActivity(intent);
                searchView.clearFocus();
                // Returning false leaves the SearchView's default submit handling in place after
                // the new screen is started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The shared text is two string resources joined around movieName, with the app's package name
     * at the end, sent as plain text to any ACTION_SEND handler.
     */
    private void shareMovie() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                getResources().getString(R.string.tukamanga) + movieName
                        + getResources().getString(R.string.inyodentapuak) + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * Does not call super. It starts movudrop with CLEAR_TOP and SINGLE_TOP, which brings an
     * existing movudrop instance forward and finishes the activities above it, this one included.
     */
    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(this, movudrop.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainIntent);
    }





    /**
     * A popupLink of "*" only dismisses the dialog; any other value is opened with ACTION_VIEW.
     */
    class DialogOkListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (popupLink != null && popupLink.equals("*")) {
                dialog.dismiss();
            } else {
                Intent i= new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(popupLink));
                movubra.this.startActivity(i);
            }
        }
    }

    /**
     * The dialog is built immediately but shown after 500 ms, and only when popupMessage is
     * non-null and not "*". Example: a first source entry with message "*" shows nothing, even
     * though refreshRunnable called this method.
     */
    public void showDownloadNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setMessage(popupMessage);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.wokeh, new DialogOkListener());
        new Handler().postDelayed(() -> {
            if (popupMessage != null && !popupMessage.equals("*")) {
                builder.show();
            }
        }, 500L);
    }




    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the string resource first, so callers pass ids and every toast is short.
     */
    private void showToastResource(int resId) {
        showToast(getString(resId));
    }


    /**
     * Both come from the first sourceMovies entry in onCreate; "*" in either acts as a marker for
     * showing no dialog or opening no link.
     */
    String popupLink, popupMessage;

    /**
     * A raw AsyncTask: the fetch runs on a background thread, and onPostExecute runs on the main
     * thread, where parsing and bindViews can touch views safely.
     */
    @SuppressLint("StaticFieldLeak")
    private class DetailLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] url) {
            return fetchMovieDetail((String[]) url);
        }

        @Override
        protected void onPostExecute(Object data) {

            parseMovieDetail((String) data);
        }

        protected String fetchMovieDetail(String... urls) {
            return NetworkUtils.getResponse(urls[0]);
        }

        protected void parseMovieDetail(String jsonData) {
            super.onPostExecute(jsonData);

            // A null or empty response shows the connection toast. bindViews still runs with empty
            // lists, so currentMovie stays null and play or download clicks show the same toast.
            if (jsonData != null && jsonData.length() != 0) {
                try {
                    JSONObject response = new JSONObject(jsonData);
                    // Every "kalbe" entry becomes one MovieItem. A missing key raises
                    // JSONException, and because the catch is outside the loop, parsing stops at
                    // that point while items already collected remain.
                    JSONArray movieArray = response.getJSONArray("kalbe");

                    for (int i = 0; i < movieArray.length(); i++) {
                        JSONObject movieObj = movieArray.getJSONObject(i);
                        MovieItem movie = new MovieItem();
                        movie.setId(movieObj.getInt("unid"));
                        movie.setDescription(movieObj.getString("descun"));
                        movie.setRating(movieObj.getString("ratun"));
                        movie.setDetail(movieObj.getString("detum"));
                        movie.setStreamUrl(movieObj.getString("drecturl2"));
                        movie.setTrailerUrl(movieObj.getString("trailurl"));
                        movie.setYear(movieObj.getString("contun"));
                        // The flag decides how "drecturl" is read: an array of source objects for
                        // NORMAL, a single string otherwise.
                        movie.setNormal(movieObj.getString("flag").equals("NORMAL"));

                        if (movieObj.getString("flag").equals("NORMAL")) {
                            JSONObject movieObj2 = movieArray.getJSONObject(i);
                            JSONArray sourceArray = movieObj2.getJSONArray("drecturl");

                            for (int j = 0; j < sourceArray.length(); j++) {
                                JSONObject source = sourceArray.getJSONObject(j);
                                // Example: {src:"DV", link:L} adds three rows (DC, one, L), (VP,
                                // one, L) and (AP, one, L). Any other entry {src:S, type:T,
                                // link:L} adds the single row (S, T, L).
                                if (source.getString("src").equals("DV")) {
                                    sourceNames.add("DC");
                                    sourceTypes.add("one");
                                    sourceLinks.add(source.getString("link"));

                                    sourceNames.add("VP");
                                    sourceTypes.add("one");
                                    sourceLinks.add(source.getString("link"));

                                    sourceNames.add("AP");
                                    sourceTypes.add("one");
                                    sourceLinks.add(source.getString("link"));

                                } else {
                                    sourceNames.add(source.getString("src"));
                                    sourceTypes.add(source.getString("type"));
                                    sourceLinks.add(source.getString("link"));
                                }
                            }
                        } else {
                            movie.setDirectUrl(movieObj.getString("drecturl"));
                        }

                        // The movie is stored before its related, subtitle and category arrays are
                        // read, so a failure in those arrays still leaves this movie usable.
                        movieItems.add(movie);

                        // Each related item maps the server's "_el" keys onto MovieItem fields;
                        // "cncount_el" fills the year field.
                        JSONArray relatedArray = movieArray.getJSONObject(i).getJSONArray("morelike");
                        if (relatedArray.length() != 0) {
                            for (int j = 0; j < relatedArray.length(); j++) {
                                JSONObject relatedObj = relatedArray.getJSONObject(j);
                                MovieItem relatedMovie = new MovieItem();
                                relatedMovie.setId(relatedObj.getInt("sisi_el"));
                                relatedMovie.setTitle(relatedObj.getString("cname_el"));
                                relatedMovie.setRating(relatedObj.getString("cnrat_el"));
                                relatedMovie.setYear(relatedObj.getString("cncount_el"));
                                relatedMovie.setThumbnail(relatedObj.getString("cntumb_el"));
                                relatedMovie.setDescription(relatedObj.getString("cnsynop_el"));
                                relatedMovie.setDetail(relatedObj.getString("cndetail_el"));
                                relatedMovies.add(relatedMovie);
                            }
                        }

                        // Here subtitles are read for every entry, while PlayerSourcesTask reads
                        // them only for NORMAL entries.
                        JSONArray subtitleArray = movieArray.getJSONObject(i).getJSONArray("cnsubtitle");
                        for (int j = 0; j < subtitleArray.length(); j++) {
                            JSONObject subtitleObj = subtitleArray.getJSONObject(j);
                            subtitleNames.add(subtitleObj.getString("cnsub_cuc"));
                            subtitleUrls.add(subtitleObj.getString("cnsub_curl"));
                        }

                        JSONArray categoryArray = movieArray.getJSONObject(i).getJSONArray("cates");
                        if (categoryArray.length() != 0) {
                            for (int j = 0; j < categoryArray.length(); j++) {
                                JSONObject categoryObj = categoryArray.getJSONObject(j);
                                ServerInfo category = new ServerInfo();
                                category.setId(categoryObj.getString("cid"));
                                category.setName(categoryObj.getString("name"));
                                category.setImage(categoryObj.getString("imgs"));
                                categories.add(category);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToastResource(R.string.kipehden);
            }

            // Always reached, after success, JSON failure or an empty response, so the page leaves
            // the loading state in every case.
            bindViews();
        }
    }

    /**
     * Puts empty lists in place of the ones already handed to earlier intents, shows the notice
     * once if it has not been shown, hides the play button and refetches sources.
     * PlayerSourcesTask then fills the new lists.
     */
    @Override
    public void onRestart() {
        super.onRestart();


        sourceNames = new ArrayList<>();
        sourceTypes = new ArrayList<>();
        sourceLinks = new ArrayList<>();
        subtitleNames = new ArrayList<>();
        subtitleUrls = new ArrayList<>();

        if (!isRefreshing) {
            refreshRunnable.run();
        }

        // Hidden until PlayerSourcesTask finishes, so playback cannot start while the source lists
        // are empty. Before bindViews has run there is no play button to hide yet.
        if (playImage != null) {
            playImage.setVisibility(View.GONE);
        }

        loadPlayerSourcesAsync();

    }


    /**
     * Refetches the detail URL but only rebuilds the source and subtitle lists; currentMovie,
     * playUrl, related movies and categories stay as DetailLoadTask left them.
     */
    @SuppressLint("StaticFieldLeak")
    private class PlayerSourcesTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] url) {
            return fetchPlayerSources((String[]) url);
        }

        @Override
        protected void onPostExecute(Object data) {

            parsePlayerSources((String) data);
        }

        /**
         * Clears the lists on the main thread before the background fetch starts, so a repeated
         * refresh does not append to entries from an earlier run.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            sourceNames.clear();
            sourceTypes.clear();
            sourceLinks.clear();
            subtitleNames.clear();
            subtitleUrls.clear();

        }

        protected String fetchPlayerSources(String... urls) {
            return NetworkUtils.getResponse(urls[0]);
        }

        protected void parsePlayerSources(String jsonData) {
            super.onPostExecute(jsonData);

            if (jsonData != null && jsonData.length() != 0) {
                try {
                    JSONObject response = new JSONObject(jsonData);
                    JSONArray movieArray = response.getJSONArray("kalbe");

                    for (int i = 0; i < movieArray.length(); i++) {
                        MovieItem movie = new MovieItem();
                        JSONObject movieObj = movieArray.getJSONObject(i);

                        // Uses the same DV expansion as DetailLoadTask. Subtitles are collected
                        // only inside this NORMAL branch.
                        if (movieObj.getString("flag").equals("NORMAL")) {
                            JSONObject movieObj2 = movieArray.getJSONObject(i);
                            JSONArray sourceArray = movieObj2.getJSONArray("drecturl");

                            for (int j = 0; j < sourceArray.length(); j++) {
                                JSONObject source = sourceArray.getJSONObject(j);
                                if (source.getString("src").equals("DV")) {
                                    sourceNames.add("DC");
                                    sourceTypes.add("one");
                                    sourceLinks.add(source.getString("link"));

                                    sourceNames.add("VP");
                                    sourceTypes.add("one");
                                    sourceLinks.add(source.getString("link"));

                                    sourceNames.add("AP");
                                    sourceTypes.add("one");
                                    sourceLinks.add(source.getString("link"));

                                } else {
                                    sourceNames.add(source.getString("src"));
                                    sourceTypes.add(source.getString("type"));
                                    sourceLinks.add(source.getString("link"));
                                }
                            }

                            JSONArray subtitleArray = movieArray.getJSONObject(i).getJSONArray("cnsubtitle");
                            for (int j = 0; j < subtitleArray.length(); j++) {
                                JSONObject subtitleObj = subtitleArray.getJSONObject(j);
                                subtitleNames.add(subtitleObj.getString("cnsub_cuc"));
                                subtitleUrls.add(subtitleObj.getString("cnsub_curl"));
                            }
                        } else {
                            movie.setDirectUrl(movieObj.getString("drecturl"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToastResource(R.string.kipehden);
            }

            // Shown after success, a JSON error or an empty response, ending the hidden period
            // that onRestart started.
            playImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resumes the AdMob banner and the StartApp ad along with the activity.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adMobBanner != null) {
            adMobBanner.resume();
        }

        if (startAppAd != null) {
            startAppAd.onResume();
        }
    }

    /**
     * Dismisses and forgets any dialog, then pauses the AdMob banner before super.onPause and
     * StartApp after it.
     */
    @Override
    public void onPause() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (adMobBanner != null) {
            adMobBanner.pause();
        }

        super.onPause();

        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    /**
     * Each ad object is destroyed and its field set to null. The native ad is unregistered from
     * its views before it is destroyed. The settings store opened in onCreate is closed before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (fbBanner != null) {
            fbBanner.destroy();
            fbBanner = null;
        }

        if (fbInterstitial != null) {
            fbInterstitial.destroy();
            fbInterstitial = null;
        }

        if (adMobBanner != null) {
            adMobBanner.destroy();
            adMobBanner = null;
        }

        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }

        settingsStore.close();
        super.onDestroy();
    }
}
