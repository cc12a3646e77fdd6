/*
 * Handles completion of the availability task that connect() starts. Under the client's lock it
 * turns the task outcome into a ConnectionResult per ApiKey in connectionResults, merges any
 * results that onIdle left in errorResults, and stores the chosen failure in lastError. It then
 * either finishes connecting (scopes, queued calls, onConnected) or clears connecting and reports
 * the failure. All client state is read and written through ConnectionlessGoogleApiClient's static
 * accessors, and waiters in blockingConnect are woken at the end.
 */
package analytics.conversion;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import api.internal.base.GoogleApi;
import app.tasks.CompleteListener;
import app.tasks.Task;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ConnectionlessCallback implements CompleteListener<Map<ApiKey<?>, String>> {
    public final ConnectionlessGoogleApiClient client;

    public ConnectionlessCallback(ConnectionlessGoogleApiClient connectionlessGoogleApiClient) {
        client = connectionlessGoogleApiClient;
    }

    @Override
    public final void onComplete(@NonNull Task<Map<ApiKey<?>, String>> task) {
        // The whole body runs under the client's lock, so isConnected and isConnecting never see
        // results and lastError half updated; the finally block always releases it.
        ConnectionlessGoogleApiClient.getLock(client).lock();

        try {
            // disconnect() clears connecting, so a task that finishes after a disconnect changes
            // nothing and signals no one.
            if ( !ConnectionlessGoogleApiClient.readConnecting(client)) {
                return;
            }

            if (task.isSuccessful()) {
                // On success every client gets SUCCESS, and the map is sized to the client count.
                ConnectionlessGoogleApiClient.setConnectionResults(client, new ArrayMap(ConnectionlessGoogleApiClient.getClients(client).size()));
                Iterator iterator = ConnectionlessGoogleApiClient.getClients(client).values().iterator();

                while(iterator.hasNext()) {
                    GoogleApi apiCoordinator = (CompositeApi) iterator.next();
                    ConnectionlessGoogleApiClient.getConnectionResults(client).put(apiCoordinator.getApiKey(), ConnectionResult.SUCCESS);
                }
            } else {
                if (task.getException() instanceof AvailabilityException) {
                    AvailabilityException e = (AvailabilityException)task.getException();
                    // When signInRequired is set, each result is rebuilt one key at a time so that
                    // it can be replaced before it is stored.
                    if (ConnectionlessGoogleApiClient.isSignInRequired(client)) {
                        ConnectionlessGoogleApiClient.setConnectionResults(client, new ArrayMap(ConnectionlessGoogleApiClient.getClients(client).size()));
                        Iterator iterator = ConnectionlessGoogleApiClient.getClients(client).values().iterator();

                        while(iterator.hasNext()) {
                            CompositeApi coordinatorApi = (CompositeApi) (iterator.next());
                            ApiKey key = coordinatorApi.getApiKey();
                            ConnectionResult result = e.zaj().get(key);
                            // True only for a failed result with no resolution, from an optional
                            // API whose client settings require sign-in, with a user-recoverable
                            // code; such a result is stored as code 16 in place of the original.
                            if (ConnectionlessGoogleApiClient.shouldFallbackTo(client, coordinatorApi, result)) {
                                ConnectionlessGoogleApiClient.getConnectionResults(client).put(key, new ConnectionResult(16));
                            } else {
                               ConnectionlessGoogleApiClient.getConnectionResults(client).put(key, result);
                            }
                        }
                    } else {
                        ConnectionlessGoogleApiClient.setConnectionResults(client, e.zaj());
                    }

                    // lastError stays null when no failure qualifies in findBestFailure, so
                    // failures of optional APIs alone can still end in a connected state.
                    ConnectionlessGoogleApiClient.setLastError(client,ConnectionlessGoogleApiClient.computeBestError(client));
                } else {
                    // For any other exception the results are emptied and code 8 becomes
                    // lastError, so isConnected stays false.
                    Log.e("ConnectionlessGAC", "Unexpected availability exception", task.getException());
                    ConnectionlessGoogleApiClient.setConnectionResults(client, new ArrayMap());
                    ConnectionlessGoogleApiClient.setLastError(client, new ConnectionResult(8));
                }
            }

            // errorResults holds code 4 for each sign-in client if onIdle ran during the connect;
            // those entries overwrite the task's results, so the best error is chosen again.
            if (ConnectionlessGoogleApiClient.getErrorResults(client) != null) {
                ConnectionlessGoogleApiClient.getConnectionResults(client).putAll(ConnectionlessGoogleApiClient.getErrorResults(client));
                ConnectionlessGoogleApiClient.setLastError(client, ConnectionlessGoogleApiClient.computeBestError(client));
            }

            if (ConnectionlessGoogleApiClient.getLastError(client) == null) {
                // Scopes are computed before the queued calls run, and draining them ends with
                // onConnected.
                ConnectionlessGoogleApiClient.updateRequiredScopes(client);
                ConnectionlessGoogleApiClient.flushPendingOperations(client);
            } else {
                // Clearing connecting makes isConnecting false, so blockingConnect stops waiting
                // and returns lastError.
                ConnectionlessGoogleApiClient.clearConnecting(client, false);
                ConnectionlessGoogleApiClient.getCallbackHolder(client).onConnectionFailed(ConnectionlessGoogleApiClient.getLastError(client));
            }

            // Reached on both success and failure, waking every thread blocked in blockingConnect.
            ConnectionlessGoogleApiClient.getCondition(client).signalAll();
        } finally {
            ConnectionlessGoogleApiClient.getLock(client).unlock();
        }

    }

    /**
     * The marker argument is not used; this constructor only delegates.
     */
    public ConnectionlessCallback(ConnectionlessGoogleApiClient connectionlessGoogleApiClient, ConnectionlessMarker marker) {
        this(connectionlessGoogleApiClient);
    }
}
