/*
 * Completes a TaskCompletionSource from a FIDO2 privileged API reply.
 * TaskUtil.setResultOrApiException sets the pending intent, wrapped in a zzi, as the result when
 * the status succeeds, and otherwise fails the task with an ApiException. The client argument is
 * not kept.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.fido.fido2.Fido2PrivilegedApiClient;
import com.google.android.gms.internal.fido.zzi;
import com.google.android.gms.internal.fido.zzl;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FidoResultCallback extends zzl {

   public final TaskCompletionSource completer;

   public FidoResultCallback(Fido2PrivilegedApiClient fido2PrivilegedApiClient, TaskCompletionSource completionSource) {
      this.completer = completionSource;
   }

   @Override
   public final void a(Status status, PendingIntent pendingIntent) {
      TaskUtil.setResultOrApiException(status, new zzi(pendingIntent), this.completer);
   }
}
