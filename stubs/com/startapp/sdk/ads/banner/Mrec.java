/*
 * Plain stand-in for the StartApp ad SDK, which is not served. Own code with only the members
 * that the app calls. By default there is no ad to give: every load fails with "no fill" and
 * show does nothing. Only a test may turn fill on, with StartAppSDK.setFill(true).
 */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.startapp.sdk.adsbase.StartAppSDK;

/** A 300x250 banner view; it stays empty, the stand-in draws no ad. */
public class Mrec extends FrameLayout {

    private final BannerListener listener;

    public Mrec(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        StartAppSDK.post(() -> {
            if (StartAppSDK.hasFill()) {
                listener.onReceiveAd(this);
                // Impression follows receipt at once here; the real SDK waits until the banner is
                // seen.
                listener.onImpression(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }
}
