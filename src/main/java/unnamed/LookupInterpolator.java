/*
 * Maps an animation fraction onto a curve given as evenly spaced samples, interpolating between
 * the two samples around the fraction and pinning inputs outside 0 to 1 to the ends.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0F / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float fraction) {
        if (fraction >= 1.0F) {
            return 1.0F;
        }

        if (fraction <= 0.0F) {
            return 0.0F;
        }

        // Example: five values give step 0.25, and fraction 0.6 picks index 2 with offset 0.4; the
        // min keeps index + 1 in range, which needs at least two values.
        int index = Math.min((int)((float)(values.length - 1) * fraction), values.length - 2);
        float startValue = values[index];
        float endValue = values[index + 1];
        float offset = (fraction - this.step * index) / this.step;
        return AnimHelper.lerp(endValue, startValue, offset, startValue);
    }
}
