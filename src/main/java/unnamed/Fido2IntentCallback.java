/*
 * Completes a TaskCompletionSource, stored at construction, when the inherited callback method a
 * delivers a Status together with a PendingIntent.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.fido.fido2.Fido2ApiClient;
import com.google.android.gms.internal.fido.zzi;
import com.google.android.gms.internal.fido.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class Fido2IntentCallback extends zzq {
   public final TaskCompletionSource taskCompletionSource;

   public Fido2IntentCallback(Fido2ApiClient client, TaskCompletionSource source) {
      this.taskCompletionSource = source;
   }

   @Override
   public final void a(Status status, PendingIntent intent) {
      // The intent is wrapped in zzi, and TaskUtil then sets that wrapper as the task's result, or
      // sets an ApiException if the status is not a success.
      TaskUtil.setResultOrApiException(status, new zzi(intent), this.taskCompletionSource);
   }
}
