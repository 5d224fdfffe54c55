/*
 * Runs the launcher screen against a local test server and without one. With a server, it must
 * store settings, fill its static lists, start the home screen with row titles and images as
 * extras, and finish itself. Without a server, it must show an alert dialog, start nothing and
 * stay open.
 */
package com.branefen.mostreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.telrovan.db.KeyValueDatabaseHelper;
import com.telrovan.util.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStoresSettingsFillsListsAndOpensHome() throws Exception {
        // Screens.server() starts the test server; the second test clears
        // NetworkUtils.SERVER_PROPERTY to take the answer away again.
        Screens.server();
        movugreat launcher = Screens.start(movugreat.class, new Intent(RuntimeEnvironment.getApplication(), movugreat.class));
        // Blocks until the launcher has started its next activity and returns that intent.
        Intent home = Screens.waitForStarted(launcher);

        assertEquals(movudrop.class.getName(), home.getComponent().getClassName());
        assertEquals("Trending", home.getStringExtra("one"));
        assertEquals("Classics", home.getStringExtra("eight"));
        assertTrue(home.getStringExtra("imgone").endsWith("/img/row1.png"));
        assertTrue(launcher.isFinishing());
        // A fresh helper on the same context reads what the launcher stored, so these values must
        // have been written to the store.
        KeyValueDatabaseHelper store = new KeyValueDatabaseHelper(launcher);
        assertEquals("1", store.getValueByType("STATUS"));
        assertEquals("fb-native", store.getValueByType("NATIVEFB"));
        // These lists are static on movugreat, so their sizes reflect the last launcher that
        // loaded, here this one.
        assertEquals(18, movugreat.listOne.size());
        assertEquals(12, movugreat.listEight.size());
        assertEquals(4, movugreat.categoryItems.size());
        assertEquals(3, movugreat.slideItems.size());
        assertEquals("market://details?id=com.branefen.mostreams", movugreat.mediaLinks.get(0).getType());
    }

    @Test
    public void launcherWithNoAnswerShowsTheMessageAndOpensNothing() {
        System.clearProperty(NetworkUtils.SERVER_PROPERTY);
        movugreat launcher = Screens.start(movugreat.class, new Intent(RuntimeEnvironment.getApplication(), movugreat.class));
        // The dialog appears only after the failed request comes back, so the test polls for it.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Null here means the launcher started no activity at all.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(!launcher.isFinishing());
    }
}
