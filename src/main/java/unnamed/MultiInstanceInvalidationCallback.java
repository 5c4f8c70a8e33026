package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Java interface describing aidl for IPC.
 */
public interface MultiInstanceInvalidationCallback extends IInterface {
    /**
     * The interface descriptor.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    /**
     * Called through a binder across processes, so it can fail with RemoteException.
     */
    void onInvalidation(String[] tables) throws RemoteException;
}
