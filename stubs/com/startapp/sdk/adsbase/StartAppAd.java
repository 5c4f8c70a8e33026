/*
 * Plain stand-in for the StartApp ad SDK, which is not served. Own code with only the members
 * that the app calls. By default there is no ad to give: every load fails with "no fill" and
 * show does nothing. Only a test may turn fill on, with StartAppSDK.setFill(true).
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class StartAppAd extends Ad {

    public enum AdMode { AUTOMATIC, FULLPAGE, VIDEO, REWARDED_VIDEO }

    private AdMode mode;
    private boolean loaded;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        this.mode = mode;
        StartAppSDK.post(() -> {
            if (StartAppSDK.hasFill()) {
                loaded = true;
                errorMessage = null;
                listener.onReceiveAd(this);
            } else {
                loaded = false;
                errorMessage = "no fill";
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    /** Shows a loaded ad: displayed, then (rewarded) video completed, then hidden. */
    public boolean showAd(AdDisplayListener listener) {
        if (!loaded) return false;
        loaded = false;
        // Callbacks run at once inside showAd and nothing appears, unlike the real SDK's
        // full-screen ad.
        listener.adDisplayed(this);
        if (mode == AdMode.REWARDED_VIDEO && videoListener != null) videoListener.onVideoCompleted();
        listener.adHidden(this);
        return true;
    }
}
