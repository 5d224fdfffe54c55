package com.telrovan.util;

/**
 * The app's own strings stay hidden: nothing here decodes them, so decrypt hands the text back as
 * it is given, and the server stand-in knows the requests by that text.
 */
public class StringCrypt {
    public static String decrypt(String text, String key) {
        return text;
    }
}
