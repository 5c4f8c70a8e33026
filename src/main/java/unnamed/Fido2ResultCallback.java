/*
 * Turns two inherited callbacks into completion of one stored TaskCompletionSource: i delivers a
 * boolean result, and u delivers a failure Status that becomes an ApiException.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fido.fido2.Fido2ApiClient;
import com.google.android.gms.internal.fido.zzd;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class Fido2ResultCallback extends zzd {
   public final TaskCompletionSource taskCompletionSource;

   public Fido2ResultCallback(Fido2ApiClient client, TaskCompletionSource source) {
      this.taskCompletionSource = source;
   }

   @Override
   public final void i(boolean result) {
      // setResult throws if the task is already complete, whereas trySetException in u just
      // returns false in that case.
      this.taskCompletionSource.setResult(result);
   }

   @Override
   public final void u(Status status) {
      ApiException exception = new ApiException(status);
      this.taskCompletionSource.trySetException(exception);
   }
}
