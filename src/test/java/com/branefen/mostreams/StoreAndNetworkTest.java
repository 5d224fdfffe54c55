/*
 * Tests the key-value settings store and the network helpers against the local test server.
 * NetworkUtils.getResponse takes either a full URL or a bare name resolved through the server
 * system property, and returns null on failure. GoogleLinkScraper pulls a stream map from a page,
 * and ServerLinkFetcher reads a confirm token while leaving cookies in movugras.httpCookies.
 */
package com.branefen.mostreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telrovan.db.KeyValueDatabaseHelper;
import com.telrovan.util.GoogleLinkScraper;
import com.telrovan.util.NetworkUtils;
import com.telrovan.util.ServerLinkFetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.MovieServer;

@RunWith(RobolectricTestRunner.class)
public class StoreAndNetworkTest {

    @Test
    public void settingsStoreReplacesAValueAndHasNoneForAnUnknownType() {
        KeyValueDatabaseHelper store = new KeyValueDatabaseHelper(RuntimeEnvironment.getApplication());
        store.setValue("STATUS", "0");
        // A second setValue for the same type replaces the first rather than adding a row.
        store.setValue("STATUS", "2");
        assertEquals("2", store.getValueByType("STATUS"));
        assertNull(store.getValueByType("NOPE"));
        store.close();
    }

    @Test
    public void responseComesFromAPlainUrlOrTheServerSettingAndIsNullOnFailure() throws Exception {
        MovieServer server = Screens.server();
        String base = server.apiUrl().replace("/api", "");
        assertTrue(NetworkUtils.getResponse(base + "/sub/1-en.srt").contains("Subtitles 1-en.srt"));
        // A bare name such as "home" resolves only through the server property set by
        // Screens.server().
        assertTrue(NetworkUtils.getResponse("home").contains("\"Trending\""));
        assertNull(NetworkUtils.getResponse(base + "/missing/1"));
        // Once the property is cleared, the same bare name gets no answer and returns null.
        System.clearProperty(NetworkUtils.SERVER_PROPERTY);
        assertNull(NetworkUtils.getResponse("home"));
    }

    @Test
    public void scraperReadsTheStreamMapAndFetcherTheCookieToken() throws Exception {
        String base = Screens.server().apiUrl().replace("/api", "");
        String map = new GoogleLinkScraper().scrape(base + "/vp/7");
        assertEquals(base + "/video/7.mp4?itag\\u003d22\\u0026id\\u003d7", map.split(",")[0].split("\\|")[1]);
        // A page with no stream map yields null.
        assertNull(new GoogleLinkScraper().scrape(base + "/sub/7-en.srt"));

        String token = new ServerLinkFetcher().fetch(base + "/dc/7?confirm=");
        assertTrue(token.matches("[0-9a-f]+"));
        assertEquals("download_warning_7", movugras.httpCookies.get(0).getName());
        // A response that sets no token cookie yields an empty string, not null.
        assertEquals("", new ServerLinkFetcher().fetch(base + "/video/7.mp4"));
    }
}
