/*
 * Runs codec queue operations on the looper's thread for a MediaCodecWrapper. Code 0 queues a
 * plain input buffer, 1 queues a secure one under a static lock, 2 opens the wrapper's blocking
 * condition, and anything else is recorded as an error. Failures are never thrown; they go into
 * the wrapper's pendingException, and used params objects go back to the shared pool.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在指定线程上执行MediaCodec队列操作的Handler。
 */
public class CodecQueueHandler extends Handler {

  public final MediaCodecWrapper wrapper;

  public CodecQueueHandler(MediaCodecWrapper wrapper, Looper looper) {
    super(looper);
    this.wrapper = wrapper;
  }

  @Override
  public final void handleMessage(Message msg) {
    MediaCodecWrapper wrapper = this.wrapper;
    int what = msg.what;
    // Stays null for code 2 and for unknown codes, so only messages that carried params give an
    // object back to the pool.
    MediaCodecWrapper.MessageParams params = null;
    if (what == 0) {
      params = (MediaCodecWrapper.MessageParams) msg.obj;
      int index = params.index;
      int size = params.size;
      long presentationTimeUs = params.presentationTimeUs;
      int flags = params.flags;
      try {
        wrapper.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
      } catch (RuntimeException e) {
        // compareAndSet keeps only the first failure; later ones are dropped while the slot is
        // non-null.
        wrapper.pendingException.compareAndSet(null, e);
      }
    } else if (what == 1) {
      params = (MediaCodecWrapper.MessageParams) msg.obj;
      int index = params.index;
      MediaCodec.CryptoInfo cryptoInfo = params.cryptoInfo;
      long presentationTimeUs = params.presentationTimeUs;
      int flags = params.flags;
      try {
        synchronized (MediaCodecWrapper.QUEUE_SECURE_LOCK) {
          wrapper.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
        }
      } catch (RuntimeException e) {
        wrapper.pendingException.compareAndSet(null, e);
      }
    } else if (what == 2) {
      wrapper.blockingCondition.open();
    } else {
      wrapper.pendingException.compareAndSet(null, new IllegalStateException(String.valueOf(what)));
    }
    // 将参数对象放回对象池以便复用
    if (params != null) {
      synchronized (MediaCodecWrapper.PARAMS_POOL) {
        MediaCodecWrapper.PARAMS_POOL.add(params);
      }
    }
  }
}
