package analytics.conversion;

import api.internal.base.Api;

/**
 * A listener registration kept on its ApiClientHandler: the task that registers the listener and
 * the task that removes it again.
 */
public final class ClientKeyPair {
    public final RegisteredTask<Api.ApiMarker, ?> apiKey;
    public final ListenerTask<Api.ApiMarker, ?> clientBuilder;

    public ClientKeyPair(RegisteredTask<Api.ApiMarker, ?> registrar, ListenerTask<Api.ApiMarker, ?> unregistrar) {
        this.apiKey = registrar;
        this.clientBuilder = unregistrar;
    }
}
