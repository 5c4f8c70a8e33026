/*
 * Defers an ad load until its view is attached. Whatever kind is given, run casts the target to
 * Mrec and loads a 300 by 250 ad.
 */
package unnamed;

import com.startapp.sdk.ads.banner.Mrec;

/**
 * Runnable posted on a view once it is attached.
 * Case 6, the default: StartAppAdsManager.loadMrec, requests the 300x250 MREC that was just
 * added to its container; its BannerListener then shows or hides the container.
 */
public final class ViewSetupTask implements Runnable {

    private final Object target;
    private final int kind;

    public ViewSetupTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                ((Mrec) target).loadAd(300, 250);
                return;
        }
    }
}
