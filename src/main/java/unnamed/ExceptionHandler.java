/*
 * Logs a Throwable's message and stack trace at error level under the Cynodor tag, without
 * rethrowing it.
 */
package unnamed;

import android.util.Log;

/** Logs an exception that a background call swallowed. */
public final class ExceptionHandler {

    private ExceptionHandler() {}

    public static void handle(Throwable e) {
        Log.e("Cynodor", "Error: " + e.getMessage(), e);
    }
}
