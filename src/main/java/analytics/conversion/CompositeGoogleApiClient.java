/*
 * Splits a set of API clients into two ConnectionManager sub-clients, one for APIs that require
 * sign-in and one for the rest, and presents them as a single ConnectionController. create
 * partitions the clients, optional flags and callbacks by whether each client requires sign-in;
 * the constructor builds both managers on the shared lock and looper and maps each client key to
 * its manager. connect starts both sub-clients. The sign-in side's callbacks record authResult and
 * call evaluateConnection, which combines it with anonResult and, by connectionMode, reports
 * success or one failure to the supervisor and runs parked listeners. An auth result of code 4
 * lets the composite count as connected while calls for sign-in APIs fail with a resolution
 * intent.
 */
package analytics.conversion;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

import api.internal.base.Api;
import com.google.android.gms.common.api.Result;
import app.ads.context.ApiAvailability;
import app.auth.internal.ClientSettings;
import app.auth.internal.Preconditions;
import app.drawable.support.ServiceHandler;
import signin.client.SignInClient;
import signin.client.SignInOptions;

/**
 * Class which manages connections to GoogleApiClients by delegating calls to
 * two sub-clients: one for when sign-in is required, and the other for when it is not required.
 */
public final class CompositeGoogleApiClient implements ConnectionController {

    /**
     * Listeners parked by tryCancel until the sign-in reconnect settles; flushPendingCallbacks
     * runs and clears them. Weak keys let a listener that is no longer referenced elsewhere drop
     * out without being run.
     */
    public final Set<CompletionListener> pendingCallbacks = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * The context used to create the sign-in resolution intent.
     */
    public final Context context;

    /**
     * Receives the combined connection callbacks of both sub-clients.
     */
    public final ClientManager supervisor;

    /**
     * The lock shared with both sub-clients.
     */
    public final Lock lock;

    /**
     * The Looper where connection callbacks for each sub-client should be delivered.
     */
    public final Looper looper;

    /**
     * Result from the non-sign-in sub-client; null means no result has arrived yet, and
     * evaluateConnection waits on it.
     */
    public ConnectionResult anonResult = null;

    /**
     * The ConnectionResult from the sign-in-required client.
     */
    public ConnectionResult authResult = null;

    /**
     * Toggled by CompositeConnectionCallbacks on each suspension and reset to false by connect.
     */
    public boolean signInPending = false;

    /**
     * The client for APIs which do not require sign-in.
     */
    public final ConnectionManager anonClient;
    /**
     * The client for APIs which require sign-in.
     */
    public final ConnectionManager authClient;
    /**
     * The client that provides sign-in, used to build the resolution intent.
     */
    public final Api.Client clientSettings;

    /**
     * Maps the key which identifies an api to the client used by that API.
     */
    public final Map<Api.ClientKey<?>, ConnectionManager> clientsByApi;

    /**
     * Connection bundle handed to the supervisor on success.
     */
    public Bundle mergedBundle;

    /**
     * The connection mode of this GoogleApiClient. Set to indicate when callbacks for a connection are expected.
     */
    @GuardedBy("mLock")
    public int connectionMode = /* CONNECTION_MODE_NONE */ 0;

    /**
     * @param authClients         Map of client/key for sign-in required APIs.
     * @param anonClients         Map of client/key for non-sign-in APIs.
     * @param authClientSettings  Settings for the sign-in client.
     * @param authClientBuilder   Builder used to construct the client for the sign-in API.
     * @param clientSettings      The client that provides sign-in, if any.
     * @param authCallbacks       Callbacks of the sign-in required APIs.
     * @param anonCallbacks       Callbacks of the non-sign-in APIs.
     * @param authOptionalApis    Optionality of the sign-in required APIs.
     * @param anonOptionalApis    Optionality of the non-sign-in APIs.
     */
    public CompositeGoogleApiClient(
            Context context,
            ClientManager supervisor,
            Lock lock,
            Looper looper,
            ApiAvailability availability,
            Map<Api.ClientKey<?>, Api.Client> authClients,
            Map<Api.ClientKey<?>, Api.Client> anonClients,
            ClientSettings authClientSettings,
            Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> authClientBuilder,
            Api.Client clientSettings,
            ArrayList<ApiConnectionCallbacks> authCallbacks,
            ArrayList<ApiConnectionCallbacks> anonCallbacks,
            Map<Api<?>, Boolean> authOptionalApis,
            Map<Api<?>, Boolean> anonOptionalApis) {
        this.context = context;
        this.supervisor = supervisor;
        this.lock = lock;
        this.looper = looper;
        this.clientSettings = clientSettings;

        // The non-sign-in manager gets no client settings or builder, so no sign-in client is made
        // for it.
        this.anonClient = new ConnectionManager(
                context,
                supervisor,
                lock,
                looper,
                availability,
                anonClients,
                /* clientSettings= */ null,
                anonOptionalApis,
                /* clientBuilder= */ null,
                anonCallbacks,
                new GoogleApiClientConnectionCallbacks(this, null));
        // Only this manager receives the sign-in settings, builder and the sign-in-aware
        // callbacks.
        this.authClient = new ConnectionManager(
                context,
                supervisor,
                lock,
                looper,
                availability,
                authClients,
                authClientSettings,
                authOptionalApis,
                authClientBuilder,
                authCallbacks,
                new CompositeConnectionCallbacks(this, null));

        // Auth entries are put second, so a key present in both maps routes to authClient; create
        // never produces overlap, since it partitions on requiresSignIn.
        Map<Api.ClientKey<?>, ConnectionManager> clientsByApi = new ArrayMap<>();
        for (Api.ClientKey<?> anonApi : anonClients.keySet()) {
            clientsByApi.put(anonApi, this.anonClient);
        }
        for (Api.ClientKey<?> authApi : authClients.keySet()) {
            clientsByApi.put(authApi, this.authClient);
        }
        this.clientsByApi = Collections.unmodifiableMap(clientsByApi);
    }

    /**
     * Throws IllegalStateException when an optional-API entry or a callback cannot be matched to a
     * client.
     */
    public static CompositeGoogleApiClient create(
            Context context,
            ClientManager supervisor,
            Lock lock,
            Looper looper,
            ApiAvailability availability,
            Map<Api.ClientKey<?>, Api.Client> clients,
            ClientSettings authClientSettings,
            Map<Api<?>, Boolean> masterOptionalApis,
            Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> authClientBuilder,
            ArrayList<ApiConnectionCallbacks> callbacks) {
        Map<Api.ClientKey<?>, Api.Client> authClients = new ArrayMap<>();
        Map<Api.ClientKey<?>, Api.Client> anonClients = new ArrayMap<>();
        Api.Client clientSettings = null;
        for (Map.Entry<Api.ClientKey<?>, Api.Client> entry : clients.entrySet()) {
            Api.Client client = entry.getValue();
            // If several clients provide sign-in, the last one in iteration order is kept.
            if (client.providesSignIn()) {
                clientSettings = client;
            }
            if (client.requiresSignIn()) {
                authClients.put(entry.getKey(), client);
            } else {
                anonClients.put(entry.getKey(), client);
            }
        }

        // At least one client must require sign-in; otherwise the precondition fails before
        // anything is built.
        Preconditions.checkStateWithMessage(!authClients.isEmpty(), "CompositeGoogleApiClient should not be used without any APIs that require sign-in.");

        Map<Api<?>, Boolean> authOptional = new ArrayMap<>();
        Map<Api<?>, Boolean> anonOptional = new ArrayMap<>();
        // Each optional flag follows its API's client key into the matching side; an API whose key
        // is in neither map throws.
        for (Api<?> api : masterOptionalApis.keySet()) {
            Api.ClientKey<?> clientKey = api.getClientKey();
            if (authClients.containsKey(clientKey)) {
                authOptional.put(api, masterOptionalApis.get(api));
            } else if (anonClients.containsKey(clientKey)) {
                anonOptional.put(api, masterOptionalApis.get(api));
            } else {
                throw new IllegalStateException("Each API in the isOptionalMap must have a corresponding client in the clients map.");
            }
        }

        ArrayList<ApiConnectionCallbacks> authCallbacks = new ArrayList<>();
        ArrayList<ApiConnectionCallbacks> anonCallbacks = new ArrayList<>();
        // A callback is placed by looking up its client in the split optional maps, so its API
        // must also appear in masterOptionalApis.
        for (ApiConnectionCallbacks cb : callbacks) {
            if (authOptional.containsKey(cb.client)) {
                authCallbacks.add(cb);
            } else if (anonOptional.containsKey(cb.client)) {
                anonCallbacks.add(cb);
            } else {
                throw new IllegalStateException(
                        "Each ClientCallbacks must have a corresponding API in the isOptionalMap");
            }
        }

        return new CompositeGoogleApiClient(
                context,
                supervisor,
                lock,
                looper,
                availability,
                authClients,
                anonClients,
                authClientSettings,
                authClientBuilder,
                clientSettings,
                authCallbacks,
                anonCallbacks,
                authOptional,
                anonOptional);
    }

    /**
     * Does nothing until the results it needs are present. Example: anonResult success, authResult
     * code 4, mode 2: the supervisor gets onConnected with the merged bundle, listeners run, and
     * the mode becomes 0. If both failed, the failure of the manager with the lower stateCode is
     * reported, and a tie picks anonResult.
     */
    @GuardedBy("mLock")
    private final void evaluateConnection() {
        if (isSuccessful(anonResult)) {
            // A sign-in-required auth result counts as success here, so the non-sign-in APIs stay
            // usable.
            if (isSuccessful(authResult) || hasSignInRequiredResult()) {
                switch (connectionMode) {
                    // Full mode reports to the supervisor and then also runs the listeners, as
                    // sign-in mode does.
                    case /* CONNECTION_MODE_FULL */ 2:
                        supervisor.onConnected(mergedBundle);
                        // fall through
                    case /* CONNECTION_MODE_SIGN_IN */ 1:
                        flushPendingCallbacks();
                        break;
                    default:
                        Log.wtf("CompositeGAC", "Attempted to call success callbacks in CONNECTION_MODE_NONE. Callbacks should be disabled via GmsClientSupervisor", new AssertionError());
                        break;
                }
                // Mode drops to none after any success path, so a repeated evaluation logs instead
                // of reporting twice.
                connectionMode = /* CONNECTION_MODE_NONE */ 0;
            } else if (authResult != null) {
                // During a sign-in reconnect only the listeners learn of the failure; the mode is
                // not reset and the non-sign-in client stays connected.
                if (connectionMode == /* CONNECTION_MODE_SIGN_IN */ 1) {
                    flushPendingCallbacks();
                } else {
                    dispatchFailure(authResult);
                    anonClient.disconnect();
                }
            }
        } else if (anonResult != null && isSuccessful(authResult)) {
            authClient.disconnect();
            dispatchFailure(anonResult);
        } else if (anonResult != null && authResult != null) {
            dispatchFailure(authClient.stateCode < anonClient.stateCode ? authResult : anonResult);
        }
    }

    /**
     * Code 4 is the sign-in-required code named at the getConnectionResult call site.
     */
    @GuardedBy("mLock")
    private final boolean hasSignInRequiredResult() {
        return authResult != null && authResult.getErrorCode() == 4;
    }

    /**
     * Full mode notifies the supervisor, then runs the listeners; sign-in mode only runs them;
     * either way the mode is reset to none.
     */
    @GuardedBy("mLock")
    private final void dispatchFailure(ConnectionResult result) {
        switch (connectionMode) {
            case /* CONNECTION_MODE_FULL */ 2:
                supervisor.onConnectionFailed(result);
                // fall through
            case /* CONNECTION_MODE_SIGN_IN */ 1:
                flushPendingCallbacks();
                break;
            default:
                Log.wtf("CompositeGAC", "Attempted to call failure callbacks in CONNECTION_MODE_NONE. Callbacks should be disabled via GmsClientSupervisor", new Exception());
                break;
        }
        connectionMode = /* CONNECTION_MODE_NONE */ 0;
    }

    /**
     * Listeners run while the caller holds the lock; the set is cleared afterwards so each runs
     * once.
     */
    @GuardedBy("mLock")
    private final void flushPendingCallbacks() {
        for (CompletionListener callback : pendingCallbacks) {
            callback.onComplete();
        }
        pendingCallbacks.clear();
    }

    /**
     * The key must be configured; the manager comparison uses equals against authClient.
     */
    private final boolean usesAuthClient(PendingResults.BaseApiCall<? extends Result, ? extends Api.ApiMarker> call) {
        Api.ClientKey<? extends Api.ApiMarker> api = call.getClient();
        Preconditions.checkArgumentWithMessage(clientsByApi.containsKey(api), "GoogleApiClient is not configured to use the API required for this call.");
        return clientsByApi.get(api).equals(authClient);
    }

    /**
     * The first bundle received is kept and later ones are copied into it, so a later value
     * replaces an earlier one on duplicate keys; a null arriving after one is stored is skipped.
     */
    private final void mergeBundle(Bundle bundle) {
        if (mergedBundle == null) {
            mergedBundle = bundle;
        } else {
            if (bundle != null) {
                mergedBundle.putAll(bundle);
            }
        }
    }

    /**
     * Returns null when no client provides sign-in. The request code is the supervisor's identity
     * hash, and FLAG_UPDATE_CURRENT makes a later intent for the same supervisor replace the
     * earlier one's extras.
     */
    @Nullable
    private final PendingIntent createResolutionIntent() {
        if (clientSettings == null) {
            return null;
        }
        return PendingIntent.getActivity(context, System.identityHashCode(supervisor), clientSettings.getSignInIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Both results are cleared so the next evaluation waits for fresh ones.
     */
    @GuardedBy("mLock")
    private final void onClientSuspended(int cause, boolean signOutAllClients) {
        supervisor.onConnectionSuspended(cause, signOutAllClients);
        authResult = null;
        anonResult = null;
    }

    /**
     * isConnecting takes the lock again while it is held here, so the shared lock must be
     * reentrant. The connecting state is read before the disconnect. Code 4 is then stored so
     * later calls treat sign-in as required.
     */
    @Override
    public final void onIdle() {
        lock.lock();
        try {
            boolean wasConnecting = isConnecting();

            authClient.disconnect();
            authResult = new ConnectionResult(4);
            // While a connection is in progress, work is deferred to a LockedRunnable on the
            // looper; otherwise parked listeners run at once.
            if (wasConnecting) {
                (new ServiceHandler(looper)).post(new LockedRunnable(this));
            } else {
                flushPendingCallbacks();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Both blocking forms always throw, so callers must use connect and the callbacks.
     */
    @GuardedBy("mLock")
    @Override
    public final ConnectionResult blockingConnect() {
        throw new UnsupportedOperationException();
    }

    @GuardedBy("mLock")
    @Override
    public final ConnectionResult blockingConnect(long timeout, @NonNull TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    /**
     * Both stored results are cleared so evaluateConnection waits for a fresh result from each
     * sub-client.
     */
    @GuardedBy("mLock")
    @Override
    public final void connect() {
        connectionMode = /* CONNECTION_MODE_FULL */ 2;
        signInPending = false;
        authResult = null;
        anonResult = null;

        anonClient.connect();
        authClient.connect();
    }

    /**
     * The mode is set to none before the sub-clients disconnect, and parked listeners are run, not
     * dropped.
     */
    @GuardedBy("mLock")
    @Override
    public final void disconnect() {
        authResult = null;
        anonResult = null;

        connectionMode = /* CONNECTION_MODE_NONE */ 0;

        anonClient.disconnect();
        authClient.disconnect();
        flushPendingCallbacks();
    }

    /**
     * True only in full mode; a sign-in-only reconnect started by tryCancel does not count.
     */
    @Override
    public final boolean isConnecting() {
        lock.lock();
        try {
            return connectionMode == /* CONNECTION_MODE_FULL */ 2;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The non-sign-in side must be connected. The sign-in side counts if it is connected, sign-in
     * is required, or a sign-in reconnect is underway.
     */
    @Override
    public final boolean isConnected() {
        lock.lock();
        try {
            return anonClient.isConnected() && (authClient.isConnected() || hasSignInRequiredResult() || connectionMode == /* CONNECTION_MODE_SIGN_IN */ 1);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The sign-in sub-client is written first, each under its label with two extra spaces of
     * indent.
     */
    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(prefix).append("authClient").println(":");
        authClient.dump(String.valueOf(prefix).concat("  "), fd, writer, args);
        writer.append(prefix).append("anonClient").println(":");
        anonClient.dump(String.valueOf(prefix).concat("  "), fd, writer, args);
    }

    /**
     * A sign-in API with a code 4 result gets a new result carrying the resolution intent instead
     * of the manager's own.
     */
    @Nullable
    @GuardedBy("mLock")
    @Override
    public final ConnectionResult getConnectionResult(@NonNull Api<?> api) {
        ConnectionManager client = clientsByApi.get(api.getClientKey());
        if (client.equals(authClient)) {
            if (hasSignInRequiredResult()) {
                return new ConnectionResult(/* SIGN_IN_REQUIRED */ 4, createResolutionIntent());
            }
            return authClient.getConnectionResult(api);
        }
        return anonClient.getConnectionResult(api);
    }

    /**
     * When sign-in is required, the call is failed with status 4 and the resolution intent and
     * returned without being queued.
     */
    @GuardedBy("mLock")
    @Override
    public final <A extends Api.ApiMarker, R extends Result, T extends PendingResults.BaseApiCall<R, A>>
    T enqueue(@NonNull T call) {
        if (usesAuthClient(call)) {
            if (hasSignInRequiredResult()) {
                call.setFailure(new Status(4, null, createResolutionIntent()));
                return call;
            }
            return authClient.enqueue(call);
        }
        return anonClient.enqueue(call);
    }

    /**
     * Same routing and sign-in-required short cut as enqueue, but hands the call to the manager's
     * execute.
     */
    @GuardedBy("mLock")
    @Override
    public final <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>>
    T execute(@NonNull T call) {
        if (usesAuthClient(call)) {
            if (hasSignInRequiredResult()) {
                call.setFailure(new Status(4, null, createResolutionIntent()));
                return call;
            }
            return authClient.execute(call);
        }
        return anonClient.execute(call);
    }

    /**
     * Each sub-client flushes on its own, the non-sign-in one first.
     */
    @GuardedBy("mLock")
    @Override
    public final void flushIfConnected() {
        anonClient.flushIfConnected();
        authClient.flushIfConnected();
    }

    /**
     * Restarts only the sign-in sub-client. Example: connected through a code 4 result in mode 0:
     * the listener is parked, mode becomes 1, authResult is cleared, the sign-in client connects,
     * and true is returned. It returns false, storing nothing, when the composite is neither
     * connecting nor connected or the sign-in client is already connected.
     */
    @Override
    public final boolean tryCancel(CompletionListener listener) {
        lock.lock();
        try {
            if ((isConnecting() || isConnected()) && !authClient.isConnected()) {
                pendingCallbacks.add(listener);
                if (connectionMode == /* CONNECTION_MODE_NONE */ 0) {
                    connectionMode = /* CONNECTION_MODE_SIGN_IN */ 1;
                }
                authResult = null;
                authClient.connect();
                return true;
            }
            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * These static accessors do no locking of their own; callers hold the lock, as
     * CompositeConnectionCallbacks does.
     */
    public static Lock getLock(CompositeGoogleApiClient instance) {
        return instance.lock;
    }

    public static ConnectionResult setAuthResult(CompositeGoogleApiClient instance, ConnectionResult result) {
        return instance.authResult = result;
    }

    /**
     * Must run under the lock, since evaluateConnection reads and writes guarded state.
     */
    public static void evaluateResults(CompositeGoogleApiClient instance) {
        instance.evaluateConnection();
    }

    public static boolean isSignInPending(CompositeGoogleApiClient instance) {
        return instance.signInPending;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setSignInPending(CompositeGoogleApiClient instance, boolean value) {
        return instance.signInPending = value;
    }

    public static void forwardSuspended(CompositeGoogleApiClient instance, int cause, boolean signOutAllClients) {
        instance.onClientSuspended(cause, signOutAllClients);
    }

    public static void forwardBundle(CompositeGoogleApiClient instance, Bundle bundle) {
        instance.mergeBundle(bundle);
    }

    public static ConnectionManager getAnonClient(CompositeGoogleApiClient instance) {
        return instance.anonClient;
    }

    public static ConnectionManager getAuthClient(CompositeGoogleApiClient instance) {
        return instance.authClient;
    }

    /**
     * A null result counts as not successful, so a missing result never reads as success.
     */
    public static boolean isSuccessful(ConnectionResult result) {
        return result != null && result.isSuccess();
    }

    /**
     * Stores the non-sign-in side's result and returns it; nothing is evaluated until
     * evaluateResults is called.
     */
    public static ConnectionResult setAnonResult(CompositeGoogleApiClient instance, ConnectionResult result) {
        return instance.anonResult = result;
    }

    public static ConnectionResult getAuthResult(CompositeGoogleApiClient instance) {
        return instance.authResult;
    }
}
