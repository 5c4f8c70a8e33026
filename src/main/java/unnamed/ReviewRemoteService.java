/*
 * Binder interface with one remote call that takes a package name, a Bundle and a callbacks
 * object, and may throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReviewRemoteService extends IInterface {

    void launchReview(
        String packageName,
        Bundle bundle,
        com.google.android.play.core.review.c callbacks)
    throws RemoteException;
}
