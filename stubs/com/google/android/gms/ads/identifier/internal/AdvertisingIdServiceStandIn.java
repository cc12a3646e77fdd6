// Stand-in for the Google Play services advertising-id service (a remote service of the
// com.google.android.gms app, absent here): a Binder that answers the
// IAdvertisingIdService transactions (1 getId, 6 isLimitAdTrackingEnabled, 2 setTrackingLimited)
// from the id and the limit flag it was given.
package com.google.android.gms.ads.identifier.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdServiceStandIn extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final String id;
    private boolean limited;

    public AdvertisingIdServiceStandIn(String id, boolean limited) {
        this.id = id;
        this.limited = limited;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeString(id);
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                limited = data.readInt() != 0;
                reply.writeNoException();
                reply.writeInt(limited ? 0 : 1);
                return true;
            case 6:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(limited ? 1 : 0);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
