/*
 * Loads and shows an AppLovin MAX interstitial for the Appodeal interstitial contract. load
 * creates the ad with one listener f for revenue and ad events and starts loading in a coroutine
 * job; show displays the ad only once it is ready; onDestroy cancels the job and destroys the ad.
 */
package com.appodeal.ads.adapters.applovin_max.interstitial;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.appodeal.ads.ShowError;
import com.appodeal.ads.adapters.applovin_max.f;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.appodeal.ads.unified.UnifiedInterstitialParams;

import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.c;

import org.jetbrains.annotations.NotNull;

import unnamed.Coroutines;
import unnamed.CoroutineDispatchers;

public final class b extends UnifiedInterstitial<com.appodeal.ads.adapters.applovin_max.a> {

    public final @NotNull CoroutineScope a = c.a(CoroutineDispatchers.DISPATCHER);
    public Job c_3;
    public MaxInterstitialAd b;

    @Override
    public void load(
            @NotNull ContextProvider contextProvider,
            @NotNull UnifiedInterstitialParams interstitialParams,
            @NotNull com.appodeal.ads.adapters.applovin_max.a launchParams,
            @NotNull UnifiedInterstitialCallback callback
    ) {
        Activity activity = contextProvider.getResumedActivity();
        // With no resumed activity the load fails with InternalError before anything is created;
        // the banner adapter reports NoFill in the same case.
        if (activity == null) {
            callback.onAdLoadFailed(LoadingError.InternalError);
            return;
        }

        AppLovinSdk sdk = launchParams.a(activity);
        String adCountryCode = sdk.getConfiguration().getCountryCode();
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(launchParams.b, sdk, activity);
        this.b = interstitialAd;
        // Throws NullPointerException if the SDK configuration has no country code, before the
        // load job is started.
        f listener = new f(callback, Objects.requireNonNull(adCountryCode));
        interstitialAd.setRevenueListener(listener);
        interstitialAd.setListener(listener);

        // The job is stored in c_3 so that onDestroy can cancel an unfinished load.
        c_3 = Coroutines.launch(a, null, null, new a(interstitialAd, launchParams, null), 3);
    }

    @Override
    public void show(@NotNull Activity activity, @NotNull UnifiedInterstitialCallback callback) {
        // Showing before the ad is ready, or after onDestroy has cleared b, reports
        // ErrorDuringShow instead of calling showAd.
        if (b != null && b.isReady()) {
            if (b != null) {
                b.showAd();
            }
        } else {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow.INSTANCE);
        }
    }

    @Override
    public void onDestroy() {
        // The job is cancelled before the ad is destroyed, then the reference is dropped so that a
        // later show call takes the error branch.
        Job loadJob = this.c_3;
        if (loadJob != null) {
            Coroutines.cancel("Interstitial was destroyed", loadJob);
        }
        if (b != null) {
            b.destroy();
        }
        b = null;
    }
}
