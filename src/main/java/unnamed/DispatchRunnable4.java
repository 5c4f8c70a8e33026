/*
 * Wraps one deferred call into third-party SDK code as a Runnable, so a caller can post it to a
 * handler or executor with just an int and two objects. run() uses kind to choose among thirty
 * branches: twenty-eight pass target and argument to a static method, one calls an instance method
 * on target, and one walks a list of pairs. Both objects are cast only inside run(), so a wrong
 * pairing of kind and types shows up as ClassCastException when the task runs, not when it is
 * built.
 */
package unnamed;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.monetization.ads.common.AdImpressionData;
import com.unity3d.ironsourceads.rewarded.RewardedAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;
import com.yandex.mobile.ads.impl.rc;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class DispatchRunnable4 implements Runnable {
    /**
     * Values 0 to 28 pick a case; 29 and any other value, negatives included, fall to the default
     * branch.
     */
    public final int kind;
    /**
     * Usually the first parameter of the chosen static method, but in cases 8, 13 and 25 the roles
     * swap: target is the extra value and argument is the object whose class supplies the method.
     */
    public final Object target;
    public final Object argument;

    public DispatchRunnable4(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                com.yandex.mobile.ads.impl.ah1.b((com.yandex.mobile.ads.impl.ah1) target,
                        (com.yandex.mobile.ads.impl.vl0) argument);
                return;
            case 1:
                com.applovin.impl.am.e((com.applovin.impl.am) target, (com.applovin.impl.oe) argument);
                return;
            case 2:
                com.yandex.mobile.ads.impl.aw0.b((com.yandex.mobile.ads.impl.aw0) target, (rc) argument);
                return;
            case 3:
                com.applovin.impl.sdk.nativeAd.b.e((com.applovin.impl.sdk.nativeAd.b) target,
                        (AppLovinNativeAdImpl) argument);
                return;
            case 4:
                com.applovin.impl.mediation.b.a((com.applovin.impl.mediation.b) target,
                        (com.applovin.impl.he) argument);
                return;
            case 5:
                com.my.tracker.obfuscated.b1.a((com.my.tracker.obfuscated.b1) target, (String) argument);
                return;
            case 6:
                com.inmobi.media.b2.a((com.inmobi.media.b2) target, (ViewGroup) argument);
                return;
            case 7:
                com.yandex.mobile.ads.impl.bh1.e((com.yandex.mobile.ads.impl.bh1) target,
                        (AdImpressionData) argument);
                return;
            case 8:
                com.yandex.mobile.ads.impl.bh1.h((com.yandex.mobile.ads.impl.j6) target,
                        (com.yandex.mobile.ads.impl.bh1) argument);
                return;
            case 9:
                com.ironsource.bp.c((com.ironsource.bp) target, (IronSourceError) argument);
                return;
            case 10:
                com.ironsource.bp.b((com.ironsource.bp) target, (com.ironsource.mi) argument);
                return;
            case 11:
                com.applovin.impl.br.a((com.applovin.impl.br) target, (WeakReference) argument);
                return;
            case 12:
                com.applovin.impl.mediation.c.a((com.applovin.impl.mediation.c) target,
                        (com.applovin.impl.he) argument);
                return;
            case 13:
                com.yandex.mobile.ads.impl.ch1.c((com.yandex.mobile.ads.impl.p3) target,
                        (com.yandex.mobile.ads.impl.ch1) argument);
                return;
            case 14:
                com.yandex.mobile.ads.impl.ch1.b((com.yandex.mobile.ads.impl.ch1) target,
                        (com.yandex.mobile.ads.impl.km1) argument);
                return;
            case 15:
                com.ironsource.ck.o((com.ironsource.ck) target, (LevelPlayInterstitialAdListener) argument);
                return;
            case 16:
                com.appodeal.ads.c2.a((com.appodeal.ads.c2) target, (JSONObject) argument);
                return;
            case 17:
                com.appodeal.ads.y5.g((com.appodeal.ads.y5) target, (com.appodeal.ads.t) argument);
                return;
            case 18:
                {
                    // Case 18 expects target to be an ArrayList of Pair, each holding a receiver
                    // in first and the value to hand it in second.
                    ArrayList pairs = (ArrayList) target;
                    com.facebook.l registry = (com.facebook.l) argument;
                    // Calling getClass() makes a null argument throw NullPointerException before
                    // any pair is processed.
                    registry.getClass();
                    for (Pair pair : (ArrayList<Pair>) pairs) {
                        com.facebook.k receiver = (com.facebook.k) pair.first;
                        Object value = pair.second;
                        // Same null check on each pair's value, so a null value stops the loop at
                        // that pair after the earlier pairs have already been delivered.
                        value.getClass();
                        receiver.a((com.facebook.m) value);
                    }
                    Iterator iterator = registry.f.iterator();
                    if (iterator.hasNext()) {
                        ((com.facebook.c) iterator.next()).getClass();
                        com.facebook.d.a companion = com.facebook.d.b;
                        throw null;
                    }
                    return;
                }
            case 19:
                com.ironsource.ct.c((com.ironsource.ct) target, (TestSuiteActivity) argument);
                return;
            case 20:
                com.my.tracker.obfuscated.d.a((com.my.tracker.obfuscated.d) target, (Intent) argument);
                return;
            case 21:
                com.yandex.mobile.ads.impl.d11.b((com.yandex.mobile.ads.impl.d11) target, (View) argument);
                return;
            case 22:
                ((com.my.target.d7) target).a((ProgressBar) argument);
                return;
            case 23:
                com.yandex.mobile.ads.impl.dh.e((com.yandex.mobile.ads.impl.dh) target,
                        (com.yandex.mobile.ads.impl.p3) argument);
                return;
            case 24:
                com.yandex.mobile.ads.impl.dh.b((com.yandex.mobile.ads.impl.dh) target,
                        (AdImpressionData) argument);
                return;
            case 25:
                com.yandex.mobile.ads.impl.dh1.h((com.yandex.mobile.ads.impl.j6) target,
                        (com.yandex.mobile.ads.impl.dh1) argument);
                return;
            case 26:
                com.yandex.mobile.ads.impl.dh1.g((com.yandex.mobile.ads.impl.dh1) target,
                        (AdImpressionData) argument);
                return;
            case 27:
                com.yandex.mobile.ads.impl.dh1.f((com.yandex.mobile.ads.impl.dh1) target,
                        (com.yandex.mobile.ads.impl.yl1) argument);
                return;
            case 28:
                com.yandex.mobile.ads.impl.di.d((com.yandex.mobile.ads.impl.di) target,
                        (com.yandex.mobile.ads.impl.p3) argument);
                return;
            default:
                // Reached for kind 29 and also for any value outside 0 to 28, so an out-of-range
                // kind runs this call instead of failing.
                com.ironsource.dp.b((com.ironsource.dp) target, (RewardedAd) argument);
                return;
        }
    }
}
