/*
 * Binder stub and client proxy for the SessionCallback interface. Proxy2 writes each call's
 * arguments into a Parcel under a transaction code from 2 to 8. On the receiving side, onTransact
 * reads them back in the same order and dispatches to SessionCallbackReceiver methods. asInterface
 * returns the local object when caller and stub share a process and wraps a remote binder in
 * Proxy2 otherwise. Codes 2, 3, 6 and 8 are sent one-way with no reply. Codes 4, 5 and 7 wait for
 * a reply carrying any exception and, for 7, a result Bundle.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SessionCallbackStub extends Binder implements SessionCallback {

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    String descriptor = SessionCallback.DESCRIPTOR;
    // Only user call codes carry the interface token written by the proxy, so system codes such as
    // INTERFACE_TRANSACTION skip the check; enforceInterface throws SecurityException on a
    // mismatch.
    if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
      data.enforceInterface(descriptor);
    }

    // Answers descriptor queries, so the other side can learn which interface this binder
    // implements.
    if (code == IBinder.INTERFACE_TRANSACTION) {
      reply.writeString(descriptor);
      return true;
    } else {
      // Each case must read fields in exactly the order the matching Proxy2 method writes them, or
      // every later field is misread. The stub itself must also be a SessionCallbackReceiver, or
      // the casts throw ClassCastException.
      switch (code) {
        case 2:
          int progress = data.readInt();
          Bundle progressExtras = (Bundle) ParcelableUtil.readTypedObject(data, Bundle.CREATOR);
          ((SessionCallbackReceiver) this).onProgress(progress, progressExtras);
          return true;
        case 3:
          String eventName = data.readString();
          Bundle eventExtras = (Bundle) ParcelableUtil.readTypedObject(data, Bundle.CREATOR);
          ((SessionCallbackReceiver) this).onEvent(eventName, eventExtras);
          return true;
        case 4:
          Bundle startExtras = (Bundle) ParcelableUtil.readTypedObject(data, Bundle.CREATOR);
          ((SessionCallbackReceiver) this).onStart(startExtras);
          // Two-way codes write a no-exception header, which the proxy's readException consumes
          // before any result.
          reply.writeNoException();
          return true;
        case 5:
          String msg = data.readString();
          Bundle msgExtras = (Bundle) ParcelableUtil.readTypedObject(data, Bundle.CREATOR);
          ((SessionCallbackReceiver) this).onMessage(msg, msgExtras);
          reply.writeNoException();
          return true;
        case 6:
          int uriType = data.readInt();
          Uri relatedUri = (Uri) ParcelableUtil.readTypedObject(data, Uri.CREATOR);
          // The boolean travels as an int, with nonzero meaning true, matching the proxy's 1 or 0.
          boolean verifySuccess = data.readInt() != 0;
          Bundle uriExtras = (Bundle) ParcelableUtil.readTypedObject(data, Bundle.CREATOR);
          ((SessionCallbackReceiver) this).onUriChanged(uriType, relatedUri, verifySuccess, uriExtras);
          return true;
        case 7:
          String requestAction = data.readString();
          Bundle requestExtras = (Bundle) ParcelableUtil.readTypedObject(data, Bundle.CREATOR);
          Bundle response = ((SessionCallbackReceiver) this).request(requestAction, requestExtras);
          reply.writeNoException();
          // The response is written after the exception header because the proxy's request reads
          // them in that order.
          ParcelableUtil.writeTypedObject(reply, response, 1);
          return true;
        case 8:
          int state = data.readInt();
          int ratio = data.readInt();
          Bundle rangeExtras = (Bundle) ParcelableUtil.readTypedObject(data, Bundle.CREATOR);
          ((SessionCallbackReceiver) this).onRange(state, ratio, rangeExtras);
          return true;
        default:
          // Unknown codes fall back to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
      }
    }
  }

  /**
   * Client side of the interface, holding the remote binder. Each method obtains Parcels from the
   * pool and recycles them in finally, even when transact throws.
   */
  public static class Proxy2 implements SessionCallback {
    public final IBinder remote;

    public Proxy2(IBinder remote) {
      this.remote = remote;
    }

    @Override
    public final void onMessage(String msg, Bundle extras) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
        data.writeInterfaceToken(SessionCallback.DESCRIPTOR);
        data.writeString(msg);
        ParcelableUtil.writeTypedObject(data, extras, 0);
        // Flag 0 makes this a blocking call, and readException rethrows here any exception the
        // stub reported.
        this.remote.transact(5, data, reply, 0);
        reply.readException();
      } finally {
        reply.recycle();
        data.recycle();
      }

    }

    @Override
    public final void onStart(Bundle extras) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
        data.writeInterfaceToken(SessionCallback.DESCRIPTOR);
        ParcelableUtil.writeTypedObject(data, extras, 0);
        this.remote.transact(4, data, reply, 0);
        reply.readException();
      } finally {
        reply.recycle();
        data.recycle();
      }

    }

    @Override
    public final void onUriChanged(int type, Uri uri, boolean verifySuccess, Bundle extras) throws RemoteException {
      Parcel data = Parcel.obtain();

      try {
        data.writeInterfaceToken(SessionCallback.DESCRIPTOR);
        data.writeInt(type);
        ParcelableUtil.writeTypedObject(data, uri, 0);
        data.writeInt(verifySuccess ? 1 : 0);
        ParcelableUtil.writeTypedObject(data, extras, 0);
        // Flag 1 is FLAG_ONEWAY, so the call returns without waiting and needs no reply Parcel;
        // exceptions on the receiving side are not reported back.
        this.remote.transact(6, data, (Parcel) null, 1);
      } finally {
        data.recycle();
      }

    }

    @Override
    public final void onRange(int reqId, int resCode, Bundle extras) throws RemoteException {
      Parcel data = Parcel.obtain();

      try {
        data.writeInterfaceToken(SessionCallback.DESCRIPTOR);
        data.writeInt(reqId);
        data.writeInt(resCode);
        ParcelableUtil.writeTypedObject(data, extras, 0);
        this.remote.transact(8, data, (Parcel) null, 1);
      } finally {
        data.recycle();
      }

    }

    @Override
    public final void onProgress(int resCode, Bundle extras) throws RemoteException {
      Parcel data = Parcel.obtain();

      try {
        data.writeInterfaceToken(SessionCallback.DESCRIPTOR);
        data.writeInt(resCode);
        ParcelableUtil.writeTypedObject(data, extras, 0);
        this.remote.transact(2, data, (Parcel) null, 1);
      } finally {
        data.recycle();
      }

    }

    @Override
    public final IBinder asBinder() {
      return this.remote;
    }

    @Override
    public final Bundle request(String ref, Bundle data) throws RemoteException {
      Parcel data0 = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle _result;
      try {
        data0.writeInterfaceToken(SessionCallback.DESCRIPTOR);
        data0.writeString(ref);
        ParcelableUtil.writeTypedObject(data0, data, 0);
        this.remote.transact(7, data0, reply, 0);
        reply.readException();
        _result = (Bundle) ParcelableUtil.readTypedObject(reply, Bundle.CREATOR);
      } finally {
        reply.recycle();
        data0.recycle();
      }

      return _result;
    }

    @Override
    public final void onEvent(String action, Bundle extras) throws RemoteException {
      Parcel data = Parcel.obtain();

      try {
        data.writeInterfaceToken(SessionCallback.DESCRIPTOR);
        data.writeString(action);
        ParcelableUtil.writeTypedObject(data, extras, 0);
        this.remote.transact(3, data, (Parcel) null, 1);
      } finally {
        data.recycle();
      }

    }
  }

  public SessionCallbackStub() {
    // Registering this object under the descriptor lets queryLocalInterface return it to callers
    // in the same process, which then skip Parcel marshalling.
    this.attachInterface(this, SessionCallback.DESCRIPTOR);
  }

  public static SessionCallback asInterface(IBinder obj) {
    // A null binder yields null rather than a proxy.
    if (obj == null) {
      return null;
    } else {
      IInterface iin = obj.queryLocalInterface(SessionCallback.DESCRIPTOR);
      return (SessionCallback) (iin != null && iin instanceof SessionCallback ? (SessionCallback) iin : new Proxy2(obj));
    }
  }
}
