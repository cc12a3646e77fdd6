/*
 * Receiving side of IEventHandlerProxy: dispatchTransaction decodes each incoming code, calls the
 * abstract onEvent or id that a subclass implements, and writes the reply.
 */
package phenotype.flags;

import app.drawable.binder.ParcelUtils;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EventHandlerStub extends RemoteInterfaceStub
  implements EventHandlerProxyInterface {
    public EventHandlerStub() {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            default:
                // Unknown codes return false, so the transaction is reported as not handled here.
                return false;

            case 1:
                // Java evaluates arguments left to right, so origin, name, bundle and timestamp
                // are read in the proxy's write order.
                onEvent(data.readString(), data.readString(), ParcelUtils.readParcelable(data, Bundle.CREATOR), data.readLong());
                reply.writeNoException();
                return true;

            case 2:
                int id = id();
                reply.writeNoException();
                reply.writeInt(id);
                return true;
        }
    }
}
