/*
 * One OnClickListener class serves two screens, and the int action picks the behaviour at click
 * time. Action 11 opens the URL held by RedireccionamientoActivity, and action 14 opens the app's
 * Play Store listing, built from the package name. Both launch ACTION_VIEW intents from the stored
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cynodor.app.RedireccionamientoActivity;

/** Button handlers of the update and redirect screens, chosen by action. */
public final class ActionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int action;

    public ActionClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Action 11 requires the activity to be a RedireccionamientoActivity; with any other
            // activity the cast throws ClassCastException.
            case 11:
                // Redirect: opens the URL received by RedireccionamientoActivity.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(((RedireccionamientoActivity) activity).url)));
                return;
            case 14:
                // Update: opens the app's store page.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                return;
            // Any other action does nothing.
            default:
        }
    }
}
