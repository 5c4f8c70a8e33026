/*
 * Click listener for IntroActivity keyed by action. Only action 4 does anything: it leaves the
 * intro for MainActivity, carrying a boolean extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cynodor.app.IntroActivity;
import com.cynodor.app.MainActivity;

/** Intro click handlers, chosen by action. */
public final class ClickAction implements View.OnClickListener {
    public final IntroActivity activity;
    public final int action;

    public ClickAction(IntroActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 4) {
            // "Ver descargas": MainActivity opens the downloads sheet on start.
            Intent intent = new Intent(activity, MainActivity.class);
            // The key is a plain string literal here, so it has to match the one the receiving
            // activity reads.
            intent.putExtra("extra_abrir_descargas", true);
            activity.startActivity(intent);
            // finish removes the intro from the back stack, so pressing Back from MainActivity
            // does not return to it.
            activity.finish();
        }
    }
}
