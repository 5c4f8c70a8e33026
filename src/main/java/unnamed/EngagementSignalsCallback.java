/*
 * Declares a binder interface that reports scroll direction, the greatest scroll percentage
 * reached and the end of a session, each with extras and each able to throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface EngagementSignalsCallback extends IInterface {
    /**
     * The descriptor is built by replacing every '$' with '.' when the interface is initialized.
     */
    static final String
            DESCRIPTOR = "android$support$customtabs$IEngagementSignalsCallback".replace('$', '.');

    void onVerticalScrollEvent(boolean isDirectionUp, Bundle extras) throws RemoteException;

    void onGreatestScrollPercentageIncreased(int scrollPercentage, Bundle extras)
            throws RemoteException;

    void onSessionEnded(boolean didUserInteract, Bundle extras) throws RemoteException;
}
