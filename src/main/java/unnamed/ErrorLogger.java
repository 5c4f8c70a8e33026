/*
 * Static helper that writes one error-level log line under the ServiceLocator tag.
 */
package unnamed;

import android.util.Log;

/** Logs a wiring error, such as a service that was never registered. */
public final class ErrorLogger {

    private ErrorLogger() {}

    public static void log(String message) {
        Log.e("ServiceLocator", message);
    }
}
