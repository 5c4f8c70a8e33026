/*
 * Sends one of two decoder-counter events to a video renderer event dispatcher. Kind 0 calls
 * EventDispatcher.i, and any other value calls EventDispatcher.d, each with the stored counters.
 */
package unnamed;

import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoDecoderRunnable implements Runnable {

    public final int kind;

    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public VideoDecoderRunnable(VideoRendererEventListener.EventDispatcher dispatcher,
                                DecoderCounters counters,
                                int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.counters = counters;
    }

    @Override
    public final void run() {
        // Only 0 has its own case, so values such as 1 or -1 all take the d branch.
        switch (kind) {
            case 0:
                VideoRendererEventListener.EventDispatcher.i(dispatcher, this.counters);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.d(dispatcher, this.counters);
                return;
        }
    }
}
