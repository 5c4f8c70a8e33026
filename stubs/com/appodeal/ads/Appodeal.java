/*
 * Plain stand-in for the Appodeal ad SDK, which is not served. Own code with only the members
 * that the app calls. By default there is no ad to give: initialisation completes, every load
 * fails with "no fill" and show does nothing. Only a test may turn fill on, with
 * Appodeal.setFill(true).
 */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.initializing.ApdInitializationCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile boolean fill = false;
    private static int initializedTypes = 0;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static BannerCallbacks bannerCallbacks;
    private static BannerView bannerView;

    private Appodeal() {
    }

    /** Test-only hook: true makes loads succeed and show run its callbacks. */
    public static void setFill(boolean deliver) {
        fill = deliver;
    }

    public static String getVersion() {
        // Fixed text here; the real SDK returns its version string.
        return "stand-in";
    }

    /**
     * Empty here; the real SDK switches test mode on or off.
     */
    public static void setTesting(boolean testing) {
    }

    /**
     * Ignored here; the real SDK turns autocache on or off per ad type.
     */
    public static void setAutoCache(int adTypes, boolean autoCache) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    /**
     * Completes with no adapter errors, then answers the first load of each ad type. Autocache
     * then keeps each initialised type loaded for as long as fill is on.
     */
    public static void initialize(Activity activity, String appKey, int adTypes,
                                  ApdInitializationCallback callback) {
        initializedTypes |= adTypes;
        MAIN.post(() -> {
            if (callback != null) callback.onInitializationFinished(new ArrayList<>());
            if ((adTypes & INTERSTITIAL) == INTERSTITIAL) load(INTERSTITIAL);
            if ((adTypes & REWARDED_VIDEO) != 0) load(REWARDED_VIDEO);
            if ((adTypes & BANNER_VIEW) != 0) load(BANNER_VIEW);
        });
    }

    private static void load(int adType) {
        switch (adType) {
            case INTERSTITIAL:
                if (interstitialCallbacks == null) return;
                if (fill) interstitialCallbacks.onInterstitialLoaded(false);
                else interstitialCallbacks.onInterstitialFailedToLoad();
                return;
            case REWARDED_VIDEO:
                if (rewardedVideoCallbacks == null) return;
                if (fill) rewardedVideoCallbacks.onRewardedVideoLoaded(false);
                else rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
                return;
            default:
                if (bannerCallbacks == null) return;
                if (fill) bannerCallbacks.onBannerLoaded(250, false);
                else bannerCallbacks.onBannerFailedToLoad();
        }
    }

    public static List<String> getNetworks(int adType) {
        // Always empty here, unlike the real SDK, which lists the networks for the type.
        return Collections.emptyList();
    }

    public static boolean isLoaded(int adType) {
        return fill && (initializedTypes & adType) == adType;
    }

    public static BannerView getBannerView(Activity activity) {
        if (bannerView == null || bannerView.getContext() != activity) bannerView = new BannerView(activity);
        return bannerView;
    }

    /** Shows a loaded ad: shown, then (rewarded) finished, then closed. Nothing when not loaded. */
    public static boolean show(Activity activity, int adType) {
        if (!isLoaded(adType)) return false;
        // Callbacks run at once inside show and nothing appears on screen, unlike the real SDK.
        switch (adType) {
            case INTERSTITIAL:
                if (interstitialCallbacks != null) {
                    interstitialCallbacks.onInterstitialShown();
                    interstitialCallbacks.onInterstitialClosed();
                }
                return true;
            case REWARDED_VIDEO:
                if (rewardedVideoCallbacks != null) {
                    rewardedVideoCallbacks.onRewardedVideoShown();
                    rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
                    rewardedVideoCallbacks.onRewardedVideoClosed(true);
                }
                return true;
            default:
                if (bannerCallbacks != null) bannerCallbacks.onBannerShown();
                return true;
        }
    }

    /**
     * Does nothing here; the real SDK hides the shown ad.
     */
    public static void hide(Activity activity, int adType) {
    }
}
