/*
 * Plain stand-in for the StartApp ad SDK, which is not served. Own code with only the members
 * that the app calls. By default there is no ad to give: every load fails with "no fill" and
 * show does nothing. Only a test may turn fill on, with StartAppSDK.setFill(true).
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class StartAppSDK {

    private static volatile boolean fill = false;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StartAppSDK() {
    }

    /** Initialisation always completes; there is nothing to report back. */
    public static void init(Context context, String appId, boolean returnAds) {
    }

    /** Test-only hook: true makes every StartApp load succeed and show run its callbacks. */
    public static void setFill(boolean deliver) {
        fill = deliver;
    }

    /** Whether a load succeeds (set only through setFill). */
    public static boolean hasFill() {
        return fill;
    }

    /** Load results arrive later on the main thread, as from a network request. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
