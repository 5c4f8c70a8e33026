/*
 * Runs subclass work and routes any Exception it throws to the optional completion source as a
 * failure instead of letting it escape.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A {@link Runnable} that can complete a {@link TaskCompletionSource}. */
public abstract class TaskRunnable implements Runnable {

    @Nullable public final TaskCompletionSource completionSource;

    public TaskRunnable() {
        completionSource = null;
    }

    public TaskRunnable(@Nullable TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Exception e) {
            // Without a completion source the exception is swallowed; throwables that are not
            // Exceptions still propagate, and success does not complete the source here.
            if (completionSource != null) {
                completionSource.trySetException(e);
            }
        }
    }

    public abstract void doWork();
}
