/*
 * Audio processor for 16-bit PCM that skips a set number of frames at the start and holds back a
 * set number at the end. queueInput skips the leading bytes, then passes input on delayed by a
 * paddingBuffer sized for trailingFrames. onConfigure sets active so that the next onFlush sizes
 * both byte counts from inputFormat. With both frame counts zero, onConfigure returns NOT_SET.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class SilenceTrimmer extends AudioProcessorBase {
	public int leadingFrames;
	public int trailingFrames;

	public boolean active;
	public int remainingLeading;
	public byte[] paddingBuffer;
	public int bufferedBytes;
	public long trimmedFrames;

	public SilenceTrimmer() {
		paddingBuffer = MediaUtil.EMPTY_BYTE_ARRAY;
	}

	@Override
	public final AudioStreamFormat onConfigure(AudioStreamFormat inputAudioFormat) throws UnhandledFormatException {
		// Only 16-bit PCM input is supported.
		if (inputAudioFormat.encoding != 2) {
			throw new UnhandledFormatException(inputAudioFormat);
		}
		active = true;
		return leadingFrames != 0 || trailingFrames != 0 ? inputAudioFormat : AudioStreamFormat.NOT_SET;
	}

	@Override
	public final void onFlush() {
		if (active) {
			active = false;
			// Sizes are in bytes. For example, trailingFrames of 100 at 4 bytes per frame (16-bit
			// stereo) gives a 400-byte padding buffer.
			paddingBuffer = new byte[trailingFrames * inputFormat.bytesPerFrame];
			remainingLeading = leadingFrames * inputFormat.bytesPerFrame;
		}
		// Held bytes are dropped on every flush, but the leading skip is reset only after a
		// reconfigure.
		bufferedBytes = 0;
	}

	@Override
	public final void onQueueEndOfStream() {
		if (active) {
			// While active is set, held-back bytes left at the end of the stream are counted as
			// trimmed frames and dropped.
			int paddingSkipped = bufferedBytes;
			if (paddingSkipped > 0) {
				trimmedFrames += paddingSkipped / inputFormat.bytesPerFrame;
			}
			bufferedBytes = 0;
		}
	}

	@Override
	public final void onReset() {
		paddingBuffer = MediaUtil.EMPTY_BYTE_ARRAY;
	}

	@Override
	public final boolean isEnded() {
		// Not ended while held bytes remain, so getOutput still has a chance to emit them.
		return super.isEnded() && bufferedBytes == 0;
	}

	@Override
	public final ByteBuffer getOutput() {
		// Once upstream has ended, any bytes still held are emitted as one final buffer.
		if (super.isEnded() && bufferedBytes > 0) {
			replaceOutputBuffer(bufferedBytes).put(paddingBuffer, 0, bufferedBytes).flip();
			bufferedBytes = 0;
		}
		return super.getOutput();
	}

	@Override
	public final void queueInput(ByteBuffer inputBuffer) {
		int position = inputBuffer.position();
		int limit = inputBuffer.limit();
		int remaining = limit - position;
		if (remaining == 0) {
			return;
		}

		// Skip leading frames by advancing the position.
		int offset = Math.min(remaining, remainingLeading);
		// For example, with remainingLeading of 400 and a 1000-byte input, 400 bytes are skipped,
		// which adds 100 frames at 4 bytes per frame. With a 300-byte input, all 300 bytes are
		// skipped and the method returns.
		trimmedFrames += offset / inputFormat.bytesPerFrame;
		remainingLeading -= offset;
		inputBuffer.position(position + offset);
		if (remainingLeading > 0) {
			return;
		}

		remaining -= offset;

		// Leading frames are done; output everything except the bytes held back for trailing frames.
		int paddingBufferSize = bufferedBytes + remaining - paddingBuffer.length;
		ByteBuffer buffer = replaceOutputBuffer(paddingBufferSize);
		// Copy held-back bytes into output.
		int copyLength = MediaUtil.constrain(paddingBufferSize, 0, bufferedBytes);
		buffer.put(paddingBuffer, 0, copyLength);
		// Copy part of the new input into output.
		int unbufferedPaddingLength = MediaUtil.constrain(paddingBufferSize - copyLength, 0, remaining);
		// The limit is narrowed only while the part of the new input that goes straight to output
		// is copied, then restored.
		inputBuffer.limit(inputBuffer.position() + unbufferedPaddingLength);
		buffer.put(inputBuffer);
		inputBuffer.limit(limit);
		remaining -= unbufferedPaddingLength;
		bufferedBytes -= copyLength;
		System.arraycopy(paddingBuffer, copyLength, paddingBuffer, 0, bufferedBytes);
		inputBuffer.get(paddingBuffer, bufferedBytes, remaining);
		bufferedBytes += remaining;
		buffer.flip();
	}
}
