package app.auth.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Abstract callback base. It adds only a public constructor to ServiceBase.Stub.
 */
@KeepForSdk
public abstract class CallbackBase extends ServiceBase.Stub {

    @KeepForSdk
    public CallbackBase() {
        super();
    }
}
