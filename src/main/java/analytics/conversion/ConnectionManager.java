package analytics.conversion;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Result;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import api.internal.base.Api;
import app.ads.context.ApiAvailability;
import app.auth.internal.ClientSettings;
import signin.client.SignInClient;
import signin.client.SignInOptions;

/**
 * Connection state machine of one set of clients: disconnected (DisconnectedClient), connecting
 * (ApiClientConnecting) and connected (ClientConnectionHelper). The current state takes the calls
 * and the clients' callbacks; every change of state happens under the shared lock.
 */
public final class ConnectionManager implements ConnectionHelper {
    public final Lock lock;
    public final Condition stateChanged;
    public final Context context;
    public final ApiAvailability availability;
    public final ResultHandler handler;
    public final Map<Api.ClientKey<?>, Api.Client> clientsByKey;
    /**
     * Clients whose connection failed in the last attempt, with their results.
     */
    public final Map<Api.ClientKey<?>, ConnectionResult> failedConnectionResults = new HashMap<>();
    public final ClientSettings clientSettings;
    public final Map<Api<?>, Boolean> optionalApis;
    public final Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> signInClientBuilder;
    public final ClientManager listenerHub;
    public final ConnectionCallbacks connectionCallbacks;
    /**
     * Holds what a deferred disconnect left behind; SignOutTask clears it when a connect cancels
     * that disconnect.
     */
    public final java.util.concurrent.atomic.AtomicReference<Object> clientHolder = new java.util.concurrent.atomic.AtomicReference<>();
    public volatile ConnectionClient currentOwner;
    public ConnectionResult lastFailure = null;
    /**
     * Priority of the failure that ended the last connection attempt (lower wins).
     */
    public int stateCode;

    public ConnectionManager(Context context, ClientManager listenerHub, Lock lock, Looper looper, ApiAvailability availability,
            Map<Api.ClientKey<?>, Api.Client> clientsByKey, ClientSettings clientSettings, Map<Api<?>, Boolean> optionalApis,
            Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> signInClientBuilder,
            ArrayList<ApiConnectionCallbacks> apiCallbacks, ConnectionCallbacks connectionCallbacks) {
        this.context = context;
        this.lock = lock;
        this.availability = availability;
        this.clientsByKey = clientsByKey;
        this.clientSettings = clientSettings;
        this.optionalApis = optionalApis;
        this.signInClientBuilder = signInClientBuilder;
        this.listenerHub = listenerHub;
        this.connectionCallbacks = connectionCallbacks;
        // Each API's callbacks report to this manager.
        for (ApiConnectionCallbacks callbacks : apiCallbacks) {
            callbacks.setHelper(this);
        }
        this.handler = new ResultHandler(this, looper);
        this.stateChanged = lock.newCondition();
        this.currentOwner = new DisconnectedClient(this);
    }

    public static Lock getLock(ConnectionManager manager) {
        return manager.lock;
    }

    public static ConnectionClient getCurrentOwner(ConnectionManager manager) {
        return manager.currentOwner;
    }

    public final void connect() {
        this.currentOwner.connect();
    }

    public final ConnectionResult blockingConnect() {
        connect();
        while (isConnecting()) {
            try {
                this.stateChanged.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return new ConnectionResult(15, null);
            }
        }
        if (isConnected()) {
            return ConnectionResult.RESULT_SUCCESS;
        }
        return this.lastFailure != null ? this.lastFailure : new ConnectionResult(13, null);
    }

    public final ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        connect();
        long nanos = unit.toNanos(timeout);
        while (isConnecting()) {
            if (nanos <= 0) {
                disconnect();
                return new ConnectionResult(14, null);
            }
            try {
                nanos = this.stateChanged.awaitNanos(nanos);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return new ConnectionResult(15, null);
            }
        }
        if (isConnected()) {
            return ConnectionResult.RESULT_SUCCESS;
        }
        return this.lastFailure != null ? this.lastFailure : new ConnectionResult(13, null);
    }

    public final void disconnect() {
        if (this.currentOwner.disconnect()) {
            this.failedConnectionResults.clear();
        }
    }

    public final boolean isConnected() {
        return this.currentOwner instanceof ClientConnectionHelper;
    }

    public final boolean isConnecting() {
        return this.currentOwner instanceof ApiClientConnecting;
    }

    /**
     * Runs or queues the call in the current state.
     */
    public final <A extends Api.ApiMarker, R extends Result, T extends PendingResults.BaseApiCall<R, A>> T enqueue(@NonNull T call) {
        return this.currentOwner.submitWithResult(call);
    }

    public final <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T execute(@NonNull T call) {
        return this.currentOwner.submit(call);
    }

    public final ConnectionResult getConnectionResult(@NonNull Api<?> api) {
        Api.ClientKey<?> key = api.getClientKey();
        if (this.clientsByKey.containsKey(key)) {
            if (this.clientsByKey.get(key).isConnected()) {
                return ConnectionResult.RESULT_SUCCESS;
            }
            if (this.failedConnectionResults.containsKey(key)) {
                return this.failedConnectionResults.get(key);
            }
        }
        return null;
    }

    /**
     * A connected state runs the queued calls again (they went through it while connecting).
     */
    public final void flushIfConnected() {
        if (isConnected()) {
            ((ClientConnectionHelper) this.currentOwner).disconnectIfPending();
        }
    }

    public final void transitionToConnecting() {
        this.lock.lock();
        try {
            this.currentOwner = new ApiClientConnecting(this, this.clientSettings, this.optionalApis, this.availability,
                    this.signInClientBuilder, this.lock, this.context);
            this.currentOwner.onConnectionInterrupted();
            this.stateChanged.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    public final void transitionToConnected() {
        this.lock.lock();
        try {
            
            this.currentOwner = new ClientConnectionHelper(this);
            this.currentOwner.onConnectionInterrupted();
            this.stateChanged.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    public final void transitionToFailed(ConnectionResult result) {
        this.lock.lock();
        try {
            this.lastFailure = result;
            this.currentOwner = new DisconnectedClient(this);
            this.currentOwner.onConnectionInterrupted();
            this.stateChanged.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Posts a task that runs on the handler's looper while its state is still current.
     */
    public final void sendSignal(CurrentClientTask task) {
        this.handler.sendMessage(this.handler.obtainMessage(1, task));
    }

    public final void handleRuntimeException(RuntimeException e) {
        this.handler.sendMessage(this.handler.obtainMessage(2, e));
    }

    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(prefix).append("mState=").println(this.currentOwner);
        for (Map.Entry<Api.ClientKey<?>, Api.Client> entry : this.clientsByKey.entrySet()) {
            writer.append(prefix).append(String.valueOf(entry.getKey())).println(":");
            entry.getValue().dump(String.valueOf(prefix).concat("  "), fd, writer, args);
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.lock.lock();
        try {
            this.currentOwner.onConnected(bundle);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.lock.lock();
        try {
            this.currentOwner.onConnectionSuspended(cause);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void onFailure(ConnectionResult result, Api<?> api, boolean autoResolve) {
        this.lock.lock();
        try {
            this.currentOwner.onConnectionFailedFor(result, api, autoResolve);
        } finally {
            this.lock.unlock();
        }
    }
}
