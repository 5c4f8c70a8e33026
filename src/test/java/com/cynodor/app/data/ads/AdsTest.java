/*
 * Drives the ad entry points on CynodorApp across provider ids and fill settings and counts,
 * through callbacks, how often each flow goes on. The provider id and both SDKs' fill flags are
 * static, so resetAds restores them after every test. Each test checks that callers always get
 * their close or no-reward callback, whether ads are off, unfilled or delivered, and that a reward
 * comes only from a delivered rewarded ad.
 */
package com.cynodor.app.data.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.appodeal.ads.Appodeal;
import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.testing.Wait;
import com.cynodor.app.ui.player.VideoPlayerActivity;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdConfig;

/** Ads through the stand-in SDKs: provider choice, ads off, no fill, a delivered ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final CynodorApp app = CynodorApp.get();
    /**
     * Atomic because ad callbacks may run on other threads while Wait.until reads the counters.
     */
    private final AtomicInteger closed = new AtomicInteger();
    private final AtomicInteger rewarded = new AtomicInteger();
    private final AtomicInteger notRewarded = new AtomicInteger();

    @After
    public void resetAds() {
        AdConfig.adProviderId = 0L;
        StartAppSDK.setFill(false);
        Appodeal.setFill(false);
    }

    private static Activity activity() {
        // A plain Activity is enough to host the ads.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void providerIsChosenByAdProviderId() {
        // getAdsManager follows the id at call time: 2 gives Appodeal, while 1 and any other id,
        // here 3, give StartApp.
        AdConfig.adProviderId = 2L;
        assertTrue(app.getAdsManager() instanceof AppodealAdsManager);
        AdConfig.adProviderId = 1L;
        assertTrue(app.getAdsManager() instanceof StartAppAdsManager);
        AdConfig.adProviderId = 3L;
        assertTrue(app.getAdsManager() instanceof StartAppAdsManager);
    }

    /** Ids other than 1 and 2 turn ads off: even with an ad to give, the flows go on and no reward is given. */
    @Test
    public void adsOffLetTheFlowsGoOnWithoutAReward() {
        AdConfig.adProviderId = 3L;
        // StartApp can fill, yet with id 3 nothing is shown, so the outcome comes from ads being
        // off rather than from no fill.
        StartAppSDK.setFill(true);
        Activity activity = activity();
        FrameLayout slot = new FrameLayout(activity);

        app.showInterstitialForCast(activity, closed::incrementAndGet);
        app.showCover(activity, closed::incrementAndGet);
        app.showRewardedVideo(activity, rewarded::incrementAndGet, notRewarded::incrementAndGet);
        app.loadMrec(activity, slot);
        // Runs callbacks posted to the main thread before counting.
        shadowOf(Looper.getMainLooper()).idle();

        // Interstitial and cover each close once, the rewarded ad ends without a reward, and the
        // banner slot gets no child view.
        assertEquals(2, closed.get());
        assertEquals(0, rewarded.get());
        assertEquals(1, notRewarded.get());
        assertEquals(0, slot.getChildCount());
    }

    /** With ads on and no fill from either SDK the player still loads its video. */
    @Test
    public void noFillThePlayerStillStarts() {
        // Neither SDK fills, as after resetAds; each provider must still let the player load page
        // data that points at the HLS master playlist.
        for (long provider : new long[] {1L, 2L}) {
            AdConfig.adProviderId = provider;
            VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                    new Intent().putExtra("player_guid", "2bf9f2e9-ed39-4036-8cd0-10861971ef4e")).setup().get();
            WebView web = player.findViewById(R.id.webViewPlayer);
            // The player loads its page with loadDataWithBaseURL, so the wait ends once a page has
            // been loaded.
            Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("/media/hls/master.m3u8"));
        }
    }

    /** Appodeal without fill falls back to StartApp without fill: the callers' flows go on, with no reward. */
    @Test
    public void noFillTheFlowsGoOnWithoutAReward() {
        AdConfig.adProviderId = 2L;
        Activity activity = activity();

        app.showInterstitialForCast(activity, closed::incrementAndGet);
        app.showCover(activity, closed::incrementAndGet);
        app.showRewardedVideo(activity, rewarded::incrementAndGet, notRewarded::incrementAndGet);

        // The fallback to StartApp runs asynchronously, so both counts are polled together.
        Wait.until(() -> closed.get() == 2 && notRewarded.get() == 1);
        assertEquals(0, rewarded.get());
    }

    @Test
    public void aDeliveredRewardedAdGivesTheReward() {
        Activity activity = activity();
        // Only StartApp fills here, so with id 1 the reward comes from StartApp's delivered ad.
        StartAppSDK.setFill(true);
        AdConfig.adProviderId = 1L;
        app.showRewardedVideo(activity, rewarded::incrementAndGet, notRewarded::incrementAndGet);
        Wait.until(() -> rewarded.get() == 1);

        StartAppSDK.setFill(false);
        // Fill switches to Appodeal so the second reward, bringing the count to 2, must come from
        // the Appodeal path.
        Appodeal.setFill(true);
        AdConfig.adProviderId = 2L;
        app.showRewardedVideo(activity, rewarded::incrementAndGet, notRewarded::incrementAndGet);
        Wait.until(() -> rewarded.get() == 2);
        assertEquals(0, notRewarded.get());
    }

    @Test
    public void aDeliveredInterstitialRunsOnClosedOnceAfterClose() {
        for (long provider : new long[] {1L, 2L}) {
            // Only the chosen provider fills, so the close callback comes from that provider's
            // delivered ad.
            StartAppSDK.setFill(provider == 1L);
            Appodeal.setFill(provider == 2L);
            AdConfig.adProviderId = provider;
            // Captured per pass as an effectively final local so the lambda can compare against
            // it.
            int before = closed.get();

            app.showInterstitialForCast(activity(), closed::incrementAndGet);

            Wait.until(() -> closed.get() == before + 1);
        }
        // A final idle after both passes shows no late second onClosed arrives for either
        // provider.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, closed.get());
    }
}
