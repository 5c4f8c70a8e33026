/*
 * Two static helpers: fail aborts by throwing a NullPointerException that carries the message,
 * while e only logs the message at error level under the Cynodor tag.
 */
package unnamed;

import android.util.Log;

/** Error helpers shared by the binding classes and the REST service. */
public final class Errors {

    private Errors() {}

    /** A required view is missing from an inflated layout. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void e(String message) {
        Log.e("Cynodor", message);
    }
}
