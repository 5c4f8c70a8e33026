/*
 * Captures a service-connected callback's component name and binder so the same call can run
 * later, on whichever thread runs this Runnable, by forwarding both to the handler.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

public final class ServiceConnectedRunnable implements Runnable {
    public final ServiceConnectionHandler handler;
    public final ComponentName name;
    public final IBinder binder;

    public ServiceConnectedRunnable(ServiceConnectionHandler handler, ComponentName componentName, IBinder iBinder) {
        this.handler = handler;
        this.name = componentName;
        this.binder = iBinder;
    }

    @Override
    public final void run() {
        this.handler.handleServiceConnected(this.name, this.binder);
    }
}
