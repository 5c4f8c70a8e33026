/*
 * Implements many single-method callback interfaces from several ad SDKs in one class; the kind
 * set at construction picks, per method, which static factory, rule check or target call runs.
 * Methods without a switch always delegate to one fixed helper regardless of kind. The static
 * helpers build a message and always throw.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.appodeal.ads.adapters.ironsource.IronSourceNetwork;
import com.appodeal.ads.unified.UnifiedAppStateChangeListener;
import com.appodeal.ads.utils.app.AppState;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.yandex.mobile.ads.impl.j40;

import io.bidmachine.rendering.utils.Executable;

import java.net.URLConnection;
import java.util.ConcurrentModificationException;

public final class MultiAdapter implements com.yandex.mobile.ads.impl.n40, com.yandex.mobile.ads.impl.cl,
        com.applovin.impl.o2.a, com.appodeal.ads.adapters.iab.unified.d, UnifiedAppStateChangeListener, LogListener,
        com.appodeal.ads.segments.c, com.facebook.internal.b, com.yandex.mobile.ads.impl.ik.a, Executable {
    /**
     * Read only by methods with a switch; any value not listed in a given switch goes to that
     * switch's default branch.
     */
    public final int kind;

    public MultiAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Fixes kind 19, which no switch here lists, so every kind-dependent method takes its default
     * branch.
     */
    public MultiAdapter(String value) {
        this.kind = 19;
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    /**
     * Message is the prefix, then first, then second with no separators, e.g. ("x", 3, "State ")
     * gives "State x3".
     */
    public static void failIllegalState(Object first, Object second, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString().toString());
    }

    /**
     * Throws the SDK's checked exception type, so callers must declare or catch it.
     */
    public static void throwAdsImplException(String message) throws com.yandex.mobile.ads.impl.y11 {
        throw new com.yandex.mobile.ads.impl.y11(message);
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * Builds the same message as failIllegalState and throws IllegalStateException.
     */
    public static void throwIllegalState(Object first, Object second, String prefix) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message);
    }

    /**
     * Kinds 20 and 22 pick their own restorer; any other kind uses es0.b.
     */
    @Override
    public com.yandex.mobile.ads.impl.ik fromBundle(Bundle bundle) {
        switch (this.kind) {
        case 20:
            return com.yandex.mobile.ads.impl.cy.d.b(bundle);
        case 22:
            return com.yandex.mobile.ads.impl.dw1.d(bundle);
        default:
            return com.yandex.mobile.ads.impl.es0.b(bundle);
        }
    }

    /**
     * Ignores kind and returns the helper's string directly.
     */
    @Override
    public String a(com.yandex.mobile.ads.impl.mt value) {
        return com.yandex.mobile.ads.impl.cl.c(value);
    }

    /**
     * Kinds 5 and 6 pick their own restorer; any other kind uses e9.b.
     */
    @Override
    public com.applovin.impl.o2 a(Bundle bundle) {
        switch (this.kind) {
        case 5:
            return com.applovin.impl.cl.d(bundle);
        case 6:
            return com.applovin.impl.co.d(bundle);
        default:
            return com.applovin.impl.e9.b(bundle);
        }
    }

    /**
     * Ignores kind; forwards the connection, value and callback unchanged.
     */
    @Override
    public void a(URLConnection connection, String value, com.appodeal.ads.adapters.iab.unified.a callback) {
        com.appodeal.ads.adapters.iab.unified.i.a(connection, value, callback);
    }

    /**
     * Kinds 10–16 each map to a different rule check; every other kind uses d.e, and the result
     * comes straight from the chosen helper.
     */
    @Override
    public boolean a(com.appodeal.ads.segments.i rule, Object value) {
        switch (this.kind) {
        case 10:
            return com.appodeal.ads.segments.d.c(rule, value);
        case 11:
            return com.appodeal.ads.segments.d.d(rule, value);
        case 12:
            return com.appodeal.ads.segments.d.a(rule, value);
        case 13:
            return com.appodeal.ads.segments.b.a(rule, value);
        case 14:
            return com.appodeal.ads.segments.d.g(rule, value);
        case 15:
            return com.appodeal.ads.segments.d.f(rule, value);
        case 16:
            return com.appodeal.ads.segments.d.b(rule, value);
        default:
            return com.appodeal.ads.segments.d.e(rule, value);
        }
    }

    /**
     * Kind 2 returns c80's array; any other kind returns ca's.
     */
    @Override
    public j40[] a() {
        switch (this.kind) {
        case 2:
            return com.yandex.mobile.ads.impl.c80.b();
        default:
            return com.yandex.mobile.ads.impl.ca.b();
        }
    }

    /**
     * Kinds 23 and 24 cast to the same target type and call pause() or m(); kind 25 and the
     * default cast to other types, so a target of the wrong type throws ClassCastException.
     */
    @Override
    public void execute(Object target) {
        switch (this.kind) {
        case 23:
            ((io.bidmachine.rendering.internal.o) target).pause();
            break;
        case 24:
            ((io.bidmachine.rendering.internal.o) target).m();
            break;
        case 25:
            ((io.bidmachine.rendering.internal.h) target).b();
            break;
        default:
            ((io.bidmachine.rendering.internal.p) target).f();
        }
    }

    /**
     * Ignores kind; forwards the activity, state and flag unchanged to the static network helper.
     */
    @Override
    public void onAppStateChanged(Activity activity, AppState state, boolean changed) {
        IronSourceNetwork.b(activity, state, changed);
    }

    /**
     * Ignores kind; forwards the tag, message and level unchanged.
     */
    @Override
    public void onLog(IronSourceLogger.IronSourceTag tag, String message, int level) {
        IronSourceNetwork.a(tag, message, level);
    }
}
