/*
 * Plain stand-in for the AppLovin SDK, which is not served. Own code with only the members that
 * the app calls (AppodealAdsManager sets the mediation provider through reflection).
 */
package com.applovin.sdk;

public final class AppLovinMediationProvider {

    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
