/*
 * Background task for step 0. It checks Play services availability for the clients and, on a
 * non-zero status, posts a ConnectionFailedTask back to the manager. Otherwise it connects the
 * sign-in client when needed and gives each client its callback wrapper, or posts a ResultCallback
 * for clients that are still unavailable.
 */
package analytics.conversion;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

import api.internal.base.Api;
import app.auth.internal.AvailabilityCache;
import app.auth.internal.ClientBase;

public final class ServiceBindingStep extends LockedTask {
    /**
     * An indexing map for the client and the GoogleApiClientConnecting callback wrapper.
     */
    public final Map<Api.Client, ClientCallback> clientWrappers;

    public final ApiClientConnecting client;

    public ServiceBindingStep(ApiClientConnecting apiClientConnecting,
            Map<Api.Client, ClientCallback> clientWrappers) {
        super(apiClientConnecting);
        client = apiClientConnecting;
        this.clientWrappers = clientWrappers;
    }

    @WorkerThread
    @Override
    @GuardedBy("mLock")
    public final void doRun() {
        AvailabilityCache availabilityCache = new AvailabilityCache(client.availability);
        ArrayList<Api.Client> pendingResolutionList = new ArrayList<>();
        ArrayList<Api.Client> readyList = new ArrayList<>();
        // Clients that don't need Play services, or whose callback is already resolved, are ready;
        // the rest must pass an availability check.
        for (Api.Client client : clientWrappers.keySet()) {
            if (!client.requiresGooglePlayServices() || ClientCallback
                    .isResolved(clientWrappers.get(client))) {
                readyList.add(client);
            } else {
                pendingResolutionList.add(client);
            }
        }

        int availabilityStatus = -1;
        // With nothing pending, one ready client with status 0 is enough; an empty map leaves the
        // status at -1, which is reported as a failure.
        if (pendingResolutionList.isEmpty()) {
            // Here one available client is enough.
            for (Api.Client client : readyList) {
                availabilityStatus =
                        availabilityCache.getCachedAvailability(this.client.context, client);
                if (availabilityStatus == 0) {
                    break;
                }
            }
        } else {
            // Every pending client must report 0; the first non-zero status stops the loop and is
            // reported.
            for (Api.Client client : pendingResolutionList) {
                availabilityStatus =
                        availabilityCache.getCachedAvailability(this.client.context, client);
                if (availabilityStatus != 0) {
                    break;
                }
            }
        }
        // The failure is posted to the manager as a task instead of being handled on this thread.
        if (availabilityStatus != 0) {
            ConnectionResult result = new ConnectionResult(availabilityStatus, null);
            this.client.client.sendSignal(new ConnectionFailedTask(this, this.client, result));
            return;
        }

        // Sign-in connects only after availability has passed.
        if (client.needsSignIn && client.signInClient != null) {
            client.signInClient.connect();
        }

        for (Api.Client client : clientWrappers.keySet()) {
            ClientBase.Callback requestCallback = clientWrappers.get(client);
            // The cache reuses the status found above; clients that are still unavailable get
            // their callback through a posted ResultCallback instead.
            if (!client.requiresGooglePlayServices() || availabilityCache.getCachedAvailability(this.client.context,
                    client) == 0) {
                client.setServiceStatusCallback(requestCallback);
            }
            else {
                this.client.client.sendSignal(new ResultCallback(this, this.client, requestCallback));
            }
        }
    }
}
