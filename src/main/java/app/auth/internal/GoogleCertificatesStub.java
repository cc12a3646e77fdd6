/*
 * Turns a binder into a GoogleCertificatesApi. Null stays null, and an in-process object found
 * under the IGoogleCertificatesApi descriptor is returned directly. Anything else is wrapped in a
 * GoogleCertificatesProxy.
 */
package app.auth.internal;

import app.drawable.binder.BinderStub;

import android.os.IBinder;
import android.os.IInterface;

public abstract class GoogleCertificatesStub extends BinderStub implements GoogleCertificatesApi {
    public static GoogleCertificatesApi asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // The local lookup succeeds only when this descriptor matches the one attached to the
        // binder; otherwise a proxy is built.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        if (queryLocalInterface instanceof GoogleCertificatesApi) {
            return (GoogleCertificatesApi) queryLocalInterface;
        }
        return new GoogleCertificatesProxy(iBinder);
    }

    protected GoogleCertificatesStub() {
        super(null);
    }
}
