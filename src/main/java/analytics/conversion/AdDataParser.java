/*
 * Reacts to the finished availability check of a connectionless client and records a connection
 * result per API in the client's error-results map, while holding the client's lock. A successful
 * task marks every sign-in client as a success. An AvailabilityException supplies the per-API
 * results, which are adjusted for fallback when sign-in is required. Any other failure is logged
 * and leaves an empty map. If the client is connected, the results are merged into its connection
 * results and, when no error is found, queued work is released and waiters are woken.
 */
package analytics.conversion;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import app.tasks.CompleteListener;
import app.tasks.Task;

public final class AdDataParser implements CompleteListener<Map<ApiKey<?>, String>> {
    public final ConnectionlessGoogleApiClient manager;
    public CompletionListener completion;

    public AdDataParser(ConnectionlessGoogleApiClient manager, CompletionListener completion) {
        this.manager = manager; this.completion = completion;
    }

    @Override
    public final void onComplete(@NonNull Task<Map<ApiKey<?>, String>> task) {
            // The whole update runs under this lock, and the finally block releases it even if a
            // callback throws.
            ConnectionlessGoogleApiClient.getLock(manager).lock();
            try {
                // If the client is no longer connecting, the results are not recorded. The
                // completion listener is still signalled, so whoever waits on it does not stall.
                if (!ConnectionlessGoogleApiClient.readConnecting(manager)) {
                    completion.onComplete();
                    return;
                }

                if (task.isSuccessful()) {
                    // Every API is available: record a success result for each one.
                    ConnectionlessGoogleApiClient.setErrorResults(manager, new ArrayMap<>(ConnectionlessGoogleApiClient.getSignInClients(manager).size()));
                    for (CompositeApi api : (Collection<CompositeApi>) ConnectionlessGoogleApiClient.getSignInClients(manager).values()) {
                        ConnectionlessGoogleApiClient.getErrorResults(manager).put(api.getApiKey(), ConnectionResult.RESULT_SUCCESS);
                    }
                } else {
                    if (task.getException() instanceof AvailabilityException) {
                        AvailabilityException e = (AvailabilityException) task.getException();
                        if (ConnectionlessGoogleApiClient.isSignInRequired(manager)) {
                            // Collect each API's own result, replacing those that should fall back with code 16.
                            ConnectionlessGoogleApiClient.setErrorResults(manager, new ArrayMap<>(ConnectionlessGoogleApiClient.getSignInClients(manager).size()));
                            for (CompositeApi api : (Collection<CompositeApi>) ConnectionlessGoogleApiClient.getSignInClients(manager).values()) {
                                ApiKey key = api.getApiKey();
                                ConnectionResult connectionResult = e.zaj().get(key);
                                // For example, when shouldFallbackTo is true for an API, its entry
                                // becomes code 16 whatever the exception reported for it.
                                // Otherwise the reported result is kept as is.
                                if (ConnectionlessGoogleApiClient.shouldFallbackTo(manager, api, connectionResult)) {
                                    ConnectionlessGoogleApiClient.getErrorResults(manager).put(key, new ConnectionResult(16));
                                } else {
                                    ConnectionlessGoogleApiClient.getErrorResults(manager).put(key, connectionResult);
                                }
                            }
                        } else {
                            // Without required sign-in, the exception's own map becomes the error
                            // results unchanged.
                            ConnectionlessGoogleApiClient.setErrorResults(manager, e.zaj());
                        }
                    } else {
                        Log.e("ConnectionlessGAC", "Unexpected availability exception", task.getException());
                        // An empty map records no per-API results, so the merge below adds
                        // nothing.
                        ConnectionlessGoogleApiClient.setErrorResults(manager, Collections.emptyMap());
                    }
                }

                // Results are merged only while the client reports itself connected.
                if (manager.isConnected()) {
                    ConnectionlessGoogleApiClient.getConnectionResults(manager).putAll(ConnectionlessGoogleApiClient.getErrorResults(manager));
                    // Only when computeBestError returns null are scopes updated and pending
                    // operations flushed. Waiters are signalled after that, so they resume once
                    // queued work has been handed on.
                    if (ConnectionlessGoogleApiClient.computeBestError(manager) == null) {
                        ConnectionlessGoogleApiClient.updateRequiredScopes(manager);
                        ConnectionlessGoogleApiClient.flushPendingOperations(manager);
                        ConnectionlessGoogleApiClient.getCondition(manager).signalAll();
                    }
                }

                // Completion is signalled while the lock is still held, on each path that returns
                // normally.
                completion.onComplete();
            } finally {
                ConnectionlessGoogleApiClient.getLock(manager).unlock();
            }
    }

    /**
     * Cancelling only signals completion: it takes no lock and touches no results.
     */
    public final void cancel() {
        completion.onComplete();
    }
}
