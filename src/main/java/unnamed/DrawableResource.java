/*
 * Holds a non-null drawable; get hands out a fresh copy built from its constant state, and
 * initialize warms bitmap data ahead of drawing.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableResource implements ValueResource, Preparable {
    public final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        Checks.notNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // Without a constant state the stored instance itself is returned, so callers then share
        // it.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override
    public void initialize() {
        Drawable drawable = this.drawable;
        // Animated drawables prepare only their first frame, and other drawable types are skipped.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof AnimatedDrawable) {
            ((AnimatedDrawable) drawable).state.frameLoader.firstFrame.prepareToDraw();
        }
    }
}
