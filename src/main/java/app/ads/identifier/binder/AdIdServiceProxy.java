/*
 * Client-side proxy that turns each AdIdService call into a synchronous binder transaction on the
 * remote object. Each request is stamped with the descriptor passed to BinderProxy. Each reply is
 * decoded with ParcelBooleans or readString and then recycled here.
 */
package app.ads.identifier.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy extends BinderProxy implements AdIdService {
    public AdIdServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public String getId() throws RemoteException {
        Parcel data = newRequestParcel();
        // Transaction code 1 selects the id call. The reply comes back with any remote exception
        // already rethrown, so only the string payload remains to be read.
        Parcel reply = transactAndRead(1, data);
        String id = reply.readString();
        // transactAndRead hands ownership of the reply to the caller, so it is recycled once the
        // value has been read.
        reply.recycle();
        return id;
    }

    @Override
    public boolean isTrackingLimited() throws RemoteException {
        Parcel data = newRequestParcel();
        // Code 6 reads the flag, which arrives as an int where nonzero means true.
        Parcel reply = transactAndRead(6, data);
        boolean limited = ParcelBooleans.readBoolean(reply);
        reply.recycle();
        return limited;
    }

    @Override
    public boolean setTrackingLimited(boolean limited) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelBooleans.writeBoolean(data, limited);
        // The new flag is written as an int before code 2 is sent, and the returned boolean is
        // decoded the same way.
        Parcel reply = transactAndRead(2, data);
        boolean shouldTrack = ParcelBooleans.readBoolean(reply);
        reply.recycle();
        return shouldTrack;
    }
}
