/*
 * Keeps a TaskCompletionSource as a public field of a zzn subclass; only the source argument is
 * stored.
 */
package unnamed;

import com.google.android.gms.internal.auth.zzn;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskSourceHolder extends zzn {
    public final TaskCompletionSource source;

    public TaskSourceHolder(AuthApiClient outer, TaskCompletionSource source) {
        this.source = source;
    }
}
