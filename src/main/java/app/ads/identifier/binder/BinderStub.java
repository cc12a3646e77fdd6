/*
 * Base Binder whose onTransact and asBinder both throw NoSuchMethodError. Any subclass that is
 * actually used must override both.
 */
package app.ads.identifier.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public static BinderDelegate defaultImpl;

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw new NoSuchMethodError();
    }

    @Override
    public IBinder asBinder() {
        throw new NoSuchMethodError();
    }
}
