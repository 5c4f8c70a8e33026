package com.cynodor.app.ui.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.cynodor.app.R;

/**
 * Overlay que muestra, una sola vez, los gestos de control del reproductor:
 * swipe vertical (brillo / volumen) y doble toque (play / pausa).
 * Los iconos se animan en bucle hasta que el overlay se cierra.
 */
public class GestureHintOverlay {

    /**
     * Flag read in showIfNeeded and written only in dismiss. Once it is true, the overlay is never
     * shown again for this app's data.
     */
    private static final String PREFS_NAME     = "cynodor_prefs";
    private static final String PREFS_KEY      = "gesture_hint_shown";
    private static final long   SHOW_DELAY_MS  = 700L;   // espera antes de mostrar el overlay
    private static final long   AUTO_DISMISS_MS = 6000L; // cierre automático a los 6 s

    private final Activity   activity;
    private final Handler    handler = new Handler(Looper.getMainLooper());

    private View overlay;
    private final ViewGroup rootView;
    /**
     * This is never reset, so one instance closes at most once. Both the pulse loop and dismiss
     * check it.
     */
    private boolean dismissed = false;

    // Animadores activos (para cancelar al cerrar)
    private ObjectAnimator animBrillo;
    private ObjectAnimator animVolumen;

    public GestureHintOverlay(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    // ─── API pública ─────────────────────────────────────────────────────────

    /**
     * Muestra el overlay si aún no se ha mostrado (comprueba SharedPreferences).
     */
    public void showIfNeeded() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The flag is written only on dismiss. If the activity goes away before the overlay
        // closes, the hint is offered again next time.
        if (prefs.getBoolean(PREFS_KEY, false)) return; // ya se mostró antes

        // Repeated calls post several shows. The null check in show keeps only the first.
        handler.postDelayed(this::show, SHOW_DELAY_MS);
    }

    // ─── Construcción del overlay ─────────────────────────────────────────────

    private void show() {
        if (overlay != null) return; // evitar duplicados

        // Inflar el layout del overlay
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated against rootView for its layout params, with attachToRoot false, then added
        // explicitly on the next line.
        overlay = inflater.inflate(R.layout.overlay_gesture_hint, rootView, false);
        rootView.addView(overlay);

        // Referencias a los iconos animados
        ImageView iconBrillo   = overlay.findViewById(R.id.iconBrillo);
        ImageView iconVolumen  = overlay.findViewById(R.id.iconVolumen);
        View      iconDoubleTap = overlay.findViewById(R.id.iconDoubleTap);

        // Iniciar animaciones
        animBrillo  = swipeAnimator(iconBrillo);
        animVolumen = swipeAnimator(iconVolumen);
        animBrillo.start();
        animVolumen.start();
        startPulse(iconDoubleTap);

        // Aparecer con fade-in suave
        overlay.setAlpha(0f);
        // Alpha is set to 0 first so the first frame is not drawn fully opaque.
        overlay.animate().alpha(1f).setDuration(350).start();

        // Ocultar al tocar cualquier parte
        overlay.setOnClickListener(v -> dismiss());

        // Auto-ocultar después de AUTO_DISMISS_MS
        handler.postDelayed(this::dismiss, AUTO_DISMISS_MS);
    }

    // ─── Animaciones ─────────────────────────────────────────────────────────

    /**
     * Swipe vertical (brillo / volumen).
     * Anima translationY entre -14 y +14 px en bucle.
     */
    private ObjectAnimator swipeAnimator(View target) {
        // One 28 px sweep takes 850 ms. REVERSE makes a full down-and-up cycle take 1700 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", -14f, 14f);
        anim.setDuration(850);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        return anim;
    }

    /**
     * Pulso de escala en bucle para el icono de doble toque.
     * Se detiene cuando el overlay se cierra.
     */
    private void startPulse(View target) {
        // Grows to 1.18, then shrinks to 0.88, 550 ms each, then re-schedules itself. dismiss does
        // not cancel this animation, so the loop ends only through the dismissed checks in the end
        // actions.
        target.animate()
                .scaleX(1.18f).scaleY(1.18f)
                .setDuration(550)
                .withEndAction(() -> {
                    if (dismissed) return;
                    target.animate()
                            .scaleX(0.88f).scaleY(0.88f)
                            .setDuration(550)
                            .withEndAction(() -> {
                                if (!dismissed) startPulse(target);
                            })
                            .start();
                })
                .start();
    }

    // ─── Cierre del overlay ──────────────────────────────────────────────────

    private void dismiss() {
        // Guards against a second call when a tap and the auto timer both fire, and against a call
        // before show has inflated the view.
        if (dismissed || overlay == null) return;
        dismissed = true;

        // Guardar en SharedPreferences → no volver a mostrar
        activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(PREFS_KEY, true)
                .apply();

        // Cancelar animaciones
        if (animBrillo  != null) animBrillo.cancel();
        if (animVolumen != null) animVolumen.cancel();
        // Clears the pending auto-dismiss and any pending show, so nothing runs again after a tap.
        handler.removeCallbacksAndMessages(null);

        // Fade-out y eliminar del rootView
        overlay.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(this::removeOverlay)
                .start();
    }

    /**
     * Runs after the 300 ms fade-out. overlay stays non-null, so a later show still returns early.
     */
    private void removeOverlay() {
        rootView.removeView(overlay);
    }
}
