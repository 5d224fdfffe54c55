/*
 * Robolectric tests of which ad views the screens show, driven through Screens. banners sets
 * STATUS, BANNERFB and BANNER, opens a movulra list screen and encodes the visibility of its three
 * banner views as a text such as "+--". The other tests check the native ad on the home and detail
 * screens. They also check that opening a movie from a row shows the interstitial and that the
 * interstitial is loaded again afterwards.
 */
package com.branefen.mostreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Which banners a list screen shows for the settings given: Facebook, AdMob, StartApp. */
    private static String banners(String status, String facebookId, String admobId) {
        Screens.setting("STATUS", status);
        Screens.setting("BANNERFB", facebookId);
        Screens.setting("BANNER", admobId);
        // Only the three settings change between calls; the category id and empty name stay fixed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), movulra.class).putExtra("Id", "101").putExtra("name", "");
        movulra list = Screens.start(movulra.class, intent);
        // Runs 100 ms of queued work so that views set up after the screen starts are settled
        // before their visibility is read.
        Screens.idle(Duration.ofMillis(100));
        // Order is Facebook, AdMob, StartApp: "+--" means only the Facebook banner is visible.
        return shown(list.findViewById(R.id.bannerss)) + shown(list.findViewById(R.id.bannerss2))
                + shown(list.findViewById(R.id.startAppBanner1));
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "+" : "-";
    }

    @Test
    public void statusPicksTheBannerNetworkAndItsFallback() throws Exception {
        Screens.home();
        // As asserted: STATUS 0 prefers Facebook and falls back to AdMob when the Facebook id is
        // empty; 1 prefers AdMob and falls back to Facebook; 2 shows only StartApp; 3 shows none.
        assertEquals("+--", banners("0", "fb-banner", "admob-banner"));
        assertEquals("-+-", banners("0", "", "admob-banner"));
        assertEquals("-+-", banners("1", "fb-banner", "admob-banner"));
        assertEquals("+--", banners("1", "fb-banner", ""));
        assertEquals("--+", banners("2", "fb-banner", "admob-banner"));
        assertEquals("---", banners("3", "fb-banner", "admob-banner"));
    }

    @Test
    public void homeShowsTheNativeAdAndOpeningAMovieShowsTheInterstitial() throws Exception {
        movudrop home = Screens.home();
        LinearLayout nativeAd = home.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        assertEquals("Advertiser", ((TextView) nativeAd.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.hscroll).getVisibility());
        LinearLayout adRow = home.findViewById(R.id.hscrollContainer);
        assertTrue(adRow.getChildAt(0) instanceof NativeAdScrollView);

        // Loaded before the click; clicking a movie shows it, so isLoaded turns false, and after
        // the queued work runs it is loaded again.
        assertTrue(movudrop.interstitialAd.isLoaded());
        RecyclerView row = home.findViewById(R.id.rv_one);
        Screens.laidOut(row, 400);
        row.getChildAt(0).findViewById(R.id.rootLayout).performClick();
        assertFalse(movudrop.interstitialAd.isLoaded());
        Screens.idle();
        assertTrue("closed, then loaded again", movudrop.interstitialAd.isLoaded());

        // After a second movudrop is set up and destroyed, a click on the first home screen's row
        // must still open movubra.
        Robolectric.buildActivity(movudrop.class).setup().destroy();
        // Clears earlier recorded starts so that getNextStartedActivity reports this click's
        // result.
        shadowOf(home).clearNextStartedActivities();
        Screens.laidOut(row, 400).getChildAt(0).findViewById(R.id.rootLayout).performClick();
        assertEquals(movubra.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailScreenShowsTheNativeAd() throws Exception {
        Screens.home();
        movubra detail = Screens.detail("1", "");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals("Open", ((TextView) detail.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }
}
