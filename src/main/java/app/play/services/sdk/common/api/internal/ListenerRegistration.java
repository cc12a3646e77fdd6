package app.play.services.sdk.common.api.internal;

import analytics.conversion.BiConsumerCallback;
import analytics.conversion.ListenerTask;
import analytics.conversion.RegisteredTask;
import api.internal.base.Api;
import app.tasks.TaskCompletionSource;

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

    /** The remote calls that register and unregister the listener (FeatureRegistrationTask, UnregistrationTask run them). */
    public static class Builder<A extends Api.ApiMarker, L> {
        public BiConsumerCallback<A, TaskCompletionSource<Void>> registerCall;
        public BiConsumerCallback<A, TaskCompletionSource<Boolean>> unregisterCall;

        public static BiConsumerCallback register(Builder builder) {
            return builder.registerCall;
        }

        public static BiConsumerCallback unregister(Builder builder) {
            return builder.unregisterCall;
        }
    }
}
