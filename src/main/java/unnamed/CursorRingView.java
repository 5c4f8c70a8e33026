package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vista de overlay que dibuja un cursor en forma de anillo que se desplaza hasta el centro de una vista objetivo.
 */
public final class CursorRingView extends View {
    private static final long ANIM_DURATION = 160;

    public float cursorX = -1;
    public float cursorY = -1;

    public final Paint outerPaint;
    public final Paint innerPaint;
    public final Paint centerPaint;

    public CursorRingView(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        // The app's accent colour (cyn_acento, as the TV focus ring).
        int accentColor = context.getColor(com.cynodor.app.R.color.cyn_acento);

        // Pintura del anillo exterior difuminado (glow)
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setColor(accentColor);
        outerPaint.setAlpha(55); // Sutil difusión
        outerPaint.setStrokeWidth(16f);

        // Pintura del anillo principal del cursor
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(accentColor);
        innerPaint.setAlpha(210); // Contorno nítido
        innerPaint.setStrokeWidth(3f);

        // Pintura del punto central del cursor
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(accentColor);
    }

    /**
     * Anima el movimiento del cursor hacia el centro de la vista objetivo.
     */
    public final void moveCursorTo(View target) {
        if (target.getWidth() == 0 || target.getHeight() == 0) {
            target.post(() -> moveCursorTo(target));
            return;
        }

        int[] location = new int[2];
        target.getLocationInWindow(location);

        float targetCenterX = location[0] + target.getWidth() / 2f;
        float targetCenterY = location[1] + target.getHeight() / 2f;

        if (cursorX < 0) {
            // Establecer posición inicial de inmediato sin animación
            cursorX = targetCenterX;
            cursorY = targetCenterY;
            invalidate();
        } else {
            // Animar transición suave de los ejes X e Y hacia el nuevo objetivo
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(this, "cursorX", targetCenterX);
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(this, "cursorY", targetCenterY);
            
            xAnim.setDuration(ANIM_DURATION);
            yAnim.setDuration(ANIM_DURATION);
            
            AnimatorSet set = new AnimatorSet();
            set.playTogether(xAnim, yAnim);
            set.start();
        }
    }

    public float getCursorX() {
        return cursorX;
    }

    public void setCursorX(float x) {
        this.cursorX = x;
        invalidate();
    }

    public float getCursorY() {
        return cursorY;
    }

    public void setCursorY(float y) {
        this.cursorY = y;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (cursorX < 0 || cursorY < 0) return;

        float radiusOuter = 30f;
        float radiusInner = 20f;
        float radiusCenter = 5f;

        canvas.drawCircle(cursorX, cursorY, radiusOuter, outerPaint);
        canvas.drawCircle(cursorX, cursorY, radiusInner, innerPaint);
        canvas.drawCircle(cursorX, cursorY, radiusCenter, centerPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false; // Deja que los eventos táctiles atraviesen esta vista de overlay
    }

    public static final int DEFAULT_MODE = 0;
}
