/*
 * Builds the home screen: a category grid, an image slider and up to eight movie rows, each filled
 * from static lists held by movugreat, with row titles and header images taken from the hosting
 * activity's intent extras. onCreateView reads the ad ids from a key-value store, reads the extras
 * and calls setupRowOne. Each row setup then posts the next one on the fragment's handler 800 ms
 * later, so the rows appear one after another up to row eight. onViewCreated requests one Facebook
 * native ad and a strip of several native ads when rows two and five have data. Row buttons open a
 * full list screen, and each resume may show a promo dialog built from the extras.
 */
package com.telrovan.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.MobileAds;
import com.telrovan.adapter.CategoryAdapter;
import com.telrovan.adapter.MovieAdapter;
import com.telrovan.db.KeyValueDatabaseHelper;
import com.telrovan.model.MovieItem;
import com.telrovan.model.ServerInfo;
import com.telrovan.model.SliderItem;
import com.telrovan.util.NetworkUtils;
import com.telrovan.util.SpacingItemDecoration;
import com.branefen.mostreams.R;
import com.branefen.mostreams.movuarea;
import com.branefen.mostreams.movudrop;
import com.branefen.mostreams.movugreat;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Row views and adapters are looked up and built only for rows whose list is non-empty, so the
 * fields of an empty row stay null. Code that touches a row's views has to check that row's list
 * first.
 */
public class HomeFragment extends Fragment {

    /**
     * Static and public, so the value set in onCreateView is shared by every instance and can be
     * read without one. It stays null until a view is first created while a context is attached.
     */
    public static String packageName;

    /**
     * These fields hold the same list objects as the static fields of movugreat, not copies, so
     * the adapters built from them see any later change made there.
     */
    ArrayList<SliderItem> sliderItems;
    ArrayList<MovieItem> rowOneItems;
    ArrayList<MovieItem> rowTwoItems;
    ArrayList<MovieItem> rowThreeItems;
    ArrayList<MovieItem> rowFourItems;
    ArrayList<MovieItem> rowFiveItems;
    /**
     * Rows six to eight are assigned only in setupRowSix, not in setupRowOne. They stay null until
     * the chain of posted setups reaches row six, and setupRowSeven and setupRowEight rely on that
     * order.
     */
    ArrayList<MovieItem> rowSixItems;
    ArrayList<MovieItem> rowSevenItems;
    ArrayList<MovieItem> rowEightItems;


    /**
     * Shown in the horizontal two-row category grid; taken from movugreat.categoryItems in
     * setupRowOne.
     */
    ArrayList<ServerInfo> categories;
    RecyclerView categoryList;

    RelativeLayout homeLayout;
    RecyclerView rowOneList;
    RecyclerView rowTwoList;
    RecyclerView rowThreeList;
    RecyclerView rowFourList;
    RecyclerView rowFiveList;
    RecyclerView rowSixList;
    RecyclerView rowSevenList;
    RecyclerView rowEightList;
    //Adapters
    CategoryAdapter categoryAdapter;
    /**
     * Row one's adapter is built whenever row one has items, in both the grid layout and the
     * horizontal layout.
     */
    MovieAdapter rowOneAdapter;
    MovieAdapter rowTwoAdapter;
    MovieAdapter rowThreeAdapter;
    MovieAdapter rowFourAdapter;
    MovieAdapter rowFiveAdapter;
    MovieAdapter rowSixAdapter;
    MovieAdapter rowSevenAdapter;
    MovieAdapter rowEightAdapter;
    FancyButton btnOne;
    RelativeLayout rowOneLayout, rowTwoLayout, rowThreeLayout, rowOneBackground,
            rowTwoBackground, rowThreeBackground;
    ImageView rowOneImage, rowTwoImage, rowThreeImage, rowFourImage,
            rowFiveImage, rowSixImage, rowSevenImage, rowEightImage;
    RelativeLayout rowFourLayout, rowFiveLayout, rowSixLayout, rowSevenLayout, rowEightLayout;
    RelativeLayout rowFourBackground, rowFiveBackground, rowSixBackground, rowSevenBackground, rowEightBackground;

    TextView titleOne, titleTwo, titleThree, titleFour, titleFive,
            titleSix, titleSeven, titleEight,showTitle;

    FancyButton btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight;

    /**
     * A single instance is added to every row's RecyclerView, built from the offsets dimension. It
     * stays null if onCreateView ran while no activity was attached.
     */
    SpacingItemDecoration spacingDecoration;
    FrameLayout sliderContainer;
    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Looked up by type key for the ad ids. It is created in onCreateView only when the fragment
     * is added and has a context.
     */
    KeyValueDatabaseHelper appConfig;
    /**
     * Value stored under the key "ID"; onCreateView passes it to MobileAds.initialize.
     */
    String adId;


    /**
     * Requests up to five ads for the horizontal ad strip. loadAdList creates a new manager on
     * each call.
     */
    private NativeAdsManager nativeAdsManager;
    private LinearLayout nativeAdContainer;
    private NativeAdScrollView adView;
    /**
     * The single ad that is currently loading or shown. The listener compares each callback's ad
     * with this field, so a callback for a replaced ad does nothing; onDestroy unregisters and
     * destroys it.
     */
    NativeAd nativeAd;

    private LinearLayout nativeAdView;

    AdChoicesView adChoicesView;
    /**
     * The promo dialog while it is on screen. onPause dismisses it and sets the field back to
     * null.
     */
    private DialogInterface dialog;
    /**
     * Kept so that onDestroyView can dismiss the exit dialog together with the view.
     */
    private DialogInterface exitDialog;
    /**
     * Runs every delayed row setup and the delayed promo dialog. It is bound to the looper of the
     * thread that constructs the fragment, and onDestroyView clears everything still posted on it.
     */
    private final Handler handler = new Handler();
    /**
     * Row titles read from the intent extras "one" to "eight". A row button also sends its row's
     * title as the "title" extra.
     */
    String titleOneText, titleTwoText, titleThreeText, titleFourText, titleFiveText;
    /**
     * promoTitle decides whether the promo dialog shows at all. When promoUrl equals "*", the
     * dialog's button only closes it instead of opening a link.
     */
    String titleSixText, titleSevenText, titleEightText,promoUrl,promoMessage,promoTitle;
    /**
     * nativeFbId is the placement id used by both the single native ad and the ad strip. The image
     * fields hold header image URLs from the extras "imgone" to "imgeight"; a null or empty one
     * leaves its row without a header image.
     */
    String nativeFbId, imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven, imageEight;


    /**
     * Sets up config, ads, extras and the spacing decoration, then builds only row one before
     * returning the view; the other rows follow through posted delays.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the framework adds the returned
        // view itself.
        final View rootView = inflater.inflate(R.layout.mouvuelev, container, false);

        // getContext() is null before the fragment is attached, hence the guard. The helper
        // receives the application context, which lives as long as the process rather than as long
        // as the activity.
        if (isAdded() && getContext() != null) {
            packageName = getContext().getPackageName();
            appConfig = new KeyValueDatabaseHelper(getContext().getApplicationContext());
        }
        // Both ids are read again each time a view is created. The native-ad id serves the single
        // ad and the ad strip alike.
        adId = appConfig.getValueByType("ID");
        nativeFbId = appConfig.getValueByType("NATIVEFB");
        // Initializes the mobile ads SDK with the id read just above, before any row or ad view
        // exists.
        MobileAds.initialize(getActivity(), adId);

        // An absent extra comes back as null. A null title then shows empty text, and a null image
        // URL makes the row skip its header image and the left padding that goes with it.
        if (getActivity().getIntent() != null) {
            Intent recIntent;
            recIntent = getActivity().getIntent();
            titleOneText = recIntent.getStringExtra("one");
            titleTwoText = recIntent.getStringExtra("two");
            titleThreeText = recIntent.getStringExtra("three");
            titleFourText = recIntent.getStringExtra("four");
            titleFiveText = recIntent.getStringExtra("five");
            titleSixText = recIntent.getStringExtra("six");
            titleSevenText = recIntent.getStringExtra("seven");
            titleEightText = recIntent.getStringExtra("eight");
            imageOne = recIntent.getStringExtra("imgone");
            imageTwo = recIntent.getStringExtra("imgtwo");
            imageThree = recIntent.getStringExtra("imgthree");
            imageFour = recIntent.getStringExtra("imgfour");
            imageFive = recIntent.getStringExtra("imgfive");
            imageSix = recIntent.getStringExtra("imgsix");
            imageSeven = recIntent.getStringExtra("imgseven");
            imageEight = recIntent.getStringExtra("imgeight");
            promoTitle = recIntent.getStringExtra("promoTitle");
            promoMessage = recIntent.getStringExtra("promoMessage");
            promoUrl = recIntent.getStringExtra("promoUrl");

        }

        // Created before any row setup, because every row adds this decoration to its list.
        if (getActivity() != null) {
            spacingDecoration = new SpacingItemDecoration(getActivity(),
                    R.dimen.offsets);
        }

        // Kept so that showPromoDialog can hide the whole home layout while the promo is shown.
        homeLayout = rootView.findViewById(R.id.layhome);

        // Row one also fills the shared list fields that onViewCreated reads next, so it has to
        // run here and not later.
        setupRowOne(rootView);

        return rootView;

    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Runs after onCreateView has returned, so setupRowOne has already taken rowTwoItems and
        // rowFiveItems from movugreat.
        super.onViewCreated(view, savedInstanceState);

        //Native AD
        if (rowTwoItems != null && !rowTwoItems.isEmpty()) {
            // With no data for row two, the single native ad is never requested.
            loadNativeAd();
        }

        // The ad strip depends on row five's list, which onViewCreated checks about 3200 ms (four
        // posts of 800 ms) before setupRowFive builds that row.
        if (rowFiveItems != null && !rowFiveItems.isEmpty()) {
            loadAdList();
        }


    }

    /**
     * Loads a single Facebook native ad into the native ad container.
     */

    private void loadNativeAd() {

        // Does nothing without an attached activity, which the ad needs as its context. Each call
        // replaces nativeAd, so callbacks from an earlier ad fail the identity check below.
        if (getActivity() != null) {
            nativeAd = new NativeAd(getActivity(), nativeFbId);


            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeAd == null || nativeAd != ad || getView() == null) {
                        // Ignore callbacks for an ad other than the current one, or once the view
                        // is gone
                        return;
                    }
                    // Drops any earlier registration of this ad with views before the newly
                    // inflated views are registered below.
                    nativeAd.unregisterView();
                    // Looked up again on each load, because the view may have been recreated since
                    // the ad was requested.
                    nativeAdContainer = getView().findViewById(R.id.native_ad_container);

                    // The container becomes visible only here. onError does nothing, so a failed
                    // load leaves the container at whatever visibility the layout gives it.
                    nativeAdContainer.setVisibility(View.VISIBLE);

                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Add the Native Ad to the Native Ad View
                    nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ads_layout, nativeAdContainer, false);
                    // Inflated with attachToRoot false so that its layout params come from the
                    // container, then added by hand; each successful load adds one more child to
                    // the container.
                    nativeAdContainer.addView(nativeAdView);


                    // Create the ad choices view
                    LinearLayout adChoicesContainer = getView().findViewById(R.id.ad_choices_container);
                    // The AdChoices view is created only once per view. onDestroyView() clears it so that a
                    // new view gets a new one.
                    if (adChoicesView == null && adChoicesContainer != null) {
                        adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
                        // Index 0 puts the AdChoices view before any other child of its container.
                        adChoicesContainer.addView(adChoicesView, 0);

                    }

                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                    TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                    MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                    TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                    TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                    Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
                    // The call-to-action button is made INVISIBLE rather than GONE when the ad has
                    // none, so it still takes up its space in the layout.
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title and the call-to-action button respond to clicks; the body,
                    // social context and sponsored label do not.
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    // Registers the whole container for impressions and interaction, together with
                    // the media and icon views that the SDK fills with the ad's media and icon.
                    nativeAd.registerViewForInteraction(nativeAdContainer, nativeAdMedia, nativeAdIcon,clickableViews);
                }


                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Logs only for the current ad; media downloaded for a replaced ad is ignored.
                    if (nativeAd == ad) {
                        Log.d("ContentValues", "onMediaDownloaded");
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });


            // Request an ad
            nativeAd.loadAd();
        }
    }

    /**
     * Public, unlike loadNativeAd, but it likewise does nothing without an attached activity.
     */
    public void loadAdList() {

        if (getActivity() != null) {
            // Each call builds a new manager that asks for five ads under the same placement id.
            // loadAds below passes MediaCacheFlag.ALL, which asks the SDK to cache the media of
            // every ad.
            nativeAdsManager = new NativeAdsManager(getActivity(), nativeFbId, 5);
            nativeAdsManager.setListener(
                    new NativeAdsManager.Listener() {
                        @Override
                        public void onAdsLoaded() {
                            // The ads can arrive after the fragment has been detached, and without
                            // an activity no ad view can be made.
                            if (getActivity() == null) {
                                // No activity attached
                                return;
                            }

                            // One scroll view that pages through all the ads the manager loaded,
                            // using the SDK's fixed-height template.
                            adView = new NativeAdScrollView(getActivity(), nativeAdsManager,
                                    NativeAdView.Type.HEIGHT_300);

                            // Show the ad row and add the ad view to it
                            if (getView() != null) {
                                // The activity can outlive the view, so the ad view is built in
                                // any case but added only while a view exists. The strip is made
                                // visible before the ad view is added to its container.
                                getView().findViewById(R.id.hscroll).setVisibility(View.VISIBLE);
                                final LinearLayout adContainer = getView().findViewById(R.id.hscrollContainer);

                                adContainer.addView(adView);
                            }

                        }

                        // A failed load leaves the strip at its layout visibility, and nothing
                        // retries.
                        @Override
                        public void onAdError(final AdError adError) {
                            // Ad failed to load
                        }
                    });

            // Request an ad
            nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        }
    }


    /**
     * Shown when row one has no items. The dialog cannot be cancelled, so OK is the only way out,
     * and that leaves the app.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(),
                android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        dialogBuilder.setTitle(R.string.prob);
        dialogBuilder.setMessage(R.string.probdet);
        dialogBuilder.setCancelable(false);

        // Inside this lambda, dialog is the lambda's parameter, which is the exit dialog itself,
        // not the promo field of the same name.
        dialogBuilder.setPositiveButton("OK", (dialog, whichButton) -> {
            dialog.dismiss();
            // With true, moveTaskToBack moves the whole task to the back even when this activity
            // is not the task's root; finish then closes the activity.
            getActivity().moveTaskToBack(true);

            getActivity().finish();
        });
        exitDialog = dialogBuilder.show();
    }

    /**
     * Every toast in this fragment goes through here and uses the long duration.
     */
    private void showToast(final String text) {

        final int duration = Toast.LENGTH_LONG;
        final Toast toast = Toast.makeText(getActivity(), text, duration);
        toast.show();
    }

    /**
     * Resolves the string resource first; getString needs the fragment to be attached.
     */
    private void showToastById(final int id) {
        showToast(getString(id));
    }

    // Fades the row image as the list scrolls away from its start
    private float getScrollAlpha(RecyclerView recyclerView) {
        // Alpha starts at 0.4 and falls by 0.25 times the fraction of content scrolled. For
        // example, offset 500 in a range of 2000 gives 0.4 - 0.0625 = 0.3375, and it approaches
        // 0.15 near the far end. Callers use this only for a nonzero offset and set alpha 1 at
        // offset 0, so the image drops from full to about 0.4 on the first scroll.
        final float offset = recyclerView.computeHorizontalScrollOffset();
        final float range = recyclerView.computeHorizontalScrollRange();
        final float alpha = .4f + (offset * (-0.25f / range));
        return alpha;
    }

    /**
     * Also fills the shared list fields that onViewCreated and the later row setups read. Rows six
     * to eight are left to setupRowSix. The lists are used without a null check, so movugreat has
     * to hold them before this runs.
     */
    private void setupRowOne(View rootView) {

        // Fill categories, slideshow items and movie lists from the loaded data
        categories = movugreat.categoryItems;
        sliderItems = movugreat.slideItems;
        rowOneItems = movugreat.listOne;
        rowTwoItems = movugreat.listTwo;
        rowThreeItems = movugreat.listThree;
        rowFourItems = movugreat.listFour;
        rowFiveItems = movugreat.listFive;


        // Only warns. The rows are still built from whatever the lists already hold.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToastById(R.string.probdet);
        }

        // A horizontal grid with span count 2 gives two rows of categories that scroll sideways,
        // filling each column from top to bottom.
        if (!categories.isEmpty()) {
            categoryList = rootView.findViewById(R.id.cat_home);
            categoryList.setHasFixedSize(false);
            categoryList.setNestedScrollingEnabled(false);
            categoryList.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false));
            categoryList.setVisibility(View.VISIBLE);
            categoryAdapter = new CategoryAdapter(getActivity(), categories);
            categoryList.setAdapter(categoryAdapter);
        } else {
            Log.d("ContentValues", "getdata: mcatlist empty");
        }

        // The slider is a fragment placed in ContainerSlider through the activity's support
        // fragment manager, so it belongs to the activity, not to this fragment. It is replaced
        // each time a view is created.
        if (!sliderItems.isEmpty()) {
            fragmentManager = getActivity().getSupportFragmentManager();
            sliderContainer = rootView.findViewById(R.id.ContainerSlider);
            sliderContainer.setVisibility(View.VISIBLE);
            MovieSliderFragment movieSliderFragment = MovieSliderFragment.newInstance(sliderItems);
            fragmentManager.beginTransaction().replace(R.id.ContainerSlider, movieSliderFragment).commit();

        } else {
            Log.d("ContentValues", "getdata: slide empty");
        }

        // An empty row one is handled in the else branch below by the exit dialog, yet row two is
        // still posted afterwards.
        if (!rowOneItems.isEmpty()) {
            rowOneList = rootView.findViewById(R.id.rv_one);
            rowOneLayout = rootView.findViewById(R.id.rel_one);
            rowOneImage = rootView.findViewById(R.id.img_one);
            rowOneBackground = rootView.findViewById(R.id.rl_back1);
            titleOne = rootView.findViewById(R.id.txt_one);
            btnOne = rootView.findViewById(R.id.btn_one);
            rowOneAdapter = new MovieAdapter(getActivity(), rowOneItems);

            // With no second row, row one becomes the whole page: a three-column vertical grid
            // with its title, button and header image hidden and the dark primary background. The
            // button gets no listener in this layout.
            if (rowTwoItems == null || rowTwoItems.isEmpty()) {
                rowOneList.setNestedScrollingEnabled(false);
                rowOneList.setClipToPadding(false);
                rowOneList.setHasFixedSize(true);
                rowOneList.setLayoutManager(new GridLayoutManager(getActivity(), 3));

                titleOne.setVisibility(View.GONE);
                btnOne.setVisibility(View.GONE);
                rowOneImage.setVisibility(View.GONE);
                rowOneBackground.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                rowOneLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

            } else {
                // Otherwise row one is a horizontal strip whose header image slides and fades as
                // the list scrolls.
                rowOneList.setNestedScrollingEnabled(true);
                rowOneList.addOnScrollListener(
                        new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(
                                    final RecyclerView recyclerView,
                                    final int newState
                            ) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(
                                    final RecyclerView recyclerView,
                                    final int dx,
                                    final int dy
                            ) {
                                super.onScrolled(recyclerView, dx, dy);
                                if (recyclerView.computeHorizontalScrollOffset() != 0) {
                                    // The animation has zero duration and is kept with fill-after,
                                    // so the image jumps straight to the new position. Worked
                                    // example: at offset 200 the image moves from x = -19.99 to x
                                    // = -20.
                                    final TranslateAnimation tranz = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1F,
                                            (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1F, 0.0F, 0.0F);
                                    tranz.setFillAfter(true);
                                    tranz.setDuration(0);
                                    rowOneImage.startAnimation(tranz);
                                    rowOneImage.setAlpha(getScrollAlpha(recyclerView));
                                } else {
                                    // At offset 0 only the alpha is reset. No animation is
                                    // started, so the image keeps the translation from the last
                                    // nonzero offset.
                                    rowOneImage.setAlpha(1f);
                                }

                            }
                        });
                rowOneBackground.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                // Without a header image the list gets no left padding and loses nested scrolling.
                // With one, 440 px of unclipped left padding lets the first card start to the
                // right of the image and slide over it when scrolled.
                if (imageOne == null || imageOne.isEmpty()) {
                    rowOneList.setNestedScrollingEnabled(false);
                } else {
                    // Glide.with(this) ties the request to this fragment's lifecycle, while the
                    // later rows tie theirs to the activity.
                    Glide.with(this)
                            .load(imageOne)
                            .into(rowOneImage);

                    rowOneList.setClipToPadding(false);
                    rowOneList.setPadding(440, 0, 0, 0);
                }
                rowOneList.setHasFixedSize(false);
                rowOneList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

                // Only the horizontal layout calls setCount here; in the grid layout the adapter
                // stays as constructed.
                rowOneAdapter.setCount(15);
                titleOne.setText(titleOneText);

                // A shared listener that tells the rows apart by the id of the clicked view.
                btnOne.setOnClickListener(rowButtonListener);
            }

            // Each created view has new RecyclerViews and each setup runs once per view, so every
            // list gets the decoration exactly once.
            rowOneList.addItemDecoration(spacingDecoration);
            rowOneLayout.setVisibility(View.VISIBLE);
            rowOneList.setAdapter(rowOneAdapter);

        } else {
            // An empty first row is treated as a failed load, and the exit dialog ends the app.
            Log.d("ContentValues", "getdata: listone empty");
            showExitDialog();
        }
        // Row two follows 800 ms later. If the view is destroyed first, onDestroyView removes this
        // post. Down the chain, row eight appears about 7 × 800 = 5600 ms after row one.
        handler.postDelayed(
                () -> setupRowTwo(rootView),
                800);

    }


    private void setupRowTwo(View rootView) {

        // Dereferences rowTwoItems with no null check, unlike onViewCreated and setupRowOne.
        if (!rowTwoItems.isEmpty()) {
            titleTwo = rootView.findViewById(R.id.txt_two);
            btnTwo = rootView.findViewById(R.id.btn_two);
            rowTwoList = rootView.findViewById(R.id.rv_two);
            rowTwoLayout = rootView.findViewById(R.id.rel_two);
            rowTwoImage = rootView.findViewById(R.id.img_two);
            rowTwoBackground = rootView.findViewById(R.id.rl_back2);
            showTitle=rootView.findViewById(R.id.txt_show);
            // Grid mode here needs rowThreeItems to be non-null and empty, which is narrower than
            // row one's null-or-empty test. In grid mode the title moves to showTitle, and the row
            // button and its title are hidden.
            if (rowThreeItems != null && rowThreeItems.isEmpty()) {

                showTitle.setText(titleTwoText);
                rowTwoList.setHasFixedSize(true);
                rowTwoList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                btnTwo.setVisibility(View.GONE);
                titleTwo.setVisibility(View.GONE);
                showTitle.setVisibility(View.VISIBLE);
                rowTwoLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                rowTwoList.setNestedScrollingEnabled(true);

                rowTwoList.addOnScrollListener(
                        new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(
                                    final RecyclerView recyclerView,
                                    final int newState
                            ) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(
                                    final RecyclerView recyclerView,
                                    final int dx,
                                    final int dy
                            ) {
                                super.onScrolled(recyclerView, dx, dy);
                                if (recyclerView.computeHorizontalScrollOffset() != 0) {
                                    final TranslateAnimation tranz = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1F,
                                            (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1F, 0.0F, 0.0F);
                                    tranz.setFillAfter(true);
                                    tranz.setDuration(0);
                                    rowTwoImage.startAnimation(tranz);
                                    rowTwoImage.setAlpha(getScrollAlpha(recyclerView));
                                } else {
                                    rowTwoImage.setAlpha(1f);
                                }

                            }
                        });
                rowTwoBackground.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (imageTwo == null || imageTwo.isEmpty()) {
                    rowTwoList.setNestedScrollingEnabled(false);
                } else {

                    Glide.with(getActivity())
                            .load(imageTwo)
                            .into(rowTwoImage);
                    rowTwoList.setClipToPadding(false);
                    rowTwoList.setPadding(440, 0, 0, 0);
                }
                titleTwo.setText(titleTwoText);
                // showTitle is used only by the grid layout, so it is hidden in the horizontal
                // one.
                showTitle.setVisibility(View.GONE);
                rowTwoList.setHasFixedSize(false);
                rowTwoList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            }
            // Attached in both layouts, including the grid layout where the button is hidden.
            btnTwo.setOnClickListener(rowButtonListener);

            rowTwoList.addItemDecoration(spacingDecoration);
            rowTwoLayout.setVisibility(View.VISIBLE);
            // Unlike row one, the adapter is built after the layout choice, and setCount(15)
            // applies in the grid layout too.
            rowTwoAdapter = new MovieAdapter(getActivity(), rowTwoItems);
            rowTwoAdapter.setCount(15);
            rowTwoList.setAdapter(rowTwoAdapter);

        } else {
            Log.d("ContentValues", "getdata: listone empty");
        }

        // Posted whether or not row two had items, so the chain always reaches row eight unless
        // the view is destroyed first.
        handler.postDelayed(
                () -> setupRowThree(rootView),
                800);


    }
    //end setuprowtwo

    private void setupRowThree(View rootView) {

        // Rows three to eight always use the horizontal layout with a header image; unlike rows
        // one and two, they have no grid layout to fall back on.
        if (!rowThreeItems.isEmpty()) {
            rowThreeImage = rootView.findViewById(R.id.img_three);

            titleThree = rootView.findViewById(R.id.txt_three);
            rowThreeLayout = rootView.findViewById(R.id.rel_three);
            btnThree = rootView.findViewById(R.id.btn_three);
            rowThreeList = rootView.findViewById(R.id.rv_three);
            rowThreeBackground = rootView.findViewById(R.id.rl_back3);
            rowThreeList.setNestedScrollingEnabled(true);
            rowThreeList.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(
                                final RecyclerView recyclerView,
                                final int newState
                        ) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(
                                final RecyclerView recyclerView,
                                final int dx,
                                final int dy
                        ) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (recyclerView.computeHorizontalScrollOffset() != 0) {
                                final TranslateAnimation tranz = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1F,
                                        (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1F, 0.0F, 0.0F);
                                tranz.setFillAfter(true);
                                tranz.setDuration(0);
                                rowThreeImage.startAnimation(tranz);

                                rowThreeImage.setAlpha(getScrollAlpha(recyclerView));
                            } else {
                                rowThreeImage.setAlpha(1f);
                            }

                        }
                    });
            // A fixed dark colour is used here instead of the theme's primary colour used by rows
            // one and two.
            rowThreeBackground.setBackgroundColor(Color.parseColor("#181818"));

            // Same rule as row one: no image means no padding and no nested scrolling, but the
            // scroll listener above still moves and fades the empty image view.
            if (imageThree == null || imageThree.isEmpty()) {
                rowThreeList.setNestedScrollingEnabled(false);
            } else {

                Glide.with(getActivity())
                        .load(imageThree)
                        .into(rowThreeImage);
                rowThreeList.setClipToPadding(false);
                rowThreeList.setPadding(440, 0, 0, 0);
            }

            titleThree.setText(titleThreeText);

            btnThree.setOnClickListener(rowButtonListener);

            rowThreeList.setHasFixedSize(false);
            rowThreeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rowThreeList.addItemDecoration(spacingDecoration);
            rowThreeLayout.setVisibility(View.VISIBLE);
            rowThreeAdapter = new MovieAdapter(getActivity(), rowThreeItems);
            rowThreeAdapter.setCount(15);

            rowThreeList.setAdapter(rowThreeAdapter);
        } else {
            Log.d("ContentValues", "getdata: list 3 empty");
        }

        handler.postDelayed(
                () -> setupRowFour(rootView),
                800);
    }

    private void setupRowFour(View rootView) {
        // Same steps as row three for the fourth list. An empty list only logs, and row five is
        // still posted.
        if (!rowFourItems.isEmpty()) {
            rowFourList = rootView.findViewById(R.id.rv_four);
            rowFourImage = rootView.findViewById(R.id.img_four);
            rowFourBackground = rootView.findViewById(R.id.rl_back4);
            titleFour = rootView.findViewById(R.id.txt_four);
            rowFourLayout = rootView.findViewById(R.id.rel_four);
            btnFour = rootView.findViewById(R.id.btn_four);
            rowFourList = rootView.findViewById(R.id.rv_four);

            rowFourList.setNestedScrollingEnabled(true);
            rowFourList.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(
                                final RecyclerView recyclerView,
                                final int newState
                        ) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(
                                final RecyclerView recyclerView,
                                final int dx,
                                final int dy
                        ) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (recyclerView.computeHorizontalScrollOffset() != 0) {
                                final TranslateAnimation tranz = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1F,
                                        (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1F, 0.0F, 0.0F);
                                tranz.setFillAfter(true);
                                tranz.setDuration(0);
                                rowFourImage.startAnimation(tranz);

                                rowFourImage.setAlpha(getScrollAlpha(recyclerView));
                            } else {
                                rowFourImage.setAlpha(1f);
                            }

                        }
                    });

            rowFourBackground.setBackgroundColor(Color.parseColor("#181818"));
            if (imageFour == null || imageFour.isEmpty()) {
                rowFourList.setNestedScrollingEnabled(false);
            } else {

                Glide.with(getActivity())
                        .load(imageFour)
                        .into(rowFourImage);
                rowFourList.setClipToPadding(false);
                rowFourList.setPadding(440, 0, 0, 0);
            }
            titleFour.setText(titleFourText);

            btnFour.setOnClickListener(rowButtonListener);
            rowFourList.setHasFixedSize(false);
            rowFourList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rowFourList.addItemDecoration(spacingDecoration);
            rowFourLayout.setVisibility(View.VISIBLE);
            rowFourAdapter = new MovieAdapter(getActivity(), rowFourItems);
            rowFourAdapter.setCount(15);
            rowFourList.setAdapter(rowFourAdapter);
        } else {
            Log.d("ContentValues", "getdata: list 4 empty");
        }
        handler.postDelayed(
                () -> setupRowFive(rootView),
                800);


    }


    /**
     * Same steps as row three. Its list also gated loadAdList in onViewCreated, well before this
     * runs.
     */
    private void setupRowFive(View rootView) {

        if (!rowFiveItems.isEmpty()) {

            rowFiveImage = rootView.findViewById(R.id.img_five);
            rowFiveBackground = rootView.findViewById(R.id.rl_back5);
            titleFive = rootView.findViewById(R.id.txt_five);
            rowFiveLayout = rootView.findViewById(R.id.rel_five);
            btnFive = rootView.findViewById(R.id.btn_five);
            rowFiveList = rootView.findViewById(R.id.rv_five);

            rowFiveList.setNestedScrollingEnabled(true);
            rowFiveList.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(
                                final RecyclerView recyclerView,
                                final int newState
                        ) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(
                                final RecyclerView recyclerView,
                                final int dx,
                                final int dy
                        ) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (recyclerView.computeHorizontalScrollOffset() != 0) {
                                final TranslateAnimation tranz = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1F,
                                        (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1F, 0.0F, 0.0F);
                                tranz.setFillAfter(true);
                                tranz.setDuration(0);
                                rowFiveImage.startAnimation(tranz);

                                rowFiveImage.setAlpha(getScrollAlpha(recyclerView));
                            } else {
                                rowFiveImage.setAlpha(1f);
                            }

                        }
                    });

            rowFiveBackground.setBackgroundColor(Color.parseColor("#181818"));

            if (imageFive == null || imageFive.isEmpty()) {
                rowFiveList.setNestedScrollingEnabled(false);
            } else {
                Glide.with(getActivity())
                        .load(imageFive)
                        .into(rowFiveImage);
                rowFiveList.setClipToPadding(false);
                rowFiveList.setPadding(440, 0, 0, 0);
            }

            titleFive.setText(titleFiveText);

            btnFive.setOnClickListener(rowButtonListener);
            rowFiveList.setHasFixedSize(false);
            rowFiveList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rowFiveList.addItemDecoration(spacingDecoration);
            rowFiveLayout.setVisibility(View.VISIBLE);
            rowFiveAdapter = new MovieAdapter(getActivity(), rowFiveItems);
            rowFiveAdapter.setCount(15);
            rowFiveList.setAdapter(rowFiveAdapter);
        } else {
            Log.d("ContentValues", "getdata: list 5 empty");
        }

        handler.postDelayed(
                () -> setupRowSix(rootView),
                800);

    }

    private void setupRowSix(View rootView) {
        // Rows six to eight are read from movugreat only now, about 4000 ms after row one, so they
        // see those lists as they stand at this moment rather than at onCreateView.
        rowSixItems = movugreat.listSix;
        rowSevenItems = movugreat.listSeven;
        rowEightItems = movugreat.listEight;

        if (!rowSixItems.isEmpty()) {

            rowSixBackground = rootView.findViewById(R.id.rl_back6);
            rowSixImage = rootView.findViewById(R.id.img_six);

            titleSix = rootView.findViewById(R.id.txt_six);
            rowSixLayout = rootView.findViewById(R.id.rel_six);
            btnSix = rootView.findViewById(R.id.btn_six);
            rowSixList = rootView.findViewById(R.id.rv_six);
            rowSixList.setNestedScrollingEnabled(true);

            rowSixList.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(
                                final RecyclerView recyclerView,
                                final int newState
                        ) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(
                                final RecyclerView recyclerView,
                                final int dx,
                                final int dy
                        ) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (recyclerView.computeHorizontalScrollOffset() != 0) {
                                final TranslateAnimation tranz = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1F,
                                        (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1F, 0.0F, 0.0F);
                                tranz.setFillAfter(true);
                                tranz.setDuration(0);
                                rowSixImage.startAnimation(tranz);

                                rowSixImage.setAlpha(getScrollAlpha(recyclerView));
                            } else {
                                rowSixImage.setAlpha(1f);
                            }

                        }
                    });

            rowSixBackground.setBackgroundColor(Color.parseColor("#181818"));
            if (imageSix == null || imageSix.isEmpty()) {
                rowSixList.setNestedScrollingEnabled(false);
            } else {

                Glide.with(getActivity())
                        .load(imageSix)
                        .into(rowSixImage);
                rowSixList.setClipToPadding(false);
                rowSixList.setPadding(440, 0, 0, 0);
            }
            titleSix.setText(titleSixText);

            btnSix.setOnClickListener(rowButtonListener);
            rowSixList.setHasFixedSize(false);
            rowSixList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rowSixList.addItemDecoration(spacingDecoration);
            rowSixLayout.setVisibility(View.VISIBLE);
            rowSixAdapter = new MovieAdapter(getActivity(), rowSixItems);
            rowSixAdapter.setCount(15);
            rowSixList.setAdapter(rowSixAdapter);
        } else {
            Log.d("ContentValues", "getdata: list 6 empty");
        }

        handler.postDelayed(
                () -> setupRowSeven(rootView),
                800);

    }


    private void setupRowSeven(View rootView) {


        // rowSevenItems is set by setupRowSix, and this method is reached only through that
        // method's post.
        if (!rowSevenItems.isEmpty()) {////row 7

            rowSevenBackground = rootView.findViewById(R.id.rl_back7);
            rowSevenImage = rootView.findViewById(R.id.img_seven);

            titleSeven = rootView.findViewById(R.id.txt_seven);
            rowSevenLayout = rootView.findViewById(R.id.rel_seven);
            btnSeven = rootView.findViewById(R.id.btn_seven);
            rowSevenList = rootView.findViewById(R.id.rv_seven);
            rowSevenList.setNestedScrollingEnabled(true);

            rowSevenList.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(
                                final RecyclerView recyclerView,
                                final int newState
                        ) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(
                                final RecyclerView recyclerView,
                                final int dx,
                                final int dy
                        ) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (recyclerView.computeHorizontalScrollOffset() != 0) {
                                final TranslateAnimation tranz = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1F,
                                        (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1F, 0.0F, 0.0F);
                                tranz.setFillAfter(true);
                                tranz.setDuration(0);
                                rowSevenImage.startAnimation(tranz);

                                rowSevenImage.setAlpha(getScrollAlpha(recyclerView));
                            } else {
                                rowSevenImage.setAlpha(1f);
                            }

                        }
                    });
            rowSevenBackground.setBackgroundColor(Color.parseColor("#181818"));
            if (imageSeven == null || imageSeven.isEmpty()) {
                rowSevenList.setNestedScrollingEnabled(false);
            } else {

                Glide.with(getActivity())
                        .load(imageSeven)
                        .into(rowSevenImage);
                rowSevenList.setClipToPadding(false);
                rowSevenList.setPadding(440, 0, 0, 0);
            }
            titleSeven.setText(titleSevenText);

            btnSeven.setOnClickListener(rowButtonListener);
            rowSevenList.setHasFixedSize(false);
            rowSevenList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rowSevenList.addItemDecoration(spacingDecoration);
            rowSevenLayout.setVisibility(View.VISIBLE);
            rowSevenAdapter = new MovieAdapter(getActivity(), rowSevenItems);
            rowSevenAdapter.setCount(15);
            rowSevenList.setAdapter(rowSevenAdapter);
        } else {
            Log.d("ContentValues", "getdata: list 7 empty");
        }

        handler.postDelayed(
                () -> setupRowEight(rootView),
                800);


    }////end setuprowseven

    /**
     * Last in the chain; it posts nothing further.
     */
    private void setupRowEight(View rootView) {


        if (!rowEightItems.isEmpty()) {////row 8

            rowEightBackground = rootView.findViewById(R.id.rl_back8);
            rowEightImage = rootView.findViewById(R.id.img_eight);

            titleEight = rootView.findViewById(R.id.txt_eight);
            rowEightLayout = rootView.findViewById(R.id.rel_eight);
            btnEight = rootView.findViewById(R.id.btn_eight);
            rowEightList = rootView.findViewById(R.id.rv_eight);
            rowEightList.setNestedScrollingEnabled(true);

            rowEightList.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(
                                final RecyclerView recyclerView,
                                final int newState
                        ) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(
                                final RecyclerView recyclerView,
                                final int dx,
                                final int dy
                        ) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (recyclerView.computeHorizontalScrollOffset() != 0) {
                                final TranslateAnimation tranz = new TranslateAnimation((0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1F,
                                        (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1F, 0.0F, 0.0F);
                                tranz.setFillAfter(true);
                                tranz.setDuration(0);
                                rowEightImage.startAnimation(tranz);

                                rowEightImage.setAlpha(getScrollAlpha(recyclerView));
                            } else {
                                rowEightImage.setAlpha(1f);
                            }

                        }
                    });
            rowEightBackground.setBackgroundColor(Color.parseColor("#181818"));
            if (imageEight == null || imageEight.isEmpty()) {
                rowEightList.setNestedScrollingEnabled(false);
            } else {

                Glide.with(getActivity())
                        .load(imageEight)
                        .into(rowEightImage);
                rowEightList.setClipToPadding(false);
                rowEightList.setPadding(440, 0, 0, 0);
            }
            titleEight.setText(titleEightText);

            btnEight.setOnClickListener(rowButtonListener);
            rowEightList.setHasFixedSize(false);
            rowEightList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rowEightList.addItemDecoration(spacingDecoration);
            rowEightLayout.setVisibility(View.VISIBLE);
            rowEightAdapter = new MovieAdapter(getActivity(), rowEightItems);
            rowEightAdapter.setCount(15);
            rowEightList.setAdapter(rowEightAdapter);
        } else {
            Log.d("ContentValues", "getdata: list 8 empty");
        }

    }////end setupRowEight

    // Opens the full list for the row whose button was clicked
    private View.OnClickListener rowButtonListener = v -> {
        // The field is initialized when the fragment is constructed, so it already exists when any
        // row setup attaches it. Each case sends a zero-based row index as a string plus that
        // row's title. For example, btn_three sends which "2" with titleThreeText.
        Intent intent = new Intent(getActivity().getApplicationContext(), movuarea.class);
        switch (v.getId()) {
            case R.id.btn_one:
                // Connectivity is checked at click time. When offline, only a toast shows and no
                // screen starts.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "0");
                    intent.putExtra("title", titleOneText);
                    startActivity(intent);
                    // Every row requests the interstitial right after starting the list screen.
                    movudrop.showInterstitial();
                } else {
                    showToastById(R.string.kipehden);
                }
                break;
            case R.id.btn_two:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "1");
                    intent.putExtra("title", titleTwoText);
                    startActivity(intent);
                    movudrop.showInterstitial();
                } else {
                    showToastById(R.string.kipehden);
                }
                break;
            case R.id.btn_three:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "2");
                    intent.putExtra("title", titleThreeText);
                    startActivity(intent);
                    movudrop.showInterstitial();
                } else {
                    showToastById(R.string.kipehden);
                }
                break;
            case R.id.btn_four:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "3");
                    intent.putExtra("title", titleFourText);
                    startActivity(intent);
                    movudrop.showInterstitial();
                } else {
                    showToastById(R.string.kipehden);
                }
                break;
            case R.id.btn_five:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "4");
                    intent.putExtra("title", titleFiveText);
                    startActivity(intent);
                    movudrop.showInterstitial();
                } else {
                    showToastById(R.string.kipehden);
                }
                break;
            case R.id.btn_six:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "5");
                    intent.putExtra("title", titleSixText);
                    startActivity(intent);
                    movudrop.showInterstitial();
                } else {
                    showToastById(R.string.kipehden);
                }
                break;
            case R.id.btn_seven:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "6");
                    intent.putExtra("title", titleSevenText);
                    startActivity(intent);
                    movudrop.showInterstitial();
                } else {
                    showToastById(R.string.kipehden);
                }
                break;
            case R.id.btn_eight:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    intent.putExtra("which", "7");
                    intent.putExtra("title", titleEightText);
                    startActivity(intent);
                    movudrop.showInterstitial();
                } else {
                    showToastById(R.string.kipehden);
                }
                break;
        }

    };

    /**
     * The builder is prepared at once, but the dialog shows only after 1000 ms, and only for a
     * non-empty promoTitle.
     */
    private void showPromoDialog() {
        /** Building a Alert Dialog **/
        final android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(getContext(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        dialogBuilder.setMessage(promoMessage);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle(promoTitle);
        dialogBuilder.setPositiveButton("OK", new PromoClickListener());

        handler.postDelayed(() -> {
            // The title is checked when the post runs, not when the builder is made.
            if ((promoTitle != null) && !promoTitle.isEmpty()) {
                homeLayout.setVisibility(View.GONE);
                // Stored so that onPause can dismiss it. Because onResume calls showPromoDialog
                // each time, the promo comes back after every pause and resume.
                dialog = dialogBuilder.show();
            }

        }, 1000);
    }


    @Override
    public void onDestroyView() {
        // Clears the references to the ad views so that a new view builds them again. The row
        // setups and the promo still waiting are dropped with the exit dialog; a new view posts
        // and shows them again.
        nativeAdView = null;
        adChoicesView = null;
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        // Dismissing the dialog here keeps its window from outliving the view it was shown over.
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Clearing the field after dismissing lets the next showPromoDialog store a new dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        super.onPause();
    }

    /**
     * Calls showPromoDialog before super.onResume; its 1000 ms delay means the dialog shows after
     * the resume has finished.
     */
    @Override
    public void onResume() {
        // Show the promo dialog if a promo title is set
        showPromoDialog();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView. It unregisters the ad's views and then destroys the ad.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }

        super.onDestroy();
    }


    /**
     * An inner class, so it reads promoUrl from the fragment at click time. AlertDialog buttons
     * dismiss their dialog by default, so the dialog also closes when a link is opened.
     */
    class PromoClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog1, final int which) {

            // equals is called only after the null check; the value "*" makes the button only
            // close the dialog.
            if ((promoUrl != null) && promoUrl.equals("*")) {
                dialog1.dismiss();
            } else {
                // Any other URL is parsed and handed to whichever app handles ACTION_VIEW for it,
                // such as a browser for a web address.
                final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(promoUrl));
                startActivity(browserIntent);
            }
        }
    }


}
