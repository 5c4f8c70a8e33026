/*
 * Plain stand-in for the AppLovin SDK, which is not served. Own code with only the members that
 * the app calls (AppodealAdsManager sets the mediation provider through reflection).
 */
package com.applovin.sdk;

import android.content.Context;

/**
 * Ignores the provider here; the real SDK records it for mediation.
 */
public final class AppLovinSdk {

    private static AppLovinSdk instance;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String provider) {
    }
}
