/*
 * Holds the context for the update check and the installer package names that mark a Play Store
 * install. An install from either name skips the sideload updater.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Update check for sideloaded installs. MainActivity reads the installer and, unless it is one of
 * the Play Store installers, asks the server and maps the answer with IndexedCallback case 3.
 */
public final class UpdateChecker {
    public static final List<String> playStoreInstallers =
            Arrays.asList("com.android.vending", "com.google.android.feedback");

    public final Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }
}
