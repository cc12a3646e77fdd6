/*
 * Background task for step 1: publishes the required scopes on the listener hub, then asks each
 * listed client for its remote service with the resolved account.
 */
package analytics.conversion;

import androidx.annotation.WorkerThread;

import java.util.ArrayList;

import api.internal.base.Api;

/**
* {@link LockedTask} to dispatch an asynchronous sign-in request.
*/
public final class SignInStartTask extends LockedTask {
    public final ArrayList<Api.Client> clients;
    public final ApiClientConnecting client;

    public SignInStartTask(ApiClientConnecting apiClientConnecting, ArrayList<Api.Client> arrayList) {
        super(apiClientConnecting);
        client = apiClientConnecting;
        clients = arrayList;
    }

    @WorkerThread
    @Override
    public final void doRun() {
        // Computed here, after failures are recorded, so scopes of failed APIs are left out;
        // resolvedAccount is set only by a successful sign-in response.
        client.client.listenerHub.requiredScopes =
                client.getRequiredScopes();
        ArrayList<Api.Client> signInClients = clients;

        int size = signInClients.size();
        for (int i = 0; i < size; i++) {
            signInClients.get(i).getRemoteService(client.resolvedAccount, client.client.listenerHub.requiredScopes);
        }
    }
}
