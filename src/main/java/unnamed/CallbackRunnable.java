/*
 * Packs a numeric opcode with a target and an argument, so one Runnable class can stand for many
 * different deferred calls into several libraries. When run, the opcode picks a static helper or
 * an instance method. Target and argument are then cast to the types that branch expects and
 * passed along. Nothing is kept beyond the three final fields, and each branch makes a single
 * call, so each run performs exactly one call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.applovin.impl.eg;
import com.applovin.impl.fc;
import com.applovin.impl.fi;
import com.applovin.impl.h4;
import com.applovin.impl.mediation.g;
import com.applovin.impl.pb;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.inmobi.media.i1;
import com.ironsource.dp;
import com.ironsource.ft;
import com.ironsource.hk;
import com.ironsource.jk;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.my.target.e6;
import com.my.target.eb;
import com.my.tracker.obfuscated.b3;
import com.my.tracker.obfuscated.f0;
import com.startapp.sdk.internal.e7;
import com.startapp.sdk.internal.gh;
import com.unity3d.mediation.LevelPlayAdError;
import com.yandex.mobile.ads.impl.dw0;
import com.yandex.mobile.ads.impl.ed;
import com.yandex.mobile.ads.impl.ei0;
import com.yandex.mobile.ads.impl.fb2;
import com.yandex.mobile.ads.impl.fd;
import com.yandex.mobile.ads.impl.he;
import com.yandex.mobile.ads.impl.hi;
import com.yandex.mobile.ads.impl.s6;
import com.yandex.mobile.ads.impl.uj1;

import java.io.Serializable;

public final class CallbackRunnable implements Runnable {

    /**
     * Second value handed to the chosen call; its required type depends on the opcode, for example
     * a Context for opcode 3 and a String for opcodes 5, 10, 12, 14, 20 and 27.
     */
    public final Object argument;
    /**
     * Selects the branch in run: values 0 through 28 each have their own call, and any other
     * value, negatives included, goes to the default branch.
     */
    public final int opcode;
    /**
     * Receiver or first parameter of the chosen call; for opcodes 4 and 22 it is a Context, and
     * for opcodes 13 to 17 it is a listener.
     */
    public final Object target;

    /**
     * Stores the values without checking that they match the opcode; a mismatch only shows up when
     * run casts them and a ClassCastException is thrown.
     */
    public CallbackRunnable(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each case returns right after its one call, so no branch falls through into the next.
        switch (this.opcode) {
            case 0:
                dp.c((dp) this.target, (IronSourceError) this.argument);
                return;
            case 1:
                dw0.b((dw0) this.target, (Throwable) this.argument);
                return;
            case 2:
                dw0.c((dw0) this.target, (uj1) this.argument);
                return;
            case 3:
                ((e6) this.target).a((Context) this.argument);
                return;
            case 4:
                // The target serves as the Context, and the fixed key "StartIoCachedAds" is passed
                // along with the argument, which must be Serializable.
                e7.a((Context) this.target, "StartIoCachedAds", (Serializable) this.argument);
                return;
            case 5:
                ((eb) this.target).f((String) this.argument);
                return;
            case 6:
                eg.a((eg) this.target, (eg.c) this.argument);
                return;
            case 7:
                ei0.b((ei0) this.target, (fb2) this.argument);
                return;
            case 8:
                f0.k((f0) this.target, (f0.a) this.argument);
                return;
            case 9:
                f0.j((f0) this.target, (b3) this.argument);
                return;
            case 10:
                f0.b((f0) this.target, (String) this.argument);
                return;
            case 11:
                f0.g((f0) this.target, (f0.c) this.argument);
                return;
            case 12:
                fc.F((pb) this.target, (String) this.argument);
                return;
            case 13:
                fc.t((AppLovinNativeAdLoadListener) this.target, (AppLovinError) this.argument);
                return;
            case 14:
                fc.j((AppLovinPostbackListener) this.target, (String) this.argument);
                return;
            case 15:
                fc.c((AppLovinNativeAdEventListener) this.target, (AppLovinNativeAd) this.argument);
                return;
            case 16:
                fc.L((AppLovinAdClickListener) this.target, (AppLovinAd) this.argument);
                return;
            case 17:
                fc.A((AppLovinAdVideoPlaybackListener) this.target, (AppLovinAd) this.argument);
                return;
            case 18:
                fd.b((fd) this.target, (ed) this.argument);
                return;
            case 19:
                fi.c((fi) this.target, (fi.b) this.argument);
                return;
            case 20:
                ft.b((ft) this.target, (String) this.argument);
                return;
            case 21:
                // Here the argument is itself a Runnable, handed to g.r together with the target.
                g.r((g) this.target, (Runnable) this.argument);
                return;
            case 22:
                gh.a((Context) this.target, (Runnable) this.argument);
                return;
            case 23:
                h4.e((h4) this.target, (Activity) this.argument);
                return;
            case 24:
                he.b((he) this.target, (Activity) this.argument);
                return;
            case 25:
                hi.b((hi) this.target, (s6) this.argument);
                return;
            case 26:
                hk.h((hk) this.target, (LevelPlayAdError) this.argument);
                return;
            case 27:
                hk.f((hk) this.target, (String) this.argument);
                return;
            case 28:
                hk.k((hk) this.target, (jk) this.argument);
                return;
            default:
                // Reached for every opcode outside 0 to 28, so any such value still leads to
                // casting the target to i1 and the argument to RelativeLayout.
                i1.a((i1) this.target, (RelativeLayout) this.argument);
                return;
        }
    }
}
