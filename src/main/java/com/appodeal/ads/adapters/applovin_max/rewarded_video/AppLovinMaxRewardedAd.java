/*
 * Adapts an AppLovin MAX rewarded ad to the unified rewarded interface. load binds a MAX ad to the
 * resumed activity, routes its revenue and ad events to one listener, and launches a load job in
 * this instance's coroutine scope. show plays the ad only when MAX reports it ready, and onDestroy
 * cancels the job and releases the ad. The rewardedAd and loadJob fields hold what the latest load
 * created.
 */
package com.appodeal.ads.adapters.applovin_max.rewarded_video;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.ShowError;
import com.appodeal.ads.adapters.applovin_max.AdListenerBase;
import com.appodeal.ads.adapters.applovin_max.AppLovinAdapterParams;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedRewardedParams;

import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.c;

import org.jetbrains.annotations.NotNull;

import unnamed.Coroutines;
import unnamed.CoroutineDispatchers;

public final class AppLovinMaxRewardedAd extends UnifiedRewarded {
    @NotNull
    public final CoroutineScope scope;
    /**
     * Null until load gets past the activity check, and reset to null by onDestroy; show treats
     * null as not loaded.
     */
    public MaxRewardedAd rewardedAd;
    public Job loadJob;

    public AppLovinMaxRewardedAd() {
        scope = c.a(CoroutineDispatchers.dispatcher);
    }

    @Override
    public final void load(ContextProvider contextProvider,
                           UnifiedAdParams unifiedParams,
                           AdUnitParams unitParams,
                           UnifiedAdCallback unifiedCallback) {
        UnifiedRewardedParams params = (UnifiedRewardedParams) unifiedParams;
        AppLovinAdapterParams adapterParams = (AppLovinAdapterParams) unitParams;
        UnifiedRewardedCallback callback = (UnifiedRewardedCallback) unifiedCallback;
        // Both the SDK and the MAX ad are bound to a resumed activity; without one, loading fails
        // at once with an internal error and no field changes.
        Activity activity = contextProvider.getResumedActivity();
        if (activity == null) {
            callback.onAdLoadFailed(LoadingError.InternalError);
            return;
        }

        AppLovinSdk sdk = adapterParams.getSdk(activity);

        String countryCode = sdk.getConfiguration().getCountryCode();
        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(adapterParams.adUnitId, sdk, activity);
        this.rewardedAd = rewardedAd;
        // requireNonNull throws if the SDK configuration has no country code.
        RewardedListener listener = new RewardedListener(callback, Objects.requireNonNull(countryCode));
        // The same listener handles revenue and ad events, so both reach one callback.
        rewardedAd.setRevenueListener(listener);
        rewardedAd.setListener(listener);

        // Launched with the default context and start mode
        loadJob = Coroutines.launch(scope, null, null, new LoadRewardedAdCoroutine(rewardedAd, adapterParams, null), 3);
    }

    @Override
    public final void onDestroy() {
        // The job is cancelled with a reason message before the ad is destroyed; loadJob itself is
        // not cleared.
        if (loadJob != null) {
            Coroutines.cancel("Rewarded ad was destroyed", loadJob);
        }
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
        rewardedAd = null;
    }

    @Override
    public final void show(Activity activity, UnifiedFullscreenAdCallback fullscreenCallback) {
        // Callers must pass a rewarded callback, or this cast throws ClassCastException.
        UnifiedAdCallback callback = (UnifiedRewardedCallback) fullscreenCallback;
        // After onDestroy, or before MAX reports the ad ready, showing fails with an
        // error-during-show.
        if (rewardedAd != null && rewardedAd.isReady()) {
            if (rewardedAd != null) {
                rewardedAd.showAd();
            }
            return;
        }
        callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow.INSTANCE);
    }

    public static final class RewardedListener extends AdListenerBase implements MaxRewardedAdListener {
        @NotNull
        public final UnifiedRewardedCallback callback;

        public RewardedListener(@NotNull UnifiedRewardedCallback callback, @NotNull String countryCode) {
            super(callback, countryCode);
            this.callback = callback;
        }

        @Override
        public final void onUserRewarded(@NotNull MaxAd ad, @NotNull MaxReward reward) {
            // A granted reward is reported only as the ad finishing; the MAX reward's amount and
            // label are not passed on.
            callback.onAdFinished();
        }
    }
}
