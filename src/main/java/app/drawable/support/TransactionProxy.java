/*
 * Binder client helper that keeps a remote binder and its descriptor. It offers three ways to
 * send: a blocking call whose reply the caller keeps, a blocking call whose reply is discarded,
 * and a one-way call with no reply.
 */
package app.drawable.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class TransactionProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public TransactionProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * Each request starts with the descriptor token, which the receiver can check before reading
     * arguments.
     */
    public final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * The caller must recycle the returned reply. The request parcel is recycled whatever happens.
     */
    public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * For calls with no result: the reply is still read so a remote exception is rethrown, and
     * both parcels are then recycled.
     */
    public final void transactVoid(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** Sends a one-way call with the given transaction code. */
    public final void transactOneway(int code, Parcel data) throws RemoteException {
        try {
            // FLAG_ONEWAY returns without waiting for the remote side, so no reply parcel exists
            // and remote exceptions are not reported back.
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
