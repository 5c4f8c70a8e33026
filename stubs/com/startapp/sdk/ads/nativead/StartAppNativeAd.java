/*
 * Plain stand-in for the StartApp ad SDK, which is not served. Own code with only the members
 * that the app calls. By default there is no ad to give: every load fails with "no fill" and
 * show does nothing. Only a test may turn fill on, with StartAppSDK.setFill(true).
 */
package com.startapp.sdk.ads.nativead;

import android.content.Context;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {

    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(NativeAdPreferences prefs, AdEventListener listener) {
        StartAppSDK.post(() -> {
            nativeAds.clear();
            if (StartAppSDK.hasFill()) {
                for (int i = 1; i <= prefs.getAdsNumber(); i++) {
                    // Fixed text ads here, one per requested number; the real SDK fills them from
                    // its ad server.
                    nativeAds.add(new NativeAdDetails("Test ad " + i, "Stand-in native ad"));
                }
                errorMessage = null;
                listener.onReceiveAd(this);
            } else {
                errorMessage = "no fill";
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<>(nativeAds);
    }
}
