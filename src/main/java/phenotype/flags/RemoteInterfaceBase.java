/*
 * A base class for binder proxies. A request is built with newRequestParcel, which writes the
 * interface descriptor token, and is then sent with transactForResult or transactForVoid. Both
 * send methods recycle the request parcel when they finish, so callers must not reuse it. With
 * transactForResult, the caller owns the returned reply parcel and must recycle it.
 */
package phenotype.flags;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceBase implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public RemoteInterfaceBase(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    public final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        // The interface token has to be written first so that the receiving side can check the
        // descriptor before reading any arguments.
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public final Parcel transactForResult(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // Flags 0 makes this a normal two-way binder call that waits for the reply.
            this.binder.transact(code, parcel, obtain, 0);
            // readException rethrows any exception the remote side wrote into the reply, before
            // the reply is handed back.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            // On a runtime exception the reply is recycled here, since the caller will never
            // receive it.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public final void transactForVoid(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }
}
