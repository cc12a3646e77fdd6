package analytics.conversion;

import app.auth.internal.ClientBase;

/**
 * Once the client finished signing out, it is disconnected on the manager's thread.
 */
public final class DisconnectCallback implements ClientBase.Listener {
    public final ApiManager.ApiClientHandler<?> handler;

    public DisconnectCallback(ApiManager.ApiClientHandler<?> handler) {
        this.handler = handler;
    }

    @Override
    public final void onSignOutComplete() {
        ApiManager.getExistingInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                DisconnectCallback.this.handler.getClient().disconnect();
            }
        });
    }
}
