// Stand-in for the StartApp SDK (com.startapp.android.publish), which can't be had here: only the
// members the app calls; no network. An ad fills when StartAppSDK.init was given a non-empty id.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
