/*
 * Checks three screens in Robolectric, each on its own: a page screen loads the URL passed in its
 * intent into its WebView, a chooser list keeps exactly one radio button checked as picks change,
 * and an icon-font text view uses a typeface loaded from assets that all instances share.
 */
package com.branefen.mostreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void webPageScreenOpensItsUrl() {
        // The value under the "url" extra is what the test expects the WebView to have loaded
        // last.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), movulast.class).putExtra("url", "http://127.0.0.1/page");
        movulast page = Screens.start(movulast.class, intent);
        assertEquals("http://127.0.0.1/page", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void qualityChooserKeepsOneChoice() {
        movumov chooser = Screens.start(movumov.class, new Intent(RuntimeEnvironment.getApplication(), movumov.class));
        RecyclerView list = chooser.findViewById(R.id.rv2);
        // Rows must be laid out before getChildAt can return them, and again after each click so
        // the checked states are read from rebound rows.
        Screens.laidOut(list, 1000);
        assertEquals("720", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        for (int pick : new int[]{1, 2}) {
            list.getChildAt(pick).findViewById(R.id.rbQlt).performClick();
            Screens.laidOut(list, 1000);
            // Only row pick may be checked; with pick 2, rows 0 and 1 must be off, so the earlier
            // pick of row 1 has been cleared.
            for (int i = 0; i < 3; i++) {
                RadioButton button = list.getChildAt(i).findViewById(R.id.rbQlt);
                assertEquals(i == pick, button.isChecked());
            }
        }
    }

    @Test
    public void iconFontTextUsesItsAssetFont() {
        movulimited text = new movulimited(RuntimeEnvironment.getApplication());
        assertNotSame(Typeface.DEFAULT, text.getTypeface());
        // The == comparison checks identity, not equality: two separately built views must hold
        // the same Typeface object.
        assertTrue(text.getTypeface() == new movulimited(RuntimeEnvironment.getApplication()).getTypeface());
    }
}
