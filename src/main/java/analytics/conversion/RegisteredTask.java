/*
 * Abstract registration step for a listener: subclasses implement execute, which talks to an API
 * client and completes a TaskCompletionSource<Void>. The task holds the ListenerHolder plus
 * optional required features and an auto-resolve flag. clearListener and getListenerKey delegate
 * to that holder, so both act on the same holder the subclass works with.
 */
package analytics.conversion;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;

import api.internal.base.Api;
import app.tasks.TaskCompletionSource;

@KeepForSdk
public abstract class RegisteredTask<A extends Api.ApiMarker, L> {
    public final Feature[] features;
    public final boolean autoResolve;
    public final ListenerHolder<L> listenerHolder;

    @KeepForSdk
    public abstract void execute(A a, TaskCompletionSource<Void> taskCompletionSource) throws RemoteException;

    @KeepForSdk
    public RegisteredTask(ListenerHolder<L> listenerHolder) {
        this.listenerHolder = listenerHolder;
        // The one-argument form means no required features and no auto-resolve.
        this.features = null;
        this.autoResolve = false;
    }

    @KeepForSdk
    public RegisteredTask(ListenerHolder<L> listenerHolder, Feature[] features, boolean autoResolve) {
        this.listenerHolder = listenerHolder;
        this.features = features;
        this.autoResolve = autoResolve;
    }

    @KeepForSdk
    public void clearListener() {
        this.listenerHolder.clear();
    }

    @KeepForSdk
    public ListenerHolder.ListenerKey<L> getListenerKey() {
        return this.listenerHolder.getListenerKey();
    }

    @Nullable
    @KeepForSdk
    public Feature[] getRequiredFeatures() {
        // Null when the one-argument constructor was used.
        return this.features;
    }

    public final boolean shouldAutoResolve() {
        return this.autoResolve;
    }
}
