/*
 * Abstract operation tied to a listener key: subclasses implement execute, which receives an API
 * client and a TaskCompletionSource<Boolean> to complete and may throw RemoteException. The key is
 * fixed at construction and returned unchanged.
 */
package analytics.conversion;

import android.os.RemoteException;

import com.google.android.gms.common.annotation.KeepForSdk;

import api.internal.base.Api;
import app.tasks.TaskCompletionSource;

@KeepForSdk
public abstract class ListenerTask<A extends Api.ApiMarker, L> {
    public final ListenerHolder.ListenerKey<L> listenerHolder;

    @KeepForSdk
    public abstract void execute(A a, TaskCompletionSource<Boolean> taskCompletionSource) throws RemoteException;

    @KeepForSdk
    public ListenerTask(ListenerHolder.ListenerKey<L> listenerKey) {
        this.listenerHolder = listenerKey;
    }

    @KeepForSdk
    public ListenerHolder.ListenerKey<L> getListenerHolder() {
        return this.listenerHolder;
    }
}
