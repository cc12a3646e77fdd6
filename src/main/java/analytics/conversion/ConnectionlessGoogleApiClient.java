/*
 * Tracks availability of a group of API clients through a shared ApiManager instead of connecting
 * each one. connect() asks the coordinator about every CompositeApi, and ConnectionlessCallback
 * turns the answer into connectionResults and lastError, which decide isConnecting and
 * isConnected. Calls that arrive before that are held in pendingOperations and replayed through
 * execute once connected; disconnect cancels them. onIdle signs out and marks each sign-in client
 * with code 4, and tryCancel re-queries only those clients. All mutable state is guarded by one
 * lock whose condition lets blockingConnect wait for the callback.
 */
package analytics.conversion;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import app.ads.context.ApiAvailability;
import api.internal.base.Api;
import api.internal.base.GoogleApi;
import com.google.android.gms.common.api.Result;
import app.auth.internal.ClientSettings;
import app.threading.pool.HandlerExecutor;
import signin.client.SignInClient;
import signin.client.SignInOptions;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

public final class ConnectionlessGoogleApiClient implements ConnectionController {
    /**
     * Supplied by the caller and handed to ConnectionlessCallback through getLock, so the callback
     * and these methods exclude each other.
     */
    public final Lock lock;
    public final Looper looper;
    /**
     * Created from lock, so await releases it; the callback and disconnect() signal it.
     */
    public final Condition condition;
    public final ApiAvailability availability;
    public final ClientManager callbackHolder;
    public final boolean signInRequired;
    public final Map<Api.ClientKey<?>, CompositeApi<?>> clients = new HashMap();
    /**
     * Maps each Api to true when it is optional; findBestFailure and isRecoverableSignInFailure
     * unbox the value for every client's Api, so each one needs an entry.
     */
    public final Map<Api<?>, Boolean> optionalApis;
    public final ClientSettings clientSettings;
    public final Map<Api.ClientKey<?>, CompositeApi<?>> signInClients = new HashMap();
    /**
     * Calls passed to enqueue while not connected, in arrival order.
     */
    public final Queue<PendingResults.BaseApiCall<?, ?>> pendingOperations = new LinkedList<>();
    public final boolean autoSignInEnabled;
    public final ApiManager coordinator;

    /**
     * Set by connect(); cleared by disconnect() and by a failed callback, but left true after a
     * successful one.
     */
    @GuardedBy("mLock")
    public boolean connecting;

    /**
     * Once connectionResults exists, null here means the connection succeeded.
     */
    @GuardedBy("mLock")
    public ConnectionResult lastError;

    /**
     * Listener created by tryCancel; disconnect() and onIdle cancel it.
     */
    @GuardedBy("mLock")
    public AdDataParser resumeCallback;

    /**
     * Keyed by ApiKey rather than ClientKey; null until the callback finishes and again after
     * disconnect().
     */
    @GuardedBy("mLock")
    public Map<ApiKey<?>, ConnectionResult> connectionResults;

    /**
     * Code 4 entries written by onIdle for sign-in clients, merged into connectionResults by
     * onIdle or by the callback.
     */
    @GuardedBy("mLock")
    public Map<ApiKey<?>, ConnectionResult> errorResults;

    public ConnectionlessGoogleApiClient(Context context, Lock lock, Looper looper, ApiAvailability availability, Map<Api.ClientKey<?>, Api.Client> clientsByKey, ClientSettings clientSettings, Map<Api<?>, Boolean> apis, Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> simpleClientBuilder, ArrayList<ApiConnectionCallbacks> connectionCallbacks, ClientManager clientManager, boolean autoSignInEnabled) {
        this.lock = lock;
        this.looper = looper;
        condition = lock.newCondition();
        this.availability = availability;
        callbackHolder = clientManager;
        optionalApis = apis;
        this.clientSettings = clientSettings;
        this.autoSignInEnabled = autoSignInEnabled;
        // Lets each client entry find its Api, which supplies the optional flag and the
        // CompositeApi.
        Map apisByKey = new HashMap<>();
        Iterator iterator = apis.keySet().iterator();
        while (iterator.hasNext()) {
            Api<?> api = (Api<?>) iterator.next();
            apisByKey.put(api.getClientKey(), api);
        }
        // Looked up by Api at the loop below; an Api with no entry gets null callbacks.
        Map callbacksByApi = new HashMap<>();
        int size = connectionCallbacks.size();
        for (int i = 0; i < size; i++) {
            ApiConnectionCallbacks callbacks = connectionCallbacks.get(i);
            callbacksByApi.put(callbacks.client, callbacks);
        }
        // Example: client A without sign-in and optional client B with it gives any true, all
        // false, required false, so signInRequired is true; if B were required, or B the only
        // client, it would be false.
        boolean allRequireSignIn = true;
        boolean anyRequiresSignIn = false;
        boolean requiredApiNeedsSignIn = false;
        for (Map.Entry<Api.ClientKey<?>, Api.Client> entry : clientsByKey.entrySet()) {
            Api api = (Api) apisByKey.get(entry.getKey());
            Api.Client client = entry.getValue();
            if (client.requiresSignIn()) {
                if (!optionalApis.get(api).booleanValue()) {
                    anyRequiresSignIn = true;
                    requiredApiNeedsSignIn = true;
                } else {
                    anyRequiresSignIn = true;
                }
            } else {
                allRequireSignIn = false;
            }
            ApiConnectionCallbacks callbacks = (ApiConnectionCallbacks) callbacksByApi.get(api);
            CompositeApi compositeApi = new CompositeApi<>(context, api, looper, client, callbacks, clientSettings, simpleClientBuilder);
            clients.put(entry.getKey(), compositeApi);
            // The same CompositeApi instance sits in both maps. tryCancel re-queries only the
            // sign-in subset, and onIdle marks only that subset.
            if (client.requiresSignIn()) {
                signInClients.put(entry.getKey(), compositeApi);
            }
        }
        // Only when some, but not all, clients need sign-in and every one of those is optional.
        signInRequired = anyRequiresSignIn && !allRequireSignIn && !requiredApiNeedsSignIn;
        coordinator = ApiManager.getExistingInstance();
    }

    /**
     * Returns null before results exist or for an unknown key; otherwise looks the result up by
     * the CompositeApi's ApiKey, since connectionResults is keyed that way.
     */
    @Nullable
    private final ConnectionResult getResultForKey(@NonNull Api.ClientKey<?> key) {
        lock.lock();
        try {
            GoogleApi compositeApi = (CompositeApi<?>) clients.get(key);
            if (!(this.connectionResults == null) && !(compositeApi == null)) {
                return connectionResults.get(compositeApi.getApiKey());
            } else {
                return null;
            }
        } finally {
            lock.unlock();
        }
    }

    // Accessors used by ConnectionlessCallback.
    public static ConnectionResult setLastError(ConnectionlessGoogleApiClient client, ConnectionResult result) {
        client.lastError = result;
        return result;
    }

    public static Map setConnectionResults(ConnectionlessGoogleApiClient client, Map map) {
        client.connectionResults = map;
        return map;
    }

    public static Lock getLock(ConnectionlessGoogleApiClient client) {
        return client.lock;
    }

    public static boolean shouldFallbackTo(ConnectionlessGoogleApiClient client, CompositeApi compositeApi, ConnectionResult result) {
        return client.isRecoverableSignInFailure(compositeApi, result);
    }

    /**
     * A true result makes the callback store code 16 for this API in place of the original
     * failure.
     */
    private final boolean isRecoverableSignInFailure(CompositeApi<?> compositeApi, ConnectionResult result) {
        return !result.isSuccess() && !result.hasResolution() && optionalApis.get(compositeApi.getApi()).booleanValue()
                && compositeApi.getClientSettings().requiresSignIn() && availability.isUserRecoverableErrorCode(result.getErrorCode());
    }

    public static boolean clearConnecting(ConnectionlessGoogleApiClient client, boolean value) {
        client.connecting = false;
        return false;
    }

    public static Map getConnectionResults(ConnectionlessGoogleApiClient client) {
        return client.connectionResults;
    }

    public static Map setErrorResults(ConnectionlessGoogleApiClient client, Map map) {
        client.errorResults = map;
        return map;
    }

    public static boolean readConnecting(ConnectionlessGoogleApiClient client) {
        return client.connecting;
    }

    public static Map getClients(ConnectionlessGoogleApiClient client) {
        return client.clients;
    }

    public static ConnectionResult computeBestError(ConnectionlessGoogleApiClient client) {
        return client.findBestFailure();
    }

    public static boolean isSignInRequired(ConnectionlessGoogleApiClient client) {
        return client.signInRequired;
    }

    public static Map getErrorResults(ConnectionlessGoogleApiClient client) {
        return client.errorResults;
    }

    public static void updateRequiredScopes(ConnectionlessGoogleApiClient client) {
        client.computeRequiredScopes();
    }

    public static ConnectionResult getLastError(ConnectionlessGoogleApiClient client) {
        return client.lastError;
    }

    public static void flushPendingOperations(ConnectionlessGoogleApiClient client) {
        client.drainPendingOperations();
    }

    public static ClientManager getCallbackHolder(ConnectionlessGoogleApiClient client) {
        return client.callbackHolder;
    }

    public static Condition getCondition(ConnectionlessGoogleApiClient client) {
        return client.condition;
    }

    public static Map getSignInClients(ConnectionlessGoogleApiClient client) {
        return client.signInClients;
    }

    @Override
    @Nullable
    public final ConnectionResult getConnectionResult(@NonNull Api<?> api) {
        return getResultForKey(api.getClientKey());
    }

    @Override
    public final boolean tryCancel(CompletionListener onFinish) {
        lock.lock();
        try {
            if (connecting && !canFinishSignIn()) {
                coordinator.refreshClients();
                resumeCallback = new AdDataParser(this, onFinish);
                coordinator.getStatusMessages(signInClients.values()).addOnCompleteListener(new HandlerExecutor(looper), resumeCallback);
                return true;
            }
            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * True only when connecting with auto sign-in and every sign-in client already has a
     * successful result; before results arrive each lookup is null, so it is false. With no
     * sign-in clients the loop is empty and it is true.
     */
    private final boolean canFinishSignIn() {
        lock.lock();
        try {
            if (connecting && autoSignInEnabled) {
                Iterator iterator = signInClients.keySet().iterator();
                while (iterator.hasNext()) {
                    ConnectionResult result = getResultForKey((Api.ClientKey<?>) iterator.next());
                    if (result == null || !result.isSuccess()) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Queued calls go through execute, not enqueue, so each is tracked then and may still be
     * failed by failWithMissingService.
     */
    @GuardedBy("mLock")
    private final void drainPendingOperations() {
        // Each queued call goes through execute, which may fail it at once with code 4.
        while (!pendingOperations.isEmpty()) {
            execute(pendingOperations.remove());
        }
        // Runs even when the queue was empty.
        callbackHolder.onConnected(null);
    }

    @Nullable
    @GuardedBy("mLock")
    private final ConnectionResult findBestFailure() {
        int bestPriority = 0;
        ConnectionResult best = null;
        ConnectionResult bestSignIn = null;
        int bestSignInPriority = 0;
        Iterator iterator = clients.values().iterator();
        while (iterator.hasNext()) {
            GoogleApi coordinatorApi = (CompositeApi) iterator.next();
            Api<?> api = coordinatorApi.getApi();
            ApiKey apiKey = coordinatorApi.getApiKey();
            ConnectionResult result = connectionResults.get(apiKey);
            if (!result.isSuccess() && (!optionalApis.get(api).booleanValue() || result.hasResolution() || availability.isUserRecoverableErrorCode(result.getErrorCode()))) {
                if (result.getErrorCode() == 4 && autoSignInEnabled) {
                    int priority = api.getClientBuilder().getPriority();
                    if (bestSignIn == null || bestSignInPriority > priority) {
                        bestSignIn = result;
                        bestSignInPriority = priority;
                    }
                } else {
                    int priority = api.getClientBuilder().getPriority();
                    if (best == null || bestPriority > priority) {
                        best = result;
                        bestPriority = priority;
                    }
                }
            }
        }
        return best != null && bestSignIn != null && bestPriority > bestSignInPriority ? bestSignIn : best;
    }

    @GuardedBy("mLock")
    private final void computeRequiredScopes() {
        if (clientSettings == null) {
            callbackHolder.requiredScopes = Collections.emptySet();
            return;
        }

        // A copy, so adding authorized scopes leaves the requested set as it is.
        Set scopes = new HashSet<>(clientSettings.getRequestedScopes());
        Map authorizations = clientSettings.getScopeAuthorizations();
        for (Api api : (Set<Api>) authorizations.keySet()) {
            ConnectionResult result = this.getConnectionResult(api);
            // An API's authorized scopes are added only when its result exists and succeeded.
            if (result != null && result.isSuccess()) {
                scopes.addAll(((ClientSettings.ScopeSet) authorizations.get(api)).scopes);
            }
        }

        callbackHolder.requiredScopes = scopes;
    }

    /**
     * Only a code 4 result for the call's client fails it: the call gets a code 4 Status carrying
     * the sign-in intent that the coordinator builds from the ApiKey and the identity hash of
     * callbackHolder, and it is neither tracked nor sent.
     */
    private final <T extends PendingResults.BaseApiCall<? extends Result, ? extends Api.ApiMarker>> boolean failWithMissingService(@NonNull T call) {
        Api.ClientKey<?> key = call.getClient();
        ConnectionResult result = getResultForKey(key);
        if (result != null && result.getErrorCode() == 4) {
            CompositeApi<?> coordinatorApi = clients.get(key);
            Status status = new Status(4, null, coordinator.getSignInResolutionIntent(coordinatorApi.getApiKey(), System.identityHashCode(callbackHolder)));
            call.setFailure(status);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Submits without checking connection state; enqueue() is the path that queues.
     */
    @Override
    public final <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T execute(@NonNull T call) {
        Api.ClientKey<?> key = call.getClient();
        if (autoSignInEnabled && failWithMissingService(call)) {
            return call;
        } else {
            // Tracked in requestQueue before being handed to the client's doWrite; the key must be
            // in clients.
            callbackHolder.requestQueue.add(call);
            CompositeApi<?> coordinatorApi = clients.get(key);
            return coordinatorApi.doWrite(call);
        }
    }

    @Override
    public final <A extends Api.ApiMarker, R extends Result, T extends PendingResults.BaseApiCall<R, A>> T enqueue(@NonNull T call) {
        if (autoSignInEnabled && failWithMissingService(call)) {
            return call;
        } else if (!isConnected()) {
            // The call is tracked only later, when drainPendingOperations passes it to execute.
            pendingOperations.add(call);
            return call;
        } else {
            callbackHolder.requestQueue.add(call);
            CompositeApi<?> coordinatorApi = clients.get(call.getClient());
            return coordinatorApi.doRead(call);
        }
    }

    @Override
    @GuardedBy("mLock")
    public final ConnectionResult blockingConnect() {
        connect();

        while(isConnecting()) {
            try {
                condition.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return new ConnectionResult(15, null);
            }
        }

        if (isConnected()) {
            return ConnectionResult.RESULT_SUCCESS;
        } else {
            return lastError != null ? lastError : new ConnectionResult(13, null);
        }
    }

    @Override
    @GuardedBy("mLock")
    public final ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        connect();
        // awaitNanos returns the time still left, so the deadline holds across several wakeups;
        // once it is used up the attempt is disconnected and code 14 returned.
        long remainingNanos = unit.toNanos(timeout);

        while(isConnecting()) {
            try {
                if (remainingNanos <= 0L) {
                    disconnect();
                    return new ConnectionResult(14, null);
                }

                remainingNanos = condition.awaitNanos(remainingNanos);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return new ConnectionResult(15, null);
            }
        }

        if (isConnected()) {
            return ConnectionResult.RESULT_SUCCESS;
        } else {
            return lastError != null ? lastError : new ConnectionResult(13, null);
        }
    }

    @Override
    public final void connect() {
        lock.lock();

        try {
            // connecting stays true after a success, so connect() does nothing until disconnect()
            // or a failure clears it.
            if (connecting) {
                return;
            }

            // Earlier results, errors and listener are dropped, so isConnecting is true until the
            // new callback stores results.
            connecting = true;
            connectionResults = null;
            errorResults = null;
            resumeCallback = null;
            lastError = null;
            coordinator.refreshClients();
            // Queries every client, not just the sign-in ones; the callback runs on looper.
            coordinator.getStatusMessages(clients.values()).addOnCompleteListener(new HandlerExecutor(looper), new ConnectionlessCallback(this, null));
        } finally {
            lock.unlock();
        }

    }

    @Override
    public final void disconnect() {
        lock.lock();

        try {
            connecting = false;
            connectionResults = null;
            errorResults = null;
            if (resumeCallback != null) {
                resumeCallback.cancel();
                resumeCallback = null;
            }

            lastError = null;

            BasePendingResult pending;
            // Each queued call is cancelled, since it will never be replayed.
            while(!pendingOperations.isEmpty()) {
                pending = (BasePendingResult) pendingOperations.remove();
                pending.zaa(null);
                pending.cancel();
            }

            // Wakes blockingConnect, which then finds neither state and returns code 13.
            condition.signalAll();
        } finally {
            lock.unlock();
        }

    }

    @Override
    public final void onIdle() {
        lock.lock();

        try {
            // Signs out through the coordinator, then drops any pending tryCancel listener.
            coordinator.signOutAll();
            if (resumeCallback != null) {
                resumeCallback.cancel();
                resumeCallback = null;
            }

            if (errorResults == null) {
                errorResults = new ArrayMap(signInClients.size());
            }

            // One shared code 4 result is stored for every sign-in client.
            ConnectionResult signInRequiredResult = new ConnectionResult(4);
            Iterator iterator = signInClients.values().iterator();

            while(iterator.hasNext()) {
                GoogleApi compositeApi = (CompositeApi) iterator.next();
                errorResults.put(compositeApi.getApiKey(), signInRequiredResult);
            }

            // With results already present they are overwritten now, so getConnectionResult
            // reports code 4 and failWithMissingService rejects their calls; lastError is
            // unchanged, so isConnected is not. Otherwise the callback merges them later.
            if (connectionResults != null) {
                connectionResults.putAll(errorResults);
            }
        } finally {
            lock.unlock();
        }

    }

    @Override
    public final boolean isConnected() {
        lock.lock();

        boolean connected;
        try {
            // After a failed callback both this and isConnecting are false.
            if (connectionResults != null && lastError == null) {
                connected = true;
                return connected;
            }

            connected = false;
        } finally {
            lock.unlock();
        }

        return connected;
    }

    @Override
    public final boolean isConnecting() {
        lock.lock();

        boolean inProgress;
        try {
            if (connectionResults == null && connecting) {
                inProgress = true;
                return inProgress;
            }

            inProgress = false;
        } finally {
            lock.unlock();
        }

        return inProgress;
    }

    @Override
    public final void flushIfConnected() {
    }

    @Override
    public final void dump(String prefix, FileDescriptor descriptor, PrintWriter writer, String[] args) {

    }
}
