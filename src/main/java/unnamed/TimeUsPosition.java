/*
 * Immutable pair of a microsecond time and a byte position, equal only when both values match.
 */
package unnamed;

/** A time in microseconds paired with a byte position. */
public final class TimeUsPosition {

  public static final TimeUsPosition ZERO = new TimeUsPosition(0, 0);

  public final long timeUs;
  public final long position;

  public TimeUsPosition(long timeUs, long position) {
    this.timeUs = timeUs;
    this.position = position;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TimeUsPosition that = (TimeUsPosition) o;
    return timeUs == that.timeUs && position == that.position;
  }

  @Override
  public int hashCode() {
    // Each long is cut to its low 32 bits first: timeUs 1 and position 2 hash to 1 * 31 + 2 = 33.
    return (((int) timeUs) * 31) + ((int) position);
  }

  @Override
  public String toString() {
    return "[timeUs=" + timeUs + ", position=" + position + "]";
  }

}
