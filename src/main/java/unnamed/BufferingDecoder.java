/*
 * Holds queued input samples in timestamp order and turns each one into a subtitle output buffer
 * once the playback position reaches it. A caller takes a free input with dequeueInputBuffer,
 * fills it, and hands it back through queueInputBuffer, which stamps a sequence number and adds it
 * to readyBuffers. dequeueOutputBuffer then drains the due inputs through the subclass's decode,
 * isOutputReady and createSubtitle. Ten input and two output buffers are pooled: inputs return to
 * the pool after use, and outputs return when released. flush discards all queued and pending
 * input.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class BufferingDecoder implements Decoder {

    public final ArrayDeque freeInputBuffers = new ArrayDeque<Object>();
    public final ArrayDeque freeOutputBuffers;
    /**
     * Ordered by InputBuffer.compareTo, so inputs with flag 4 come last, then earlier timeUs, then
     * earlier queue order.
     */
    public final PriorityQueue readyBuffers;
    public long nextSequence;
    public long positionUs;
    /**
     * This is the one buffer handed out by dequeueInputBuffer and not yet queued, and only one may
     * be outstanding at a time.
     */
    public InputBuffer pendingInput;

    public BufferingDecoder() {
        for (int i = 0; i < 10; i++) {
            freeInputBuffers.add(new InputBuffer(null));
        }
        freeOutputBuffers = new ArrayDeque<Object>();
        for (int i2 = 0; i2 < 2; i2++) {
            // Each output keeps a TaggedDelegate wrapping this decoder, so that its release can
            // find the pool to return to.
            freeOutputBuffers.add(new OutputBuffer(new TaggedDelegate(this, 10)));
        }
        readyBuffers = new PriorityQueue<Object>();
    }

    @Override
    public DecoderOutputBuffer dequeueOutputBuffer() {
        DecoderOutputBuffer outputBuffer;
        // With no free output buffer nothing can be emitted, so ready inputs stay queued until an
        // output is released.
        if (!freeOutputBuffers.isEmpty()) {
            while (true) {
                if (readyBuffers.isEmpty()) {
                    return null;
                }
                int j = Constants.SDK_INT;
                // An input later than positionUs waits, and nothing behind it in the queue is
                // handed out while it does.
                if (((InputBuffer) readyBuffers.peek()).timeUs > positionUs) {
                    break;
                }
                InputBuffer inputBuffer2 = (InputBuffer) readyBuffers.poll();
                // An input with flag 4 skips decode and yields an output that carries flag 4.
                if (inputBuffer2.hasFlag(4)) {
                    outputBuffer = (DecoderOutputBuffer) freeOutputBuffers.pollFirst();
                    outputBuffer.addFlag(4);
                } else {
                    decode(inputBuffer2);
                    if (isOutputReady()) {
                        Subtitle createSubtitle = createSubtitle();
                        outputBuffer = (DecoderOutputBuffer) freeOutputBuffers.pollFirst();
                        // Both timeUs and offsetUs take the input's timestamp, so an input at
                        // 2,000,000 gives an output with timeUs 2,000,000 and offsetUs 2,000,000.
                        long j2 = inputBuffer2.timeUs;
                        outputBuffer.timeUs = j2;
                        outputBuffer.subtitle = createSubtitle;
                        outputBuffer.offsetUs = j2;
                    } else {
                        // Nothing to output yet; recycle the input and try the next one.
                        inputBuffer2.clear();
                        freeInputBuffers.add(inputBuffer2);
                        continue;
                    }
                }
                // The consumed input goes back to the pool before the output is returned, so each
                // decoded input frees its slot at once.
                inputBuffer2.clear();
                freeInputBuffers.add(inputBuffer2);
                return outputBuffer;
            }
        }
        return null;
    }

    @Override
    public final Object dequeueInputBuffer() {
        // Throws if an earlier input was dequeued but never queued back.
        CheckUtils.checkState(pendingInput == null);
        if (freeInputBuffers.isEmpty()) {
            return null;
        }
        InputBuffer inputBuffer = (InputBuffer) freeInputBuffers.pollFirst();
        this.pendingInput = inputBuffer;
        return inputBuffer;
    }

    @Override
    public void flush() {
        // Resetting the counter restarts the tie-break numbering for inputs that share a
        // timestamp.
        nextSequence = 0;
        positionUs = 0;
        while (!readyBuffers.isEmpty()) {
            InputBuffer inputBuffer = (InputBuffer) readyBuffers.poll();
            int j = Constants.SDK_INT;
            inputBuffer.clear();
            freeInputBuffers.add(inputBuffer);
        }
        // An input that was dequeued but not yet queued is reclaimed too, which lets
        // dequeueInputBuffer be called again after flush.
        InputBuffer inputBuffer2 = this.pendingInput;
        if (inputBuffer2 != null) {
            inputBuffer2.clear();
            freeInputBuffers.add(inputBuffer2);
            this.pendingInput = null;
        }
    }

    public abstract Subtitle createSubtitle();

    public abstract void decode(InputBuffer inputBuffer);

    public abstract boolean isOutputReady();

    @Override
    public void release() {
    }

    @Override
    public final void setPositionUs(long j) {
        this.positionUs = j;
    }

    @Override
    public final void queueInputBuffer(DecoderInputBuffer decoderInputBuffer) {
        // Only the buffer returned by the last dequeueInputBuffer may be queued.
        CheckUtils.checkArgument(decoderInputBuffer == pendingInput);
        InputBuffer inputBuffer = (InputBuffer) decoderInputBuffer;
        // An input carrying the Integer.MIN_VALUE flag goes straight back to the pool and is never
        // decoded.
        if (inputBuffer.hasFlag(Integer.MIN_VALUE)) {
            inputBuffer.clear();
            freeInputBuffers.add(inputBuffer);
        } else {
            // The counter rises with each queued input, so among equal timestamps the input queued
            // first is dequeued first.
            long j = this.nextSequence;
            this.nextSequence = 1 + j;
            inputBuffer.sequenceNumber = j;
            readyBuffers.add(inputBuffer);
        }
        this.pendingInput = null;
    }

    public static final class OutputBuffer extends DecoderOutputBuffer {

        public OutputBuffer(BufferOwner owner) {
            this.owner = owner;
        }

        public final BufferOwner owner;

        @Override
        public final void release() {
            // Reaches the owning decoder through the TaggedDelegate set in its constructor, clears
            // this buffer and puts it back in that decoder's free output pool.
            BufferingDecoder decoder = (BufferingDecoder) ((TaggedDelegate) owner).delegate;
            clear();
            decoder.freeOutputBuffers.add(this);
        }
    }

    public static final class InputBuffer extends DecoderInputBuffer implements Comparable {
        public long sequenceNumber;

        private InputBuffer() {
        }

        @Override
        public final int compareTo(Object obj) {
            InputBuffer inputBuffer = (InputBuffer) obj;
            // Sorts by flag 4 first, then timeUs, then sequenceNumber. For example, two inputs at
            // 5000 with sequence numbers 3 and 7 compare as -1, so sequence 3 comes first.
            if (hasFlag(4) != inputBuffer.hasFlag(4)) {
                return hasFlag(4) ? 1 : -1;
            }
            long j = timeUs;
            long j2 = inputBuffer.timeUs;
            if (j - j2 == 0) {
                j = sequenceNumber;
                j2 = inputBuffer.sequenceNumber;
                if (j - j2 == 0) {
                    return 0;
                }
            }
            return j - j2 > 0 ? 1 : -1;
        }

        public InputBuffer(InputBufferFactory factory) {
            this();
        }
    }
}
