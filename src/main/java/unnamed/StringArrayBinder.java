/*
 * Binder plumbing for StringArrayReceiver. The abstract Binder side unpacks incoming transactions
 * and calls receive. The nested proxy packs a String array into a one-way transaction on a remote
 * IBinder. Both sides depend on transaction code 1 and the shared DESCRIPTOR token, so they must
 * change together.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StringArrayBinder extends Binder implements StringArrayReceiver {

    public StringArrayBinder() {
        // Registers this object as the local interface, so a lookup in the same process returns it
        // directly without a proxy.
        this.attachInterface(this, StringArrayReceiver.DESCRIPTOR);
    }

    public final IBinder asBinder() {
        return this;
    }

    public static class StringArrayProxy implements StringArrayReceiver {
        public final IBinder binder;

        public StringArrayProxy(IBinder binder) {
            this.binder = binder;
        }

        public final IBinder asBinder() {
            return binder;
        }

        public final void receive(String[] arg) throws RemoteException {
            Parcel data = Parcel.obtain();

            try {
                data.writeInterfaceToken(StringArrayReceiver.DESCRIPTOR);
                data.writeStringArray(arg);
                // one-way call, no reply parcel
                binder.transact(1, data, (Parcel) null, 1);
            } finally {
                data.recycle();
            }

        }
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Call codes 1 through 16777215, the first to last user transaction codes, must carry the
        // interface token; a mismatch makes enforceInterface throw SecurityException.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(StringArrayReceiver.DESCRIPTOR);
        }

        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(StringArrayReceiver.DESCRIPTOR);
            return true;
        } else if (code == 1) {
            String[] strings = data.createStringArray();
            receive(strings);
            return true;
        } else {
            // Codes other than the interface query and code 1 get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
