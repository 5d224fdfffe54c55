package com.telrovan.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a video page and returns its fmt_stream_map: comma-separated "code|url" entries, with the
 * page's escapes left as they are.
 */
public class GoogleLinkScraper {

    private static final Pattern STREAM_MAP = Pattern.compile("\"fmt_stream_map\"\\s*:\\s*\"([^\"]*)\"");

    /** The page's fmt_stream_map, or null when the page can't be read or has none. */
    public String scrape(String url) {
        String page = NetworkUtils.getResponse(url);
        if (page == null) {
            return null;
        }
        Matcher matcher = STREAM_MAP.matcher(page);
        return matcher.find() ? matcher.group(1) : null;
    }
}
