/*
 * Base binder service that registers itself under a descriptor and routes incoming transactions.
 * Framework codes go to Binder; other codes are checked for the interface token and passed to
 * onCustomTransact, which subclasses override.
 */
package app.drawable.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceStub extends Binder implements IInterface {
    private static final int TRANSACTION_HIGH = IBinder.LAST_CALL_TRANSACTION;

    public static ServiceDelegate defaultImpl;

    public ServiceStub(String descriptor) {
        // attachInterface lets queryLocalInterface in the same process return this object
        // directly.
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled = false;

      // Codes above the user range go to the framework; others must carry this interface's token.
      if (code > TRANSACTION_HIGH) {
        handled = super.onTransact(code, data, reply, flags);
      } else {
        // enforceInterface throws SecurityException when the caller's token does not match, before
        // any payload is read.
        data.enforceInterface(getInterfaceDescriptor());
      }

      // Framework codes that Binder handled stop here; unhandled ones still reach
      // onCustomTransact.
      if (handled) return true;

      return onCustomTransact(code, data, reply, flags);
    }

    /**
     * By default no code is handled, so the caller gets false back.
     */
    public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
