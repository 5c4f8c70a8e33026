/*
 * Loads an AppLovin MAX banner for the Appodeal banner contract. load builds a MaxAdView in
 * leaderboard, adaptive or standard size, attaches one listener for both revenue and ad events,
 * stops auto refresh, then runs the actual load as a coroutine job in scope a. onDestroy cancels
 * that job before destroying the view, and the listener hands the loaded view and its height to
 * the callback.
 */
package com.appodeal.ads.adapters.applovin_max.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.appodeal.ads.adapters.applovin_max.e;
import com.appodeal.ads.adapters.applovin_max.ext.d;
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;

import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.c;

import org.jetbrains.annotations.NotNull;

import unnamed.Coroutines;
import unnamed.CoroutineDispatchers;

public final class a extends UnifiedBanner<com.appodeal.ads.adapters.applovin_max.a> {

    public final @NotNull CoroutineScope a = c.a(CoroutineDispatchers.DISPATCHER);
    public MaxAdView b;
    public Job c_3;

    @Override
    public void load(
            @NotNull ContextProvider contextProvider,
            @NotNull UnifiedBannerParams adParams,
            @NotNull com.appodeal.ads.adapters.applovin_max.a launchParams,
            @NotNull UnifiedBannerCallback callback
    ) {
        Activity activity = contextProvider.getResumedActivity();
        // Without a resumed activity no view can be created, so the load fails at once with NoFill
        // and neither b nor c_3 is set.
        if (activity == null) {
            callback.onAdLoadFailed(LoadingError.NoFill);
            return;
        }

        String adUnitId = launchParams.b;
        AppLovinSdk sdk = launchParams.a(activity);
        String adCountryCode = sdk.getConfiguration().getCountryCode();
        MaxAdFormat format = adParams.needLeaderBoard(activity) ? MaxAdFormat.LEADER : MaxAdFormat.BANNER;

        MaxAdView adView = new MaxAdView(adUnitId, format, sdk, activity);
        this.b = adView;

        int height;
        // Adaptive path: the height comes from the format's adaptive size for the allowed maximum
        // width, and that width is also passed to the view as a local extra; otherwise the fixed
        // height of the banner or leader format is used.
        if (adParams.useSmartBanners(activity)) {
            int width = adParams.getMaxWidth(activity);
            MaxAdFormat adaptiveFormat = adView.getAdFormat();
            AppLovinSdkUtils.Size adaptiveBannerSize = adaptiveFormat.getAdaptiveSize(width, activity);
            adView.setExtraParameter("adaptive_banner", "true");
            adView.setLocalExtraParameter("adaptive_banner_width", adaptiveBannerSize.getWidth());

            height = adaptiveBannerSize.getHeight();
        } else {
            height = format.getSize().getHeight();
        }
        // Heights are in dp and converted to pixels here; the layout always spans the parent's
        // full width.
        adView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                AppLovinSdkUtils.dpToPx(activity, height))
        );

        // requireNonNull throws NullPointerException when the SDK configuration has no country
        // code, aborting the load before any job starts.
        a_2 listener = new a_2(adView, callback, Objects.requireNonNull(adCountryCode));
        adView.setRevenueListener(listener);
        adView.setListener(listener);
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        adView.stopAutoRefresh();

        // The job is kept in c_3 so that onDestroy can cancel a load that has not finished.
        c_3 = Coroutines.launch(a, null, null, new b(adView, launchParams, format, null), 3);
    }

    @Override
    public void onDestroy() {
        // The job is cancelled before the view is destroyed, so the load does not go on using a
        // destroyed view; b is cleared afterwards.
        Job loadJob = this.c_3;
        if (loadJob != null) {
            Coroutines.cancel("Banner ad was destroyed", loadJob);
        }
        MaxAdView adView = this.b;
        if (adView != null) {
            adView.destroy();
        }
        this.b = null;
    }

    public static final class a_2 extends e {

        public final @NotNull MaxAdView d_3;
        public final @NotNull UnifiedBannerCallback e;
        public final @NotNull String f;

        public a_2(@NotNull MaxAdView adView, @NotNull UnifiedBannerCallback callback, @NotNull String countryCode) {
            super(callback, countryCode);
            this.d_3 = adView;
            this.e = callback;
            this.f = countryCode;
        }

        @Override
        public void onAdLoaded(@NotNull MaxAd maxAd) {
            AppLovinSdkUtils.Size size = maxAd.getSize();
            ImpressionLevelData impressionData = d.a(maxAd, f);
            e.onAdditionalInfoLoaded(d.a(maxAd.getWaterfall()));
            e.onAdRevenueReceived(impressionData);
            e.onAdLoaded(d_3, size.getHeight(), impressionData);
        }
    }
}
