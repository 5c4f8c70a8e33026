/*
 * Carries one deferred renderer-event call with two long values so it can be posted as a Runnable;
 * kind picks which of nine static methods receives target, argument, firstValue and secondValue,
 * in that order.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class EventRunnable implements Runnable {
    /**
     * Values 0 to 7 select a case; 8 and any other value reach the default branch.
     */
    public final int kind;
    public final Object target;
    /**
     * Cast to String in every case except 5, which expects a different type; a mismatch throws
     * ClassCastException only when run() executes.
     */
    public final Object argument;
    /**
     * Both longs pass through unchanged, firstValue before secondValue; only the called method
     * gives them meaning.
     */
    public final long firstValue;
    public final long secondValue;

    public EventRunnable(Object obj, Object obj2, int i, long j, long j2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.firstValue = j;
        this.secondValue = j2;
    }

    @Override
    public final void run() {
        // Cases 0 and 1 target two audio dispatcher classes and cases 2 and 3 two video dispatcher
        // classes of the same shape from different packages.
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.j((AudioRendererEventListener.EventDispatcher) this.target, (String) this.argument, this.firstValue, this.secondValue);
                return;
            case 1:
                io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.a((io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) this.target, (String) this.argument, this.firstValue, this.secondValue);
                return;
            case 2:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) this.target, (String) this.argument, this.firstValue, this.secondValue);
                return;
            case 3:
                io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher.h((io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher) this.target, (String) this.argument, this.firstValue, this.secondValue);
                return;
            case 4:
                com.yandex.mobile.ads.impl.ag.a.j((com.yandex.mobile.ads.impl.ag.a) this.target, (String) this.argument, this.firstValue, this.secondValue);
                return;
            case 5:
                com.my.tracker.obfuscated.j2.c((com.my.tracker.obfuscated.j2) this.target, (com.my.tracker.obfuscated.b3) this.argument, this.firstValue, this.secondValue);
                return;
            case 6:
                com.yandex.mobile.ads.impl.n82.a.f((com.yandex.mobile.ads.impl.n82.a) this.target, (String) this.argument, this.firstValue, this.secondValue);
                return;
            case 7:
                com.applovin.impl.q1.a.a((com.applovin.impl.q1.a) this.target, (String) this.argument, this.firstValue, this.secondValue);
                return;
            default:
                com.applovin.impl.wq.a.j((com.applovin.impl.wq.a) this.target, (String) this.argument, this.firstValue, this.secondValue);
                return;
        }
    }
}
