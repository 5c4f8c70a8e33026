/*
 * Keeps a Context for the update flow and offers a static writer that stores the current local day
 * as text. Because days are compared as strings, a dismissal lasts until the calendar date
 * changes.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The update manager: holds the context of the update check and records when an optional update
 * was dismissed, so UpdateResultHandler does not offer it again the same day.
 */
public final class InstallPermissionHelper {
    public final Context context;

    public InstallPermissionHelper(Context context) {
        this.context = context;
    }

    /** Same file, key and yyyyMMdd (Locale.US) format that UpdateResultHandler reads. */
    public static void recordDismiss(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. apply updates the preferences in memory at once and
        // writes to disk in the background. Locale.US keeps the digits ASCII whatever the device
        // language.
        context.getSharedPreferences("update_prefs", 0).edit()
                .putString("dismissed_day", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()))
                .apply();
    }
}
