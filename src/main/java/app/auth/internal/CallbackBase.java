package app.auth.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.IGmsServiceBroker;

/**
 * Abstract callback base. It adds only a public constructor to the served IGmsServiceBroker.Stub.
 */
@KeepForSdk
public abstract class CallbackBase extends IGmsServiceBroker.Stub {

    @KeepForSdk
    public CallbackBase() {
        super();
    }
}
