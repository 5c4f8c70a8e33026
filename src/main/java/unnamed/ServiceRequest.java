/*
 * Carries a service binder, a session callback, a component name and an optional PendingIntent as
 * one value; all four fields are final, and only pendingIntent is marked as possibly null.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;

import androidx.annotation.Nullable;

public final class ServiceRequest {
   public final ServiceBinder binder;
   public final SessionCallback callback;
   public final ComponentName componentName;
   public final PendingIntent pendingIntent;

   public ServiceRequest(ServiceBinder binder, SessionCallback callback, ComponentName componentName, @Nullable PendingIntent pendingIntent) {
      this.binder = binder;
      this.callback = callback;
      this.componentName = componentName;
      this.pendingIntent = pendingIntent;
   }
}
