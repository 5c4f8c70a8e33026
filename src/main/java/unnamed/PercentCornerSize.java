/*
 * Material CornerSize whose radius is a fixed fraction of the shorter side of the bounds, with
 * value equality on that fraction.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class PercentCornerSize implements CornerSize {

    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // e.g. percent 0.5 on a 200 by 80 rect gives 0.5 × 80 = 40.
        return percent * Math.min(bounds.width(), bounds.height());
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PercentCornerSize)) {
            return false;
        }
        // Exact float comparison, so 0.5 and 0.50000006 count as different sizes.
        if (percent == ((PercentCornerSize) object).percent) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(percent)});
    }
}
