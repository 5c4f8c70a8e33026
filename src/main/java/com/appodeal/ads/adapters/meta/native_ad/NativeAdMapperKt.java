/*
 * Builds a NativeAdWrapper from a Meta NativeAd and its media assets, using empty strings for a
 * missing advertiser name, body text or call to action.
 */
package com.appodeal.ads.adapters.meta.native_ad;

import com.appodeal.ads.MediaAssets;
import com.facebook.ads.NativeAd;

import org.jetbrains.annotations.NotNull;

public final class NativeAdMapperKt {

    @NotNull
    public static NativeAdWrapper wrap(
            @NotNull final NativeAd nativeAd,
            @NotNull final MediaAssets mediaAssets) {
        // The star rating value is narrowed to float and boxed, so a value of 4.5 becomes Float
        // 4.5, and a missing rating becomes null rather than zero.
        return new NativeAdWrapper(
                mediaAssets,
                nativeAd,
                nativeAd.getAdvertiserName() != null ? nativeAd.getAdvertiserName() : "",
                nativeAd.getAdBodyText() != null ? nativeAd.getAdBodyText() : "",
                nativeAd.getAdCallToAction() != null ? nativeAd.getAdCallToAction() : "",
                nativeAd.getAdStarRating() != null ? (Float) (float) nativeAd.getAdStarRating().getValue() : null
        );
    }
}
