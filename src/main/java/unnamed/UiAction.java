/*
 * A Runnable that performs one intro UI step chosen by its action code, with its data passed as an
 * untyped argument. It touches views and starts activities, so it must run on the main thread.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cynodor.app.IntroActivity;
import com.cynodor.app.RedireccionamientoActivity;
import com.cynodor.app.dtos.EstadoServicioDto;

/** Intro UI steps posted to the main thread, chosen by action. */
public final class UiAction implements Runnable {
    public final IntroActivity activity;
    public final int action;
    public final Object argument;

    public UiAction(IntroActivity activity, int action, Object argument) {
        this.activity = activity;
        this.action = action;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The argument's type depends on the action: 18 expects an EstadoServicioDto and 19 a
        // String. A mismatched pair fails with ClassCastException.
        switch (action) {
            case 18: {
                // The notice: the redirect screen with the new APK's URL. Finishing the intro drops
                // it from the back stack.
                EstadoServicioDto estado = (EstadoServicioDto) argument;
                Intent intent = new Intent(activity, RedireccionamientoActivity.class);
                intent.putExtra("url", estado.getUrlNuevaApk());
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 19:
                // The error text replaces the loading indicator.
                activity.progressIndicator.setVisibility(View.GONE);
                // The offline layout is hidden as well, so only the status text remains on screen.
                activity.offlineLayout.setVisibility(View.GONE);
                activity.statusLabel.setText((String) argument);
                activity.statusLabel.setVisibility(View.VISIBLE);
                return;
            // Any other action code does nothing.
            default:
        }
    }
}
