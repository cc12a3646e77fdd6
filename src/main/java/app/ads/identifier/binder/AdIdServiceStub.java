/*
 * Converts a raw IBinder into an AdIdService. It returns an in-process implementation when one is
 * registered and otherwise wraps the binder in a transaction proxy.
 */
package app.ads.identifier.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdIdServiceStub extends BinderStub implements AdIdService {

    public static AdIdService asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }

        IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // queryLocalInterface returns an object only when the binder lives in this process under
        // the same descriptor.
        if (iface instanceof AdIdService) {
            return (AdIdService) iface;
        }

        return new AdIdServiceProxy(binder);
    }
}
