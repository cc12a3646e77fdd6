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
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException {
        // Codes mirror EventHandlerProxy: 1 is onEvent, 2 is id; unknown codes return false.
        switch (i) {
            default:
                return false;

            case 1:
                // Arguments are evaluated left to right, matching the proxy's write order.
                onEvent(parcel.readString(), parcel.readString(), ParcelUtils.readParcelable(parcel, Bundle.CREATOR), parcel.readLong());
                parcel1.writeNoException();
                return true;

            case 2:
                int k = id();
                parcel1.writeNoException();
                parcel1.writeInt(k);
                return true;
        }
    }
}
