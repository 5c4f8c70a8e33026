package unnamed;

import java.util.Arrays;

/**
 * Un rating expresado como un porcentaje de 0 a 100.
 */
public final class PercentRating extends Rating {

  static {
    // Fuerza la inicialización de Util antes que los campos estáticos.
    int sdkInt = Util.SDK_INT;
  }

  public static final String FIELD_VALUE_KEY = Integer.toString(1, 36);

  public static final BundleCreator CREATOR = new BundleCreator(9);

  public final float percent;

  /** Crea un percent rating para un porcentaje dado */
  public PercentRating(float percent) {
    Assertions.checkArgument("percent must be in the range of [0, 100]", percent >= 0f && percent <= 100f);
    this.percent = percent;
  }

  /** Crea un percent rating que no es rateado. */
  public PercentRating() {
    this.percent = -1.0f;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof PercentRating)) {
      return false;
    }

    PercentRating otherRating = (PercentRating) other;
    return this.percent == otherRating.percent;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {Float.valueOf(percent)});
  }
}
