/*
 * Plain stand-in for the StartApp ad SDK, which is not served. Own code with only the members
 * that the app calls. By default there is no ad to give: every load fails with "no fill" and
 * show does nothing. Only a test may turn fill on, with StartAppSDK.setFill(true).
 */
package com.startapp.sdk.ads.banner;

import android.view.View;

public interface BannerListener {

    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onImpression(View banner);

    void onClick(View banner);
}
