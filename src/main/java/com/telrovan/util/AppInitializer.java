package com.telrovan.util;

import android.content.Context;

import com.branefen.mostreams.SessionInfo;
import com.branefen.mostreams.UserInfo;

/**
 * Runs once for each process start: sets up the user id and a new session id.
 */
public class AppInitializer {
    public static void init(Context context) {
        UserInfo.init(context);
        SessionInfo.init();
    }
}
