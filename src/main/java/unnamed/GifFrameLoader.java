/*
 * Animates a frame source frame by frame through Glide requests. loadNextFrame advances the
 * source's frame index and starts an uncached bitmap load into a FrameTarget. That target posts
 * handler message 1 at a time set from the current frame's delay. onFrameReady, reached through
 * message 1, swaps in the new frame, updates the registered drawables, releases the previous
 * target through message 2, and calls loadNextFrame again, so loading continues in a loop while
 * isRunning is set. isLoadPending keeps at most one load in flight, and a frame that arrives while
 * stopped waits in pendingFrame.
 */
package unnamed;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;

public class GifFrameLoader {
    public final FrameSource frameSource;
    public final Handler handler;
    /**
     * Once set, every frame that finishes loading is released through message 2 instead of being
     * shown.
     */
    public boolean isCleared;
    /**
     * Set from the start of a load until onFrameReady runs; loadNextFrame does nothing while it is
     * set.
     */
    public boolean isLoadPending;
    public boolean isRunning;
    public FrameTarget nextFrame;
    /**
     * Holds a frame that finished while the loader was not running. The next loadNextFrame
     * delivers it without starting a new load.
     */
    public FrameTarget pendingFrame;
    /**
     * The bitmap given to setFirstFrame. It goes back to the bitmap pool as soon as the first
     * loaded frame that has a bitmap is shown.
     */
    public Bitmap firstFrame;
    public RequestBuilder requestBuilder;
    /**
     * Target whose bitmap is currently shown. Each target it replaces is cleared through the
     * handler.
     */
    public FrameTarget displayed;
    /**
     * Walked from last to first whenever a frame is shown. Every element must be an
     * AnimatedDrawable.
     */
    public final ArrayList callbacks = new ArrayList<>();
    public final RequestManager requestManager;
    public final BitmapPool bitmapPool;
    /**
     * Byte size of the first frame as measured by BitmapUtil.getByteSize. width and height also
     * come from that bitmap.
     */
    public int frameSize;
    public int width;
    public int height;

    /**
     * Takes the bitmap pool from glide.b and a RequestManager for the base context of glide.d. It
     * passes a null handler, so a main-looper handler is created, and builds a frame request sized
     * to the target dimensions.
     */
    public GifFrameLoader(com.bumptech.glide.a glide, FrameSource frameSource, int targetWidth, int targetHeight,
            CacheKey transformation, Bitmap bitmap) {
        this(glide.b, com.bumptech.glide.a.d(glide.d.getBaseContext()), frameSource, null,
                createRequest(glide.d, targetWidth, targetHeight), transformation, bitmap);
    }

    private static RequestBuilder createRequest(ContextWrapper context, int targetWidth, int targetHeight) {
        RequestManager requestManager = com.bumptech.glide.a.d(context.getBaseContext());
        // getClass serves only to throw NullPointerException early if no request manager was
        // returned.
        requestManager.getClass();
        RequestBuilder requestBuilder = new RequestBuilder(requestManager.glide, requestManager,
                (Class<Object>) (Class) Bitmap.class, requestManager.context);
        RequestBuilder bitmapRequest = requestBuilder.apply(RequestManager.BITMAP_OPTIONS);
        // Frames skip the disk and memory caches, and are sized to the target width and height.
        return bitmapRequest.apply(((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions()
                .diskCacheStrategy(DiskCachePolicy.NONE)).useAnimationPool()).skipMemoryCache())
                .override(targetWidth, targetHeight));
    }

    /**
     * Does nothing unless the loader is running and no load is outstanding.
     */
    public final void loadNextFrame() {
        if (this.isRunning && !this.isLoadPending) {
            // A frame that completed while stopped is shown now instead of a new frame being
            // decoded.
            FrameTarget frameTarget = this.pendingFrame;
            if (frameTarget != null) {
                this.pendingFrame = null;
                onFrameReady(frameTarget);
                return;
            }
            this.isLoadPending = true;
            FrameSource decoder = this.frameSource;
            FrameSourceImpl decoderImpl = (FrameSourceImpl) decoder;
            FrameSequence sequence = decoderImpl.sequence;
            int frameCount = sequence.frameCount;
            int currentIndex;
            // The delay comes from the frame at the current index, before the index advances. An
            // index at or above frameCount gives -1, and no frames or a negative index gives 0.
            // For example, index 2 with frames[2].delay of 100 schedules display 100 ms from now.
            int frameDelay = -1;
            int delay = 0;
            if (frameCount > 0 && (currentIndex = decoderImpl.frameIndex) >= 0) {
                if (currentIndex >= 0 && currentIndex < frameCount) {
                    frameDelay = ((FrameEntry) sequence.frames.get(currentIndex)).delay;
                }
                delay = frameDelay;
            }
            long uptimeMillis = SystemClock.uptimeMillis() + delay;
            // Wraps to 0 after the last frame; index 4 of 5 frames becomes 0. A frameCount of 0
            // makes this modulo throw ArithmeticException.
            int nextIndex = (decoderImpl.frameIndex + 1) % decoderImpl.sequence.frameCount;
            decoderImpl.frameIndex = nextIndex;
            this.nextFrame = new FrameTarget(this.handler, nextIndex, uptimeMillis);
            // A fresh random signature gives every request a distinct key, so the same source
            // object is decoded again for each frame.
            RequestBuilder request = this.requestBuilder.apply((RequestOptions) new RequestOptions().signature(new RandomKey(Math.random()))).load(decoder);
            request.getClass();
            // When nextFrame receives its bitmap, it posts message 1 for uptimeMillis.
            request.into(this.nextFrame, null, request, CallbackExecutors.DIRECT);
        }
    }

    /**
     * isLoadPending is cleared first so that the loadNextFrame at the end can start another load.
     */
    public final void onFrameReady(FrameTarget delayTarget) {
        this.isLoadPending = false;
        // After the loader is cleared, frames are released at once. While it is stopped, the frame
        // is kept and no new load starts.
        if (this.isCleared) {
            this.handler.obtainMessage(2, delayTarget).sendToTarget();
        } else if (!this.isRunning) {
            this.pendingFrame = delayTarget;
        } else {
            // A target whose load was cleared has a null bitmap. It is neither shown nor released,
            // but the loop still continues with loadNextFrame.
            if (delayTarget.bitmap != null) {
                Bitmap bitmap = this.firstFrame;
                if (bitmap != null) {
                    this.bitmapPool.put(bitmap);
                    this.firstFrame = null;
                }
                FrameTarget last = this.displayed;
                this.displayed = delayTarget;
                ArrayList array = this.callbacks;
                for (int index = array.size() - 1; index >= 0; index--) {
                    AnimatedDrawable callback = (AnimatedDrawable) (DrawableCallbackHolder) array.get(index);

                    Drawable.Callback loop;
                    // Follows the callback chain through nested drawables to the first callback
                    // that is not a Drawable. If the chain ends in null, the drawable is stopped
                    // and redrawn once. Otherwise it is redrawn and its loop count is checked.
                    for (loop = callback.getCallback(); loop instanceof Drawable; loop = ((Drawable)loop).getCallback()){
                    }
                    if (loop == null) {
                        callback.stop();
                        callback.invalidateSelf();
                    } else {
                        callback.invalidateSelf();

                        GifFrameLoader auxGifFrameLoader = callback.state.frameLoader;

                        int auxInt = -1;

                        FrameTarget auxFrameTarget = auxGifFrameLoader.displayed;
                        if (auxFrameTarget != null){
                            auxInt = auxFrameTarget.index;
                        }

                        FrameSource auxFrameSource = auxGifFrameLoader.frameSource;
                        FrameSourceImpl auxFrameSourceImpl = (FrameSourceImpl) auxFrameSource;
                        FrameSequence auxFrameSequence = auxFrameSourceImpl.sequence;

                        // A loop is counted when the drawable's own loader is showing its last
                        // frame. For example, displayed index 9 with 10 frames adds one loop.
                        int auxInt2 = auxFrameSequence.frameCount - 1;
                        if (auxInt == auxInt2){
                            callback.loopCount = callback.loopCount + 1;
                        }
                        int auxMaxLoopCount = callback.maxLoopCount;
                        // A maxLoopCount of -1 disables the limit. With a maximum of 3, the
                        // drawable stops as soon as loopCount reaches 3.
                        if (auxMaxLoopCount != -1 && callback.loopCount >= auxMaxLoopCount) {
                            callback.stop();
                        }
                    }
                }
                // The replaced frame is not cleared directly; it is handed to the handler as
                // message 2.
                if (last != null) {
                    this.handler.obtainMessage(2, last).sendToTarget();
                }
            }
            // Runs whether or not this frame had a bitmap, which keeps the load loop going.
            this.loadNextFrame();
        }
    }

    /**
     * Both arguments must be non-null. The transformation is applied to the request builder so
     * later frame requests use it, and the size fields are read from this bitmap.
     */
    public final void setFirstFrame(CacheKey transformation, Bitmap bitmap) {
        Checks.checkNotNull(transformation, "Argument must not be null");
        Checks.checkNotNull(bitmap, "Argument must not be null");
        this.firstFrame = bitmap;
        this.requestBuilder = this.requestBuilder.apply(new RequestOptions().transform(transformation, true));
        this.frameSize = BitmapUtil.getByteSize(bitmap);

        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    /**
     * A null handler is replaced by one on the main looper that uses HandlerCallback.
     * setFirstFrame runs last because it reads requestBuilder, which must already be assigned.
     */
    public GifFrameLoader(BitmapPool bitmapPool, RequestManager requestManager, FrameSource frameSource,
                   Handler handler, RequestBuilder requestBuilder,
                   CacheKey transformation, Bitmap bitmap) {
        this.requestManager = requestManager;
        Handler handler2;
        if (handler == null) {
            handler2 = new Handler(Looper.getMainLooper(), new HandlerCallback());
        } else {
            handler2 = handler;
        }
        this.bitmapPool = bitmapPool;
        this.handler = handler2;
        this.requestBuilder = requestBuilder;
        this.frameSource = frameSource;
        this.setFirstFrame(transformation, bitmap);
    }

    /**
     * Message 1 delivers a loaded FrameTarget to onFrameReady, and message 2 asks the request
     * manager to clear a target. Only message 1 is reported as handled.
     */
    public class HandlerCallback implements Handler.Callback {
        @Override // android.os.Handler.Callback
        public final boolean handleMessage(Message msg) {
            int what = msg.what;
            if (what == 1) {
                GifFrameLoader.this.onFrameReady((FrameTarget) msg.obj);
                return true;
            } else if (what == 2) {
                FrameTarget o = (FrameTarget) msg.obj;
                GifFrameLoader.this.requestManager.clear(o);
                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Load target for a single frame. When the bitmap is ready, the target posts itself as message
     * 1 at targetTime, an uptimeMillis value, which delays display until that frame's time. index
     * is the frame position it was created for.
     */
    public static class FrameTarget extends BaseTarget {
        public final Handler handler;
        public final long targetTime;
        public final int index;
        public Bitmap bitmap;

        public FrameTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        @Override
        public final void onLoadCleared(Drawable drawable) {
            // Clearing drops the bitmap, so onFrameReady skips showing this target.
            this.bitmap = null;
        }

        @Override
        public final void onResourceReady(Object obj, ResourceTransition transition) {
            this.bitmap = (Bitmap)obj;
            Handler handler = this.handler;
            Message obtain = handler.obtainMessage(1, this);
            handler.sendMessageAtTime(obtain, this.targetTime);
        }
    }
}
