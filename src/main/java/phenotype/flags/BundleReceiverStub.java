package phenotype.flags;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving end of IBundleReceiver: transaction 1 carries the answer Bundle, handed to
 * onBundleReceived.
 */
public abstract class BundleReceiverStub extends RemoteInterfaceStub {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    public abstract void onBundleReceived(Bundle bundle);

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        onBundleReceived(bundle);
        reply.writeNoException();
        return true;
    }
}
