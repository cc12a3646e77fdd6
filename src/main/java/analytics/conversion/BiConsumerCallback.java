/*
 * Two-argument callback whose accept may throw RemoteException, for implementations that make
 * binder calls.
 */
package analytics.conversion;

import android.os.RemoteException;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface BiConsumerCallback<T, U> {
    @KeepForSdk
    void accept(T t, U u) throws RemoteException;
}
