package app.play.services.sdk.common.api.internal;

import analytics.conversion.ListenerTask;
import analytics.conversion.RegisteredTask;
import api.internal.base.Api;

/**
 * A listener's registration as GoogleApi.registerListener takes it: the task that registers the
 * listener and the task that removes it, built on the same ListenerHolder.
 */
public final class ListenerRegistration<A extends Api.ApiMarker, L> {
    public final RegisteredTask<A, L> registeredTask;
    public final ListenerTask<A, L> listenerTask;

    public ListenerRegistration(RegisteredTask<A, L> registeredTask, ListenerTask<A, L> listenerTask) {
        this.registeredTask = registeredTask;
        this.listenerTask = listenerTask;
    }
}
