/*
 * Tells whether the app runs on a television by asking UiModeManager for the current mode type; a
 * missing service counts as not a TV.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/** The single TV check: the device runs in television UI mode. */
public final class TvUtils {

    private TvUtils() {
    }

    public static boolean isAndroidTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
