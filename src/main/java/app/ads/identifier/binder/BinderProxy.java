/*
 * Client plumbing for binder proxies: holds the remote binder and its descriptor, builds request
 * parcels stamped with that descriptor, and performs blocking transactions.
 */
package app.ads.identifier.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Returns the reply with its exception header already consumed. The caller owns the reply and
     * must recycle it, while the request parcel is recycled here in every case.
     */
    public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote, so callers read only the
            // payload afterwards.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // On a runtime failure the reply is never handed out, so it is recycled before the
            // exception is rethrown.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
