/*
 * Client-side binder proxy for the IEventHandlerProxy interface: each method packs its arguments
 * into a request parcel and sends a transaction whose code matches the case EventHandlerStub
 * dispatches on, 1 for onEvent and 2 for id.
 */
package phenotype.flags;

import app.drawable.binder.ParcelUtils;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventHandlerProxy extends RemoteInterfaceBase
  implements EventHandlerProxyInterface {
    public EventHandlerProxy(IBinder impl) {
        super(impl, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final int id() throws RemoteException {
        Parcel parcel = transactForResult(2, newRequestParcel());
        int id = parcel.readInt();
        parcel.recycle();
        return id;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp)
            throws RemoteException {
        Parcel parcel = newRequestParcel();
        // The write order must match the stub's reads: origin, name, bundle, then timestamp.
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelUtils.writeParcelable(parcel, params);
        parcel.writeLong(timestamp);
        transactForVoid(1, parcel);
    }
}
