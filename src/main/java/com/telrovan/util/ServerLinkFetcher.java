package com.telrovan.util;

import com.branefen.mostreams.movugras;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Asks a download link for its confirm token. The answer's cookies are kept in movugras.httpCookies,
 * which the player sends back with the video request.
 */
public class ServerLinkFetcher {

    /** The value of the download_warning cookie, or an empty text when there is none. */
    public String fetch(String url) {
        movugras.httpCookies.clear();
        String token = "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.getResponseCode();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() == null || !header.getKey().equalsIgnoreCase("Set-Cookie")) {
                    continue;
                }
                for (String value : header.getValue()) {
                    for (HttpCookie cookie : HttpCookie.parse(value)) {
                        movugras.httpCookies.add(cookie);
                        if (cookie.getName().startsWith("download_warning")) {
                            token = cookie.getValue();
                        }
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // A link that can't be read gives no token.
        }
        return token;
    }
}
