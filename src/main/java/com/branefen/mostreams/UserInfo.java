/*
 * Gives the app one user id that lasts across process starts: init reads it from the private
 * "user" preferences and, on first run only, makes a random UUID and saves it there for later
 * starts.
 */
package com.branefen.mostreams;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The user's id: made once and kept in the app's preferences.
 */
public class UserInfo {
    private static String userId;

    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = preferences.getString("id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("id", userId).apply();
        }
    }

    public static String getUserId() {
        return userId;
    }
}
