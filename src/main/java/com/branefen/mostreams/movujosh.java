/*
 * Application subclass that stores itself in a static field when constructed and runs
 * AppInitializer with the application context at startup.
 */
package com.branefen.mostreams;

import android.app.Application;

import com.telrovan.util.AppInitializer;

public class movujosh extends Application {

    private static movujosh instance;

    public String appName = "moviestream";

    public movujosh() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(getApplicationContext());

    }
}
