/*
 * Client proxy bound to the IStringProvider descriptor; it declares no calls of its own.
 */
package phenotype.flags;

import android.os.IBinder;

public final class StringProviderProxy extends RemoteInterfaceBase
  implements StringProvider {
    public StringProviderProxy(IBinder impl) {
        super(impl, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }
}
