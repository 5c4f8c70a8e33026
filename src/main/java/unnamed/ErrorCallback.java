/*
 * A Function that logs a Throwable and returns null, which fits as a recovery step of a
 * CompletableFuture chain whose result type is Void.
 */
package unnamed;

import android.util.Log;

import java.util.function.Function;

/** Error handler for a CompletableFuture chain, chosen by action. */
public final class ErrorCallback implements Function<Throwable, Void> {
    public final int action;

    public ErrorCallback(int action) {
        this.action = action;
    }

    /**
     * The action is not consulted here, so every instance logs the same message and stack trace.
     */
    @Override
    public final Void apply(Throwable error) {
        // Case 1: the intro's completed-downloads query failed; it is only logged.
        Log.e("IntroActivity", "Error loading downloads", error);
        return null;
    }
}
