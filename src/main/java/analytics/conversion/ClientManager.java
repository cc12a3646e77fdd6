package analytics.conversion;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;

import api.internal.base.Api;
import api.internal.base.ApiClient;
import app.ads.context.AvailabilityChecker;
import app.auth.internal.ClientSettings;
import app.auth.internal.GmsClientEvents;
import app.auth.internal.Preconditions;
import app.common.service.CommonApi;
import signin.client.SignInClient;
import signin.client.SignInOptions;

/**
 * The API client that ApiClient.ClientBuilder builds: it owns the clients of the added APIs, hands
 * their connection to a ConnectionManager, keeps the calls made before the connection and runs them
 * once it is connected, and tells the registered callbacks and listeners what happened.
 */
public final class ClientManager extends ApiClient implements ConnectionCallbacks {
    public static final int SIGN_IN_MODE_REQUIRED = 1;
    public static final int SIGN_IN_MODE_OPTIONAL = 2;
    public static final int SIGN_IN_MODE_NONE = 3;

    public final Lock lock;
    public final Context context;
    public final Looper looper;
    public final GmsClientEvents events;
    public final ClientHandler handler;
    public final ClientSettings clientSettings;
    public final AvailabilityChecker availability;
    public final Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> signInClientBuilder;
    public final Map<Api<?>, Boolean> apiSignInFlags;
    public final Map<Api.ClientKey<?>, Api.Client> clients;
    public final ArrayList<ApiConnectionCallbacks> apiCallbacks;
    public final int clientId;
    public final int signInMode;
    /**
     * Calls made before the connection completed; run in order once connected.
     */
    public final Queue<PendingResults.BaseApiCall<?, ?>> queuedCalls = new LinkedList<>();
    /**
     * Calls that went to the remote service and have no result yet.
     */
    public final RequestQueue requestQueue = new RequestQueue();
    public final Set<TransformedResultImpl> pendingTasks = Collections.newSetFromMap(new WeakHashMap<>());
    public Set<Scope> requiredScopes = new HashSet<>();
    public ConnectionManager connectionManager;
    /**
     * Set while a reconnect waits for Play services to become available.
     */
    public boolean resuming;

    public ClientManager(Context context, Lock lock, Looper looper, ClientSettings clientSettings, AvailabilityChecker availability,
            Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> signInClientBuilder, Map<Api<?>, Boolean> apiSignInFlags,
            List<ApiClient.ConnectionCallbacks> connectionCallbacks, List<ApiClient.ConnectionFailedListener> failedListeners,
            Map<Api.ClientKey<?>, Api.Client> clients, int clientId, int signInMode, ArrayList<ApiConnectionCallbacks> apiCallbacks,
            boolean unused) {
        this.context = context;
        this.lock = lock;
        this.looper = looper;
        this.events = new GmsClientEvents(looper, new ClientConnectionInfo(this));
        this.handler = new ClientHandler(this, looper);
        this.clientSettings = clientSettings;
        this.availability = availability;
        this.signInClientBuilder = signInClientBuilder;
        this.apiSignInFlags = apiSignInFlags;
        this.clients = clients;
        this.clientId = clientId;
        this.signInMode = signInMode;
        this.apiCallbacks = apiCallbacks;
        for (ApiClient.ConnectionCallbacks callbacks : connectionCallbacks) {
            this.events.registerConnectionCallbacks(callbacks);
        }
        for (ApiClient.ConnectionFailedListener listener : failedListeners) {
            this.events.registerConnectionFailedListener(listener);
        }
    }

    /**
     * Sign-in mode for a set of clients: required when one of them needs sign-in, else none.
     */
    public static int computeClientVersion(Collection<Api.Client> clients, boolean allowOptional) {
        boolean requiresSignIn = false;
        for (Api.Client client : clients) {
            if (client.requiresSignIn()) {
                requiresSignIn = true;
            }
        }
        return requiresSignIn ? SIGN_IN_MODE_REQUIRED : SIGN_IN_MODE_NONE;
    }

    public static Context getContext(ClientManager manager) {
        return manager.context;
    }

    public static void resumeConnecting(ClientManager manager) {
        manager.lock.lock();
        try {
            if (manager.resuming) {
                manager.resuming = false;
                manager.connectLocked();
            }
        } finally {
            manager.lock.unlock();
        }
    }

    public static void checkConnection(ClientManager manager) {
        manager.lock.lock();
        try {
            if (manager.resuming) {
                manager.resuming = false;
                manager.connectLocked();
            }
        } finally {
            manager.lock.unlock();
        }
    }

    private void connectLocked() {
        this.events.enable();
        this.connectionManager.connect();
    }

    @Override
    public final Looper getLooper() {
        return this.looper;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final <A extends Api.ApiMarker, R extends Result, T extends PendingResults.BaseApiCall<R, A>> T enqueue(@NonNull T call) {
        Preconditions.checkArgumentWithMessage(call.getClient() != null, "This task can not be enqueued (it's probably a Batch or malformed)");
        Preconditions.checkArgumentWithMessage(this.clients.containsKey(call.getClient()), "GoogleApiClient is not configured to use the API required for this call.");
        this.lock.lock();
        try {
            if (this.connectionManager == null) {
                this.queuedCalls.add(call);
                return call;
            }
            return this.connectionManager.enqueue(call);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T execute(@NonNull T call) {
        Preconditions.checkArgumentWithMessage(call.getClient() != null, "This task can not be executed (it's probably a Batch or malformed)");
        Preconditions.checkArgumentWithMessage(this.clients.containsKey(call.getClient()), "GoogleApiClient is not configured to use the API required for this call.");
        this.lock.lock();
        try {
            Preconditions.checkStateWithMessage(this.connectionManager != null, "GoogleApiClient is not connected yet.");
            return this.connectionManager.execute(call);
        } finally {
            this.lock.unlock();
        }
    }

    @NonNull
    @Override
    public final <C extends Api.Client> C getClient(@NonNull Api.ClientKey<C> key) {
        C client = (C) this.clients.get(key);
        Preconditions.checkNotNullWithMessage(client, "Appropriate Api was not requested.");
        return client;
    }

    @Override
    public final boolean hasApi(@NonNull Api<?> api) {
        return this.clients.containsKey(api.getClientKey());
    }

    @Override
    public final void connect() {
        this.lock.lock();
        try {
            if (this.connectionManager == null) {
                this.connectionManager = new ConnectionManager(this.context, this, this.lock, this.looper, this.availability,
                        this.clients, this.clientSettings, this.apiSignInFlags, this.signInClientBuilder, this.apiCallbacks, this);
            }
            connectLocked();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final ConnectionResult blockingConnect() {
        Preconditions.checkStateWithMessage(Looper.myLooper() != Looper.getMainLooper(), "blockingConnect must not be called on the UI thread");
        this.lock.lock();
        try {
            connect();
            return this.connectionManager.blockingConnect();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final ConnectionResult blockingConnect(long timeout, @NonNull TimeUnit unit) {
        Preconditions.checkStateWithMessage(Looper.myLooper() != Looper.getMainLooper(), "blockingConnect must not be called on the UI thread");
        this.lock.lock();
        try {
            connect();
            return this.connectionManager.blockingConnect(timeout, unit);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void disconnect() {
        this.lock.lock();
        try {
            this.requestQueue.flush();
            if (this.connectionManager != null) {
                this.connectionManager.disconnect();
            }
            // Calls still waiting for a connection are cancelled.
            for (PendingResults.BaseApiCall<?, ?> call : this.queuedCalls) {
                call.cancel();
            }
            this.queuedCalls.clear();
            this.resuming = false;
            this.events.disable();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void reconnect() {
        disconnect();
        connect();
    }

    @Override
    public final PendingResult<Status> clearDefaultAccount() {
        Preconditions.checkStateWithMessage(isConnected(), "GoogleApiClient is not connected yet.");
        SimplePendingResult result = new SimplePendingResult(this);
        if (this.clients.containsKey(CommonApi.CLIENT_KEY)) {
            handleClientConnected(this, this, result, false);
        } else {
            // A client of its own for the common service; OnConnectedCallback sends the request once it is connected.
            AtomicReference<ApiClient> clientRef = new AtomicReference<>();
            ApiClient client = new ApiClient.ClientBuilder(this.context).addApi(CommonApi.API)
                    .addConnectionCallbacks(new OnConnectedCallback(this, clientRef, result))
                    .addOnConnectionFailedListener(new FailureListener(this, result)).setHandler(this.handler).build();
            clientRef.set(client);
            client.connect();
        }
        return result;
    }

    /** Asks the common service, through client, to clear the default account; StatusResultCallback delivers the status. */
    public static void handleClientConnected(ClientManager manager, ApiClient client, SimplePendingResult result, boolean ownClient) {
        CommonApi.SERVICE_API.execute(client).setResultCallback(new StatusResultCallback(manager, result, ownClient, client));
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(prefix).append("mContext=").println(this.context);
        writer.append(prefix).append("mResuming=").println(this.resuming);
        writer.append(prefix).append("mWorkQueue.size()=").println(this.queuedCalls.size());
        if (this.connectionManager != null) {
            this.connectionManager.dump(prefix, fd, writer, args);
        }
    }

    @NonNull
    @Override
    public final ConnectionResult getConnectionResult(@NonNull Api<?> api) {
        this.lock.lock();
        try {
            Preconditions.checkArgumentWithMessage(hasApi(api), String.valueOf(api.getName()).concat(" was never registered with GoogleApiClient"));
            if (this.connectionManager == null || (!isConnected() && !isConnecting())) {
                throw new IllegalStateException("Cannot invoke getConnectionResult unless GoogleApiClient is connected");
            }
            ConnectionResult result = this.connectionManager.getConnectionResult(api);
            if (result == null) {
                return isConnecting() ? ConnectionResult.RESULT_SUCCESS : new ConnectionResult(8, null);
            }
            return result;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final boolean isConnected() {
        return this.connectionManager != null && this.connectionManager.isConnected();
    }

    @Override
    public final boolean isConnecting() {
        return this.connectionManager != null && this.connectionManager.isConnecting();
    }

    @Override
    public final boolean hasConnectedApi(@NonNull Api<?> api) {
        if (!isConnected()) {
            return false;
        }
        Api.Client client = this.clients.get(api.getClientKey());
        return client != null && client.isConnected();
    }

    @Override
    public final boolean isConnectionCallbacksRegistered(@NonNull ApiClient.ConnectionCallbacks callbacks) {
        return this.events.isConnectionCallbackRegistered(callbacks);
    }

    @Override
    public final boolean isConnectionFailedListenerRegistered(@NonNull ApiClient.ConnectionFailedListener listener) {
        return this.events.isConnectionFailedListenerRegistered(listener);
    }

    @Override
    public final void registerConnectionCallbacks(@NonNull ApiClient.ConnectionCallbacks callbacks) {
        this.events.registerConnectionCallbacks(callbacks);
    }

    @Override
    public final void registerConnectionFailedListener(@NonNull ApiClient.ConnectionFailedListener listener) {
        this.events.registerConnectionFailedListener(listener);
    }

    @Override
    public final void unregisterConnectionCallbacks(@NonNull ApiClient.ConnectionCallbacks callbacks) {
        this.events.unregisterConnectionCallbacks(callbacks);
    }

    @Override
    public final void unregisterConnectionFailedListener(@NonNull ApiClient.ConnectionFailedListener listener) {
        this.events.unregisterConnectionFailedListener(listener);
    }

    @Override
    public final void stopAutoManage(@NonNull FragmentActivity activity) {
        LifecycleActivity lifecycleActivity = new LifecycleActivity(activity);
        if (this.clientId >= 0) {
            AutoManageHelper.getInstance(lifecycleActivity).removeClient(this.clientId);
            return;
        }
        throw new IllegalStateException("Called stopAutoManage but automatic lifecycle management is not enabled.");
    }

    @Override
    public final void addTransformedResult(TransformedResultImpl result) {
        this.lock.lock();
        try {
            this.pendingTasks.add(result);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void removeTransformedResult(TransformedResultImpl result) {
        this.lock.lock();
        try {
            this.pendingTasks.remove(result);
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * True while transformed results still wait for theirs, so a disconnect must wait.
     */
    public final boolean hasPendingWork() {
        this.lock.lock();
        try {
            return !this.pendingTasks.isEmpty();
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Forgets the scopes of the last attempt after a connection went wrong.
     */
    public final void resetState() {
        this.requiredScopes = new HashSet<>();
    }

    /**
     * Connected: the queued calls run, then the connection callbacks hear of it.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        while (!this.queuedCalls.isEmpty()) {
            execute((PendingResults.BaseApiCall) this.queuedCalls.remove());
        }
        this.events.onConnectionSuccess(bundle);
    }

    @Override
    public final void onConnectionSuspended(int cause, boolean signedOut) {
        this.requestQueue.flush();
        this.events.onUnintentionalDisconnection(cause);
        this.events.enable();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.events.onConnectionFailure(result);
        this.events.disable();
    }

    /**
     * The pending results of calls sent to the remote service; a dropped connection fails them.
     */
    public static final class RequestQueue {
        public static final Status CONNECTION_LOST = new Status(8, "The connection to Google Play services was lost");
        public final Set<BasePendingResult<?>> results = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

        public final void add(BasePendingResult<?> result) {
            this.results.add(result);
        }

        public final void flush() {
            for (BasePendingResult<?> result : this.results.toArray(new BasePendingResult<?>[0])) {
                if (!result.isReady()) {
                    result.zab(CONNECTION_LOST);
                }
            }
            this.results.clear();
        }
    }
}
