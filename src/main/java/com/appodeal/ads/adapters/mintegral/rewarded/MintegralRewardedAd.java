/*
 * Loads and shows a Mintegral rewarded video for the Appodeal unified rewarded interface. load
 * creates an MBRewardVideoHandler from the application context, attaches a listener that forwards
 * network events to the callback, sets the mute mode and starts loading. The handler is then kept
 * in a field for show. show plays the video only when that handler exists and reports ready, and
 * onDestroy drops the reference.
 */
package com.appodeal.ads.adapters.mintegral.rewarded;

import android.app.Activity;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.ShowError;
import com.appodeal.ads.adapters.mintegral.MintegralAdParams;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MintegralRewardedAd extends UnifiedRewarded {

    /**
     * Set at the end of load and cleared by onDestroy. show reads it, so a show before any load or
     * after destroy fails instead of playing.
     */
    public MBRewardVideoHandler handler;

    @Override
    public final void load(@NotNull ContextProvider contextProvider, @NotNull UnifiedAdParams unifiedParams, @NotNull AdUnitParams adUnitParams, @NotNull UnifiedAdCallback unifiedCallback) {
        MintegralAdParams adParams = (MintegralAdParams) adUnitParams;
        UnifiedRewardedCallback callback = (UnifiedRewardedCallback) unifiedCallback;
        MBRewardVideoHandler handler = new MBRewardVideoHandler(contextProvider.getApplicationContext(), adParams.placementId, adParams.unitId);
        // The listener is attached before load, so it is in place before any load result is
        // reported.
        handler.setRewardVideoListener(new RewardVideoListener2(callback));
        // 1 plays the video muted, 2 with sound
        handler.playVideoMute(adParams.isMuted ? 1 : 2);
        handler.load();
        this.handler = handler;
    }

    @Override
    public final void show(@NotNull Activity activity, @NotNull UnifiedFullscreenAdCallback callback) {
        UnifiedRewardedCallback rewardedCallback = (UnifiedRewardedCallback) callback;
        MBRewardVideoHandler handler = this.handler;
        // A missing handler, or one that is not yet ready, is reported as an error during show and
        // the network's show is not called.
        if (handler == null || !handler.isReady()) {
            rewardedCallback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow.INSTANCE);
        } else {
            handler.show();
        }
    }

    @Override
    public final void onDestroy() {
        this.handler = null;
    }

    public static final class RewardVideoListener2 implements RewardVideoListener {

        @NotNull
        public final UnifiedRewardedCallback callback;

        public RewardVideoListener2(@NotNull UnifiedRewardedCallback callback) {
            this.callback = callback;
        }

        /**
         * The ad is reported as loaded only once the video itself has loaded in
         * onVideoLoadSuccess, so this earlier success is ignored.
         */
        @Override
        public final void onLoadSuccess(@Nullable MBridgeIds ids) {
        }

        @Override
        public final void onVideoLoadSuccess(@Nullable MBridgeIds ids) {
            callback.onAdLoaded();
        }

        @Override
        public final void onVideoLoadFail(@Nullable MBridgeIds ids, @Nullable String errorMessage) {
            callback.printError(errorMessage, null);
            // Every video load failure is reported as no fill after its message is logged.
            callback.onAdLoadFailed(LoadingError.NoFill);
        }

        @Override
        public final void onAdShow(@Nullable MBridgeIds ids) {
            callback.onAdShown();
        }

        @Override
        public final void onShowFail(@Nullable MBridgeIds ids, @Nullable String errorMessage) {
            callback.printError(errorMessage, null);
            UnifiedRewardedCallback callback = this.callback;
            // A null message is replaced with an empty string so the show error always carries
            // text; a null message yields an ErrorOnCallback with "".
            String str = errorMessage;
            if (str == null) {
                str = "";
            }
            callback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(str, null, 2, null));
        }

        @Override
        public final void onVideoAdClicked(@Nullable MBridgeIds ids) {
            callback.onAdClicked();
        }

        @Override
        public final void onVideoComplete(@Nullable MBridgeIds ids) {
            // Completion maps to onAdFinished and closing maps separately to onAdClosed. The
            // reward info given on close is not used.
            callback.onAdFinished();
        }

        @Override
        public final void onEndcardShow(@Nullable MBridgeIds ids) {
        }

        @Override
        public final void onAdClose(@Nullable MBridgeIds ids, @Nullable RewardInfo rewardInfo) {
            callback.onAdClosed();
        }
    }
}
