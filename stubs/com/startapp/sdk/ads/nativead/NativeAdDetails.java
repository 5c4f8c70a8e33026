/*
 * Plain stand-in for the StartApp ad SDK, which is not served. Own code with only the members
 * that the app calls. By default there is no ad to give: every load fails with "no fill" and
 * show does nothing. Only a test may turn fill on, with StartAppSDK.setFill(true).
 */
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

/** One native ad: text only, no images, no call-to-action text. */
public class NativeAdDetails {

    private final String title;
    private final String description;

    NativeAdDetails(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * These getters always give null here; a real native ad carries call-to-action text and
     * images.
     */
    public String getCallToAction() {
        return null;
    }

    public Bitmap getImageBitmap() {
        return null;
    }

    public Bitmap getSecondaryImageBitmap() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getSecondaryImageUrl() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }
}
