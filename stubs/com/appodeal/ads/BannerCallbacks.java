/*
 * Plain stand-in for the Appodeal ad SDK, which is not served. Own code with only the members
 * that the app calls. By default there is no ad to give: initialisation completes, every load
 * fails with "no fill" and show does nothing. Only a test may turn fill on, with
 * Appodeal.setFill(true).
 */
package com.appodeal.ads;

public interface BannerCallbacks {

    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShown();

    void onBannerShowFailed();

    void onBannerClicked();

    void onBannerExpired();
}
