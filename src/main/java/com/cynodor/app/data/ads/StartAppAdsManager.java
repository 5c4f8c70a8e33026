/*
 * Shows StartApp ads on behalf of the app through the AdProvider contract: full-screen formats are
 * loaded on demand and shown as soon as they arrive, and MREC banners are placed into a
 * caller-supplied container. Every full-screen path goes through showAdWithMode, which checks that
 * the activity is still alive, optionally enforces the shared interstitial cooldown, and can retry
 * once with a fallback mode. Completion callbacks are always posted to the main thread, including
 * on early exits, so callers can resume their flow regardless of whether an ad appeared. The
 * rewarded path keeps its own load and show so it can tell a finished video from a skipped one.
 */
package com.cynodor.app.data.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ViewSetupTask;
import unnamed.AdProvider;

/**
 * AdProvider implementation backed by StartApp.
 *
 * ── Ad format mapping ────────────────────────────────────────────────────────
 *
 *  Interface method                  StartApp format          Notes
 *  ─────────────────────────────────────────────────────────────────────────
 *  loadMrec()                        Mrec banner              300x250 dp
 *  showCover()                       FULLPAGE
 *  showVideoInterstitial()           VIDEO                    Cooldown-capped, AUTOMATIC fallback
 *  showRewardedVideo()               REWARDED_VIDEO           onVideoCompleted() → reward granted
 */
public class StartAppAdsManager implements AdProvider {

    private static final String TAG    = "StartAppAdsManager";
    private static final String APP_ID = "YOUR_STARTAPP_APP_ID";
    /**
     * Minimum gap between interstitials: shown at t=100000 ms, a request at t=120000 gives a 20000
     * ms gap and is skipped, while one at t=131000 gives 31000 ms and proceeds.
     */
    private static final long INTERSTITIAL_COOLDOWN_MS = 30_000L;

    /**
     * Bound to the main looper, so every callback and container update posted through it runs on
     * the UI thread, whichever SDK thread triggered it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Zero means nothing has been shown yet, so the first cooldown check sees a gap far larger
     * than the window and passes.
     */
    private long lastInterstitialShownTime = 0L;

    public StartAppAdsManager(Context context) {
        // The application context is passed so the SDK does not hold on to whichever activity
        // created this manager.
        StartAppSDK.init(context.getApplicationContext(), APP_ID, false);
        Log.i(TAG, "▶ StartAppSDK.init() called  appId=" + APP_ID
                + "  SDK_INT=" + Build.VERSION.SDK_INT);
    }

    // ── QUALITY HELPERS ───────────────────────────────────────────────────────

    private boolean isCooldownActive() {
        // Shared by every cooldown-capped path, so a plain interstitial and a video interstitial
        // count against the same window.
        return (System.currentTimeMillis() - lastInterstitialShownTime) < INTERSTITIAL_COOLDOWN_MS;
    }

    private void postToMain(@Nullable Runnable action) {
        // Null is ignored so fire-and-forget callers can pass no callback.
        if (action == null) return;
        mainHandler.post(action);
    }

    /**
     * Internal consolidated method to show any StartApp ad mode.
     */
    private void showAdWithMode(@NonNull Activity activity, @NonNull StartAppAd.AdMode mode,
                                boolean isInterstitial, @Nullable Runnable onComplete) {
        showAdWithMode(activity, mode, isInterstitial, null, onComplete);
    }

    /**
     * When fallbackMode is set and the primary load fails, the fallback is tried once with
     * isInterstitial false and no further fallback, so the chain stops after two attempts and the
     * cooldown is not checked again.
     */
    private void showAdWithMode(@NonNull Activity activity, @NonNull StartAppAd.AdMode mode,
                                boolean isInterstitial, @Nullable StartAppAd.AdMode fallbackMode,
                                @Nullable Runnable onComplete) {
        if (activity.isFinishing()) {
            postToMain(onComplete);
            return;
        }

        if (isInterstitial && isCooldownActive()) {
            postToMain(onComplete);
            return;
        }

        // The timestamp is set before loading, so a request that then fails to load still starts
        // the cooldown window.
        if (isInterstitial) lastInterstitialShownTime = System.currentTimeMillis();

        Log.i(TAG, "⟳ requesting StartApp ad mode=" + mode);
        // A fresh StartAppAd per request keeps each listener bound to its own ad and callback.
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(mode, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                // Loading is asynchronous, so the activity may have started finishing meanwhile;
                // showing into it is skipped and the caller just continues.
                if (activity.isFinishing()) {
                    postToMain(onComplete);
                    return;
                }
                Log.i(TAG, "  ✓ " + mode + " loaded — showing");
                startAppAd.showAd(new AdDisplayListener() {
                    @Override public void adDisplayed(Ad ad) {
                        Log.i(TAG, "  ✓ " + mode + " displayed");
                    }
                    @Override public void adClicked(Ad ad) {}
                    // Closing the ad is the normal point where control returns to the caller.
                    @Override public void adHidden(Ad ad) { postToMain(onComplete); }
                    @Override
                    public void adNotDisplayed(Ad ad) {
                        Log.w(TAG, "  ✗ " + mode + " NOT displayed (rejected at show time)");
                        postToMain(onComplete);
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(@Nullable Ad ad) {
                String err = (ad != null) ? ad.getErrorMessage() : "no error info";
                if (fallbackMode != null) {
                    Log.w(TAG, "  ✗ " + mode + " FAILED (" + err + ") — fallback to " + fallbackMode);
                    // Passing false for isInterstitial matters here, because the primary attempt
                    // has just stamped the cooldown and a capped fallback would always be skipped.
                    showAdWithMode(activity, fallbackMode, false, null, onComplete);
                } else {
                    Log.w(TAG, "  ✗ " + mode + " FAILED (" + err + ") — skipping");
                    postToMain(onComplete);
                }
            }
        });
    }

    // ── LIFECYCLE ─────────────────────────────────────────────────────────────

    public void initialize() {
        // SDK is initialised in the constructor.
    }

    public boolean isInitialized() {
        // Reports true unconditionally because the SDK is initialised as soon as the constructor
        // runs.
        return true;
    }

    public void loadBanner(String placement, Activity activity, View viewToActivate) {
        // intentional stub — unused by this provider
    }

    @Override
    public void destroyBanner(View bannerContainerView) {
        // Clears the MREC reference stored in the tag by loadMrec as well as the child views;
        // views that are not ViewGroups are ignored.
        if (!(bannerContainerView instanceof ViewGroup)) return;
        ViewGroup container = (ViewGroup) bannerContainerView;
        container.removeAllViews();
        container.setTag(null);
        container.setVisibility(View.GONE);
    }

    public void hideBanner(View bannerContainerView) {
        if (!(bannerContainerView instanceof ViewGroup)) return;
        ((ViewGroup) bannerContainerView).setVisibility(View.GONE);
    }

    public void loadInterstitial(String placement) {
        // intentional stub — ads are loaded on demand when shown
    }

    public void showInterstitial(Activity activity, String placement) {
        // Shares the same cooldown-capped AUTOMATIC path as loadAndShowInterstitial, and the
        // placement is not used by that path.
        loadAndShowInterstitial(activity, placement);
    }

    public void showInterstitialAndThen(Activity activity, String placement, @Nullable Runnable onComplete) {
        if (activity == null || activity.isFinishing()) {
            postToMain(onComplete);
            return;
        }
        if (isCooldownActive()) {
            postToMain(onComplete);
            return;
        }
        // The cooldown is checked and stamped here, then false is passed down; passing true would
        // make showAdWithMode see the fresh stamp and skip the ad every time.
        lastInterstitialShownTime = System.currentTimeMillis();
        showAdWithMode(activity, StartAppAd.AdMode.AUTOMATIC, false, onComplete);
    }

    public void loadAndShowInterstitial(Activity activity, @Nullable String placement) {
        if (activity == null || activity.isFinishing()) return;
        // No completion callback, so callers get no signal when the ad closes or is skipped.
        showAdWithMode(activity, StartAppAd.AdMode.AUTOMATIC, true, null);
    }

    // ── MREC (300x250) ───────────────────────────────────────────────────────

    @Override
    public void loadMrec(@Nullable Activity activity, View adContainer) {
        if (!(adContainer instanceof ViewGroup)) return;
        if (activity == null || activity.isFinishing()) return;

        ViewGroup container = (ViewGroup) adContainer;
        // Clears any earlier MREC from the container first, so repeated calls never stack several
        // banners.
        destroyBanner(container);

        Log.i(TAG, "⟳ requesting StartApp MREC");
        Mrec mrec = new Mrec(activity, new BannerListener() {
            @Override public void onReceiveAd(View view) {
                Log.i(TAG, "  ✓ MREC loaded");
            }
            @Override public void onFailedToReceiveAd(View view) {
                Log.w(TAG, "  ✗ MREC failed to load — hiding container");
                // Hidden via the main handler because this callback is not guaranteed to arrive on
                // the UI thread.
                mainHandler.post(() -> {
                    container.removeAllViews();
                    container.setTag(null);
                    container.setVisibility(View.GONE);
                });
            }
            @Override public void onImpression(View view) {
                Log.i(TAG, "  ✓ MREC impression");
            }
            @Override public void onClick(View view) {
                Log.i(TAG, "  MREC clicked");
            }
        });

        // Converts 300x250 dp to pixels with truncation: density 2.0 gives 600x500 px, and 2.625
        // gives 787x656 px.
        float density = activity.getResources().getDisplayMetrics().density;
        mrec.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (300 * density), (int) (250 * density), Gravity.CENTER_HORIZONTAL));

        container.addView(mrec);
        // The tag keeps the current Mrec reachable from the container until destroyBanner or a
        // load failure clears it.
        container.setTag(mrec);
        container.setVisibility(View.VISIBLE);
        // Queued on the banner's own message queue, so it runs on the UI thread after the banner
        // has been attached to the container.
        mrec.post(new ViewSetupTask(mrec, 6));
    }

    // ── FULLPAGE cover ───────────────────────────────────────────────────────

    @Override
    public void showCover(Activity activity, @Nullable Runnable onComplete) {
        // The cover path is neither cooldown-checked nor stamped, so it can appear right after an
        // interstitial.
        if (activity == null || activity.isFinishing()) {
            postToMain(onComplete);
            return;
        }
        showAdWithMode(activity, StartAppAd.AdMode.FULLPAGE, false, onComplete);
    }

    // ── VIDEO → frequency-capped interstitial ────────────────────────────────

    @Override
    public void showVideoInterstitial(Activity activity, @Nullable String placement) {
        if (activity == null || activity.isFinishing()) return;
        // VIDEO respects the shared cooldown, and if no video loads it falls back to AUTOMATIC
        // without a completion callback.
        showAdWithMode(activity, StartAppAd.AdMode.VIDEO, true, StartAppAd.AdMode.AUTOMATIC, null);
    }

    @Override
    public void showVideoInterstitialAndThen(Activity activity, @Nullable String placement,
                                             @Nullable Runnable onComplete) {
        if (activity == null || activity.isFinishing()) { postToMain(onComplete); return; }
        if (isCooldownActive()) { postToMain(onComplete); return; }
        // As in showInterstitialAndThen, this method checks and stamps the cooldown itself and
        // passes false so showAdWithMode does not skip the ad.
        lastInterstitialShownTime = System.currentTimeMillis();
        showAdWithMode(activity, StartAppAd.AdMode.VIDEO, false, StartAppAd.AdMode.AUTOMATIC, onComplete);
    }

    // ── REWARDED_VIDEO → reward granted after onVideoCompleted() ─────────────

    @Override
    public void showRewardedVideo(Activity activity,
                                  Runnable onRewarded,
                                  Runnable onSkipped) {
        if (activity == null || activity.isFinishing()) {
            postToMain(onSkipped);
            return;
        }

        StartAppAd startAppAd = new StartAppAd(activity);
        // Set only by the video listener, so closing the ad before the video ends leaves it false
        // and routes to onSkipped.
        AtomicBoolean completed = new AtomicBoolean(false);

        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() { completed.set(true); }
        });

        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                if (activity.isFinishing()) {
                    postToMain(onSkipped);
                    return;
                }
                startAppAd.showAd(new AdDisplayListener() {
                    @Override public void adDisplayed(Ad ad) {}
                    @Override public void adClicked(Ad ad) {}
                    @Override
                    public void adHidden(Ad ad) {
                        // Chooses the callback when the ad closes: a completed video yields
                        // onRewarded, and anything else yields onSkipped.
                        postToMain(completed.get() ? onRewarded : onSkipped);
                    }
                    @Override public void adNotDisplayed(Ad ad) { postToMain(onSkipped); }
                });
            }

            @Override
            public void onFailedToReceiveAd(@Nullable Ad ad) {
                // If no rewarded video is available, an AUTOMATIC ad is shown instead, but
                // onSkipped is passed as its completion so no reward is granted.
                showAdWithMode(activity, StartAppAd.AdMode.AUTOMATIC, false, null, onSkipped);
            }
        });
    }

}
