package unnamed;

import android.media.MediaCodec;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Wrapper around MediaCodec whose queued work is handled by a Handler on a dedicated thread.
 */
public class MediaCodecWrapper {

  /**
   * Pool of reusable holders. Access synchronizes on the deque itself, not on POOL_LOCK.
   */
  public static final ArrayDeque<BufferInfoHolder> recycledInfos = new ArrayDeque<>();
  public static final Object POOL_LOCK = new Object();

  public final MediaCodec codec;
  public final HandlerThread thread;
  public final SignalLatch callback;
  public final AtomicReference pendingError;

  public boolean started;
  public CodecQueueHandler handler;

  public MediaCodecWrapper(MediaCodec codec, HandlerThread thread,
      SignalLatch callback) {
    this.codec = codec;
    this.thread = thread;
    this.callback = callback;
    this.pendingError = new AtomicReference<>();
  }

  public MediaCodecWrapper(MediaCodec codec, HandlerThread thread) {
    this(codec, thread, new SignalLatch());
  }

  /**
   * Drops all pending messages and blocks the calling thread until the handler thread has
   * processed the detach message and signalled the latch.
   */
  public final void shutdown() {
    // The handler is only touched after start, so calling shutdown before start does nothing.
    if (started) {
      try {
        // Queued work is discarded first, so the detach message is the next one handled.
        handler.removeCallbacksAndMessages(null);
        // Reset must come before the send. Otherwise a signal from an earlier round could end the
        // wait at once.
        callback.reset();
        handler.obtainMessage(2).sendToTarget();
        synchronized (callback) {
          // The loop guards against spurious wakeups. It waits until the handler thread sets
          // signaled.
          while (!callback.signaled) {
            callback.wait();
          }
        }
      } catch (InterruptedException e) {
        // Restores the interrupt flag before passing the exception on.
        Thread.currentThread().interrupt();
        ErrorHandler.handle(e);
      }
    }
  }

  public static BufferInfoHolder obtainInfo() {
    synchronized (recycledInfos) {
      // A pooled holder is reused when one is available. An empty pool yields a fresh one.
      return recycledInfos.isEmpty()
          ? new BufferInfoHolder()
          : recycledInfos.removeFirst();
    }
  }

  /**
   * Holds the values that go with one queued codec buffer.
   */
  public static class BufferInfoHolder {

    public final MediaCodec.CryptoInfo cryptoInfo;

    public int count;
    public int size;
    public int flags;
    public long timeUs;

    public BufferInfoHolder() {
      cryptoInfo = new MediaCodec.CryptoInfo();
    }
  }
}
