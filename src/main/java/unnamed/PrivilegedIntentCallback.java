/*
 * Completes a stored TaskCompletionSource when the inherited method a reports a Status along with
 * a PendingIntent.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.fido.fido2.Fido2PrivilegedApiClient;
import com.google.android.gms.internal.fido.zzl;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PrivilegedIntentCallback extends zzl {
   public final TaskCompletionSource taskCompletionSource;

   public PrivilegedIntentCallback(Fido2PrivilegedApiClient client, TaskCompletionSource source) {
      this.taskCompletionSource = source;
   }

   @Override
   public final void a(Status status, PendingIntent intent) {
      // Unlike the non-privileged callback, the raw PendingIntent itself becomes the result on
      // success, not a wrapper around it.
      TaskUtil.setResultOrApiException(status, intent, this.taskCompletionSource);
   }
}
