/*
 * TypeEvaluator that linearly interpolates each edge between two Rects and writes the result into
 * one shared Rect.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator {
    public final Rect bounds;

    public RectEvaluator(Rect bounds) {
        this.bounds = bounds;
    }

    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;
        // Each edge moves by the truncated fraction of its distance, e.g. left 0 to 100 at
        // fraction 0.255 gives (int) 25.5 = 25.
        int left = start.left + (int) ((float) (end.left - start.left) * fraction);
        int top = start.top + (int) ((float) (end.top - start.top) * fraction);
        int right = start.right + (int) ((float) (end.right - start.right) * fraction);
        int bottom = start.bottom + (int) ((float) (end.bottom - start.bottom) * fraction);
        // the same Rect instance is reused for every frame
        Rect result = bounds;
        result.set(left, top, right, bottom);
        // Callers that keep a frame's value must copy it before the next evaluate overwrites it.
        return result;
    }
}
