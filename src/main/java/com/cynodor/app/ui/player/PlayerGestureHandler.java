/*
 * Turns touches on a view into player controls. A GestureDetector toggles play and pause on a
 * double tap, while onTouch follows vertical drags itself: drags that start left of half the
 * display width change window brightness, and others change music stream volume. Each move passes
 * a fraction of the drag to adjustBrightness or adjustVolume, which both refresh one shared
 * indicator overlay. Lifting the finger after a swipe hides the overlay 1.2 s later. Double taps
 * do nothing until setPlayer supplies a player.
 */
package com.cynodor.app.ui.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.cynodor.app.R;

/**
 * Maneja gestos en la PlayerView:
 *  - Swipe vertical izquierdo → ajustar brillo de pantalla
 *  - Swipe vertical derecho   → ajustar volumen del sistema
 *  - Doble toque              → pause / play
 *
 * El overlay muestra un indicador visual (ícono + barra de progreso).
 */
public class PlayerGestureHandler implements View.OnTouchListener {

    private final Activity    activity;
    private final View        overlay;
    private final ImageView   overlayIcon;
    private final ProgressBar overlayProgress;
    private final TextView    overlayLabel;
    private final AudioManager audioManager;
    private final Handler     hideHandler  = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks can cancel a pending hide.
     */
    private final Runnable    hideRunnable = () -> hideOverlay();
    private final GestureDetector gestureDetector;

    private ExoPlayer player;

    /**
     * Reset after every handled move, so each fraction is the drag since the previous event, not
     * since the finger went down.
     */
    private float baseX, baseY;
    private boolean isLeft;      // true = zona izq (brillo), false = zona der (volumen)
    private boolean inSwipe;
    /**
     * Cleared on ACTION_DOWN so leftover partial steps from one gesture never carry into the next.
     */
    private float volumeRemainder; // pasos de volumen parciales acumulados durante el swipe
    /**
     * Read once in the constructor, so later display size changes are not reflected.
     */
    private final int deviceWidth;
    private final int deviceHeight;

    /**
     * A swipe starts only when vertical movement exceeds this and is larger than horizontal
     * movement.
     */
    private static final float SWIPE_THRESHOLD_PX = 25f;

    public PlayerGestureHandler(Activity activity,
                                View overlay, ImageView overlayIcon,
                                ProgressBar overlayProgress, TextView overlayLabel) {
        this.activity        = activity;
        this.overlay         = overlay;
        this.overlayIcon     = overlayIcon;
        this.overlayProgress = overlayProgress;
        this.overlayLabel    = overlayLabel;
        this.audioManager    = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.deviceWidth  = dm.widthPixels;
        this.deviceHeight = dm.heightPixels;

        this.gestureDetector = new GestureDetector(activity,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (player != null) {
                            if (player.isPlaying()) player.pause();
                            else player.play();
                        }
                        return true;
                    }
                });
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Every event reaches the detector first, so double taps are seen even when this method
        // returns false.
        gestureDetector.onTouchEvent(e);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                baseX   = e.getX();
                baseY   = e.getY();
                // The zone is fixed at touch-down for the whole gesture.
                isLeft  = e.getX() < deviceWidth / 2f;
                inSwipe = false;
                volumeRemainder = 0f;
                break;

            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up, so upward swipes raise the value.
                float dY = baseY - e.getY();
                float dX = e.getX() - baseX;

                // Once set, inSwipe stays true until UP or CANCEL, even if later movement turns
                // horizontal.
                if (!inSwipe && Math.abs(dY) > Math.abs(dX)
                        && Math.abs(dY) > SWIPE_THRESHOLD_PX) {
                    inSwipe = true;
                }

                if (inSwipe) {
                    // With a display height of 2000 px the divisor is 800, so moving up 80 px
                    // gives 0.1, which adds 0.1 to brightness or 0.1 × max volume steps.
                    float fraction = dY / (deviceHeight * 0.4f);

                    if (isLeft) {
                        adjustBrightness(fraction);
                    } else {
                        adjustVolume(fraction);
                    }

                    baseX = e.getX();
                    baseY = e.getY();
                    return true;
                }
                // Returning false lets the view's own touch handling see moves that are not part
                // of a swipe.
                return false;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The overlay is only shown during a swipe, so only swipes schedule hiding it.
                if (inSwipe) {
                    inSwipe = false;
                    scheduleHide();
                    return true;
                }
                return false;
        }
        return false;
    }

    // ── Ajustes de hardware ──────────────────────────────────────────────────

    private void adjustBrightness(float fraction) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // A negative value means no window brightness override is set, so the adjustment starts
        // from 0.5.
        float current = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
        // Clamped to 0.01–1; for example, 0.95 + 0.1 becomes 1.0.
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, current + fraction));
        activity.getWindow().setAttributes(lp);

        int pct = (int)(lp.screenBrightness * 100);
        showOverlay(R.drawable.ic_player_brightness, "Brillo", pct);
    }

    private void adjustVolume(float fraction) {
        int max     = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Fraction is scaled to volume steps. Partial steps carry over between moves, so small
        // deltas add up until they reach a whole step.
        float steps = fraction * max + volumeRemainder;
        // The cast truncates toward zero, so negative remainders carry too. With max 15 and
        // fraction 0.05: 0.75 gives step 0 and remainder 0.75; the next move gives 1.5, so step 1
        // and remainder 0.5.
        int step = (int) steps;
        volumeRemainder = steps - step;
        // The remainder is kept even when the result is clamped at 0 or max.
        int desired = Math.max(0, Math.min(max, current + step));

        // Flags 0 means the system volume panel is not shown; only this overlay is.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, desired, 0);

        // The max > 0 check avoids dividing by zero.
        int pct = max > 0 ? (int)((desired / (float) max) * 100) : 0;
        showOverlay(R.drawable.ic_player_volume, "Volumen", pct);
    }

    // ── Overlay indicador ────────────────────────────────────────────────────

    private void showOverlay(int iconRes, String label, int pct) {
        // Cancels any pending hide so the overlay stays visible while the swipe continues.
        hideHandler.removeCallbacks(hideRunnable);
        overlayIcon.setImageResource(iconRes);
        overlayLabel.setText(label + "  " + pct + "%");
        overlayProgress.setProgress(pct);
        overlay.setVisibility(View.VISIBLE);
    }

    private void scheduleHide() {
        hideHandler.removeCallbacks(hideRunnable);
        // Each call restarts the 1200 ms countdown.
        hideHandler.postDelayed(hideRunnable, 1200);
    }

    private void hideOverlay() {
        overlay.setVisibility(View.GONE);
    }
}
