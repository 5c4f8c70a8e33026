/*
 * Loads and shows a fullscreen VAST ad through the IAB VAST library, with the injected factory
 * supplying the event listener, the ad view and the URL-based load path. load either parses inline
 * VAST XML itself or hands the XML URL to the factory. The inline path builds a fully cached
 * VastRequest, starts loading it and keeps both the request and the listener in fields for show.
 * show displays the ad only when a request exists and its checkFile() passes, and otherwise
 * reports a show error. onDestroy only drops the request reference.
 */
package com.appodeal.ads.adapters.iab.vast.unified;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.ShowError;
import com.appodeal.ads.adapters.iab.utils.IabUtils;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedFullscreenAd;
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedFullscreenAdParams;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.explorestack.iab.CacheControl;
import com.explorestack.iab.vast.VastRequest;

public final class IabVastFullscreenAd<
        UnifiedAdParamsType extends UnifiedFullscreenAdParams,
        UnifiedAdCallbackType extends UnifiedFullscreenAdCallback,
        NetworkRequestParams extends AdUnitParams> extends UnifiedFullscreenAd {

    /**
     * Fixed for the life of this instance, so loading, listener creation and view creation all go
     * through the same factory.
     */
    @NonNull
    public final VastAdFactory<UnifiedAdParamsType, UnifiedAdCallbackType> adapter;
    /**
     * Assigned in loadVastAd; null before that and after onDestroy, and show treats null as a show
     * failure.
     */
    @Nullable
    public VastRequest vastRequest;
    /**
     * The same listener object is passed to both loadVideoWithData and display, so events from
     * loading and from showing reach one callback chain.
     */
    @Nullable
    public VastListener<UnifiedAdCallbackType> vastListener;

    public IabVastFullscreenAd(@NonNull VastAdFactory<UnifiedAdParamsType, UnifiedAdCallbackType> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void load(
            @NonNull ContextProvider contextProvider,
            @NonNull UnifiedAdParams params,
            @NonNull AdUnitParams adUnitParams,
            @NonNull UnifiedAdCallback callback) {
        // These casts assume the caller passes matching types; the VastAdParams cast fails at once
        // on a mismatch, while the generic casts are unchecked at runtime.
        UnifiedAdParamsType unifiedAdParams = (UnifiedAdParamsType) params;
        VastAdParams vastAdParams = (VastAdParams) adUnitParams;
        UnifiedAdCallbackType unifiedAdCallback  = (UnifiedAdCallbackType) callback;
        Context context = contextProvider.getApplicationContext();

        // Inline XML is parsed here; when it is not VAST XML, the load goes through the factory
        // using only xmlUrl.
        if (IabUtils.isVastXml(vastAdParams.xml)) {
            loadVastAd(context, unifiedAdParams, vastAdParams, unifiedAdCallback);
        } else {
            adapter.loadAd(context, unifiedAdParams, vastAdParams, unifiedAdCallback, vastAdParams.xmlUrl);
        }
    }

    public void loadVastAd(
            @NonNull Context context,
            @NonNull UnifiedAdParamsType unifiedAdParams,
            @NonNull VastAdParams vastAdParams,
            @NonNull UnifiedAdCallbackType unifiedAdCallback) {
        // The listener is created before the request so the identical instance can be reused later
        // by show.
        vastListener = adapter.createVastListener(unifiedAdParams, vastAdParams, unifiedAdCallback);
        VastRequest.Builder vastRequestBuilder = VastRequest.newBuilder()
                .setCacheControl(CacheControl.FullLoad)
                .setXmlUrl(vastAdParams.xmlUrl)
                .setCompanionCloseTime(vastAdParams.companionCloseTime)
                .setAutoClose(vastAdParams.autoClose)
                .addExtra("segment_id", unifiedAdParams.obtainSegmentId())
                .addExtra("placement_id", unifiedAdParams.obtainPlacementId());
        // Only rewarded params carry a maximum duration; other fullscreen types leave the
        // builder's default.
        if (unifiedAdParams instanceof UnifiedRewardedParams) {
            vastRequestBuilder.setMaxDuration(((UnifiedRewardedParams) unifiedAdParams).getMaxDuration());
        }
        // Stored before loading starts, so show can find the request once loading has been kicked
        // off.
        vastRequest = vastRequestBuilder.build();
        vastRequest.loadVideoWithData(context, vastAdParams.xml, vastListener);
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull UnifiedFullscreenAdCallback callback) {
        // Both conditions are needed; a request whose checkFile() fails reports ErrorDuringShow
        // instead of calling display.
        if (vastRequest != null && vastRequest.checkFile()) {
            vastRequest.display(activity, adapter.createAdView(), vastListener);
        } else {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow.INSTANCE);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the reference only; no teardown method is called on the request.
        if (vastRequest != null) {
            vastRequest = null;
        }
    }
}
