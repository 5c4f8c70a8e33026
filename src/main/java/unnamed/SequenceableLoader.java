package unnamed;

/** Abstraction for an object that can load data incrementally. */
public interface SequenceableLoader {

  /**
   * Returns an estimate of the position up to which data is buffered.
   *
   * @return An estimate of the absolute position in microseconds up to which data is buffered.
   */
  long getBufferedPositionUs();

  /**
   * Returns the next load position in microseconds.
   */
  long getNextLoadPositionUs();

  /**
   * Attempts to continue loading.
   *
   * @param loadingState The current loading state.
   * @return True if progress was made, false otherwise.
   */
  boolean continueLoading(LoadingState loadingState);

  /**
   * Re-evaluates the buffer given the playback position.
   *
   * @param positionUs The current playback position in microseconds.
   */
  void reevaluateBuffer(long positionUs);

  /** Returns whether the loader is currently loading. */
  boolean isLoading();
}
