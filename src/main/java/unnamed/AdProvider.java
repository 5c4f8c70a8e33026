/*
 * Contract between the screens and whichever ad manager is active. Banner calls take a container
 * view, while full-screen calls take the activity plus optional callbacks that continue the
 * caller's flow.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Ad provider used by CynodorApp and the screens (StartAppAdsManager, AppodealAdsManager).
 * Callbacks passed in are always run, with or without an ad, so the caller's flow continues.
 */
public interface AdProvider {

    void loadMrec(Activity activity, View container);

    void destroyBanner(View container);

    void showCover(Activity activity, Runnable onComplete);

    /**
     * Unlike showVideoInterstitialAndThen, this call takes no callback, so the caller cannot wait
     * for the ad to close.
     */
    void showVideoInterstitial(Activity activity, String placement);

    void showVideoInterstitialAndThen(Activity activity, String placement, Runnable onComplete);

    /** onRewarded runs only when the ad was watched to the end; otherwise onSkipped runs. */
    void showRewardedVideo(Activity activity, Runnable onRewarded, Runnable onSkipped);
}
