/*
 * Drives a manager's clients through two connection steps under a shared lock: step 0 binds
 * services and optionally signs in, and step 1 gets each client's remote service.
 * onConnectionInterrupted resets state, decides whether sign-in is needed, builds the sign-in
 * client and submits a ServiceBindingStep. Once no callbacks are pending and any needed account is
 * resolved, startServiceBindings moves to step 1 and submits a SignInStartTask. Each step-1
 * callback lowers pendingConnections, and at zero the attempt either completes or fails with the
 * best-priority failure recorded. Callbacks for the wrong step, or too many callbacks, fail the
 * whole attempt.
 */
package analytics.conversion;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.signin.internal.zak;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

import app.ads.context.ApiAvailability;
import api.internal.base.Api;
import com.google.android.gms.common.api.Result;
import app.auth.internal.AccountAccessor;
import app.auth.internal.ClientSettings;
import signin.client.SignInClient;
import signin.client.SignInOptions;

public final class ApiClientConnecting implements ConnectionClient {
    /**
     * Step being run: 0 for service bindings and sign-in, 1 for getting remote services; checkStep
     * rejects callbacks meant for the other step.
     */
    public int currentStep = 0;
    public final Context context;
    public final ConnectionManager client;
    public final Lock lock;
    /**
     * Failure picked by recordClientResult, with its priority in errorPriority; a lower priority
     * value replaces it, and decrementPending reports it once the count reaches zero.
     */
    public ConnectionResult failureResult;
    public int errorPriority;
    /**
     * Callbacks still expected in the current step; set to the number of clients when each step
     * starts and counted down by decrementPending.
     */
    public int pendingConnections;
    /**
     * Hints merged from every onConnected call; handed to the connection callbacks, or null when
     * nothing was merged.
     */
    public final Bundle connectionBundle = new Bundle();
    /**
     * Keys of optional clients that require sign-in; fillMissingResults marks them failed with
     * code 17 when sign-in is dropped.
     */
    public final Set<Api.ClientKey> completedClients = new HashSet<Api.ClientKey>();
    public SignInClient signInClient;
    public boolean accountResolved;
    /**
     * needsSignIn is set when any client requires sign-in and no priority-1 API is present;
     * signInOptional stays true only while every sign-in client is optional.
     */
    public boolean needsSignIn;
    public boolean signInOptional;
    /**
     * Account and flags from a successful sign-in response; used to get remote services and to
     * notify the sign-in client when the connection completes.
     */
    public AccountAccessor resolvedAccount;
    public boolean saveDefaultAccount;
    public boolean useAutoSignIn;

    public final ClientSettings clientSettings;
    public final Map<Api<?>, Boolean> optionalClients;
    public final Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> clientBuilder;
    /**
     * Background work from both steps; cancelled together whenever the attempt ends.
     */
    public ArrayList<Future<?>> pendingTasks = new ArrayList<Future<?>>();
    public final ApiAvailability availability;

    public ApiClientConnecting(ConnectionManager apiClient, ClientSettings clientSettings,
            Map<Api<?>, Boolean> optionalClients, ApiAvailability apiAvailability,
            Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> clientBuilder, Lock lock,
            Context context) {
        this.client = apiClient;
        this.clientSettings = clientSettings;
        this.optionalClients = optionalClients;
        this.availability = apiAvailability;
        this.clientBuilder = clientBuilder;
        this.lock = lock;
        this.context = context;
    }

    @GuardedBy("mLock")
    private final void handleSignInResult(zak signInResponse) {
        // Sign-in responses are only valid in step 0.
        if (!checkStep(0)) {
            return;
        }
        ConnectionResult result = signInResponse.getConnectionResult();
        // A successful outer result still fails the attempt when the inner resolve-account result
        // failed; otherwise the account is stored and startServiceBindings may move on to step 1.
        if (result.isSuccess()) {
            ResolveAccountResponse resolveAccountResponse =
                    signInResponse.zacv();
            ConnectionResult innerCxnResult = resolveAccountResponse.getConnectionResult();
            if (!innerCxnResult.isSuccess()) {
                String message = String.valueOf(innerCxnResult);
                Log.wtf("GoogleApiClientConnecting", new StringBuilder(48 + String.valueOf(message).length())
                        .append("Sign-in succeeded with resolve account failure: ")
                        .append(message).toString(), new Exception());
                finishWithFailureNow(innerCxnResult);
                return;
            }
            accountResolved = true;
            resolvedAccount = AccountAccessor.Stub.asInterface(resolveAccountResponse.getAccountAccessor().asBinder());
            saveDefaultAccount = resolveAccountResponse.getSaveDefaultAccount();
            useAutoSignIn = resolveAccountResponse.isFromCrossClientAuth();
            startServiceBindings();
            return;
        } else if (isFatal(result)) {
            fillMissingResults();
            startServiceBindings();
            return;
        }
        finishWithFailureNow(result);
    }

    @Override
    public final void connect() {

    }

    @Override
    @GuardedBy("mLock")
    public final boolean disconnect() {
        // Cancels background tasks, stops sign-in and clears its session if it is connected, then
        // moves the manager to failed with no result; always returns true.
        cancelPendingTasks();
        disconnectSignIn(true);
        client.transitionToFailed(null);
        return true;
    }

    @Override
    public final <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result,
            A>> T submit(T call) {
        // No call can run before the connection completes, so plain submission is rejected.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final <A extends Api.ApiMarker,
            R extends Result,
            T extends PendingResults.BaseApiCall<R, A>>
    T submitWithResult(T call) {
        // Calls with results wait in the manager's queue instead of being rejected.
        client.listenerHub.queuedCalls.add(call);
        return call;
    }

    @Override
    @GuardedBy("mLock")
    public final void onConnected(Bundle connectionHint) {
        if (!checkStep(1)) {
            return;
        }
        // Hints from every client are collected in one bundle.
        if (connectionHint != null) {
            connectionBundle.putAll(connectionHint);
        }
        if (decrementPending()) {
            completeConnection();
        }
    }

    @Override
    @GuardedBy("mLock")
    public final void onConnectionSuspended(int cause) {
        // Any suspension while connecting ends the attempt with code 8, whatever the cause.
        finishWithFailureNow(new ConnectionResult(8, null));
    }

    @GuardedBy("mLock")
    private final boolean decrementPending() {
        // With three clients, the third callback brings the count to 0: if a failure was recorded,
        // its priority becomes the manager's stateCode and the attempt fails; otherwise true is
        // returned and the caller completes. A fourth callback gives -1, which resets the hub and
        // fails with code 8.
        this.pendingConnections--;
        if (pendingConnections > 0) {
            return false;
        } else if (pendingConnections < 0) {
            client.listenerHub.resetState();
            Log.wtf("GoogleApiClientConnecting", "GoogleApiClient received too many callbacks for the given "
                    + "step. Clients may be in an unexpected state; GoogleApiClient will now disconnect.", new Exception());
            finishWithFailureNow(new ConnectionResult(8, null));
            return false;
        } else if (this.failureResult != null) {
            client.stateCode = this.errorPriority;
            finishWithFailureNow(this.failureResult);
            return false;
        }
        return true;
    }

    @GuardedBy("mLock")
    private final void completeConnection() {
        // Marks the manager connected first, then runs ConnectRunnable on the executor.
        client.transitionToConnected();
        ExecutorHolder.getExecutor().execute(new ConnectRunnable(this));
        SignInClient signInClient = this.signInClient;
        // Passes on the account when the response asked for it to be saved, then disconnects
        // sign-in without clearing its session.
        if (signInClient != null) {
            if (saveDefaultAccount) {
                signInClient.notifyResult(resolvedAccount, useAutoSignIn);
            }
            disconnectSignIn(false);
        }
        // Every client with a recorded failure is disconnected before the success callback runs.
        for (Api.ClientKey clientKey : this.client.failedConnectionResults.keySet()) {
            this.client.clientsByKey.get(clientKey).disconnect();
        }
        Bundle bundle = this.connectionBundle.isEmpty() ? null : this.connectionBundle;
        this.client.connectionCallbacks.onConnected(bundle);
    }

    @GuardedBy("mLock")
    private final void startServiceBindings() {
        // Does nothing until every step-0 callback is in and, when sign-in is needed, until an
        // account is resolved.
        if (pendingConnections != 0) {
            return;
        } else if (!needsSignIn || accountResolved) {
            ArrayList<Api.Client> clients = new ArrayList<>();
            currentStep = 1;
            // Every client is counted, and clients that already failed are counted off at once; if
            // all have failed, decrementPending reaches zero inside this loop and the attempt ends
            // here.
            pendingConnections = client.clientsByKey.size();
            for (Api.ClientKey key : client.clientsByKey.keySet()) {
                if (!client.failedConnectionResults.containsKey(key)) {
                    clients.add(client.clientsByKey.get(key));
                } else if (decrementPending()) {
                    completeConnection();
                }
            }
            // Only clients without a failure ask for their remote service, and they do so on a
            // background task.
            if (!clients.isEmpty()) {
                pendingTasks.add(ExecutorHolder.getExecutor().submit(new SignInStartTask(this, clients)));
            }
        }
    }

    @GuardedBy("mLock")
    private final void fillMissingResults() {
        // Sign-in is abandoned: no scopes are required, and each optional sign-in client without a
        // result gets code 17, so step 1 counts it as failed.
        needsSignIn = false;
        client.listenerHub.requiredScopes = Collections.emptySet();
        for (Api.ClientKey failedClient : completedClients) {
            if (!client.failedConnectionResults.containsKey(failedClient)) {
                client.failedConnectionResults.put(failedClient, new ConnectionResult(17, null));
            }
        }
    }

    @Override
    @GuardedBy("mLock")
    public final void onConnectionFailedFor(ConnectionResult result, Api<?> api, boolean includingSignIn) {
        // Failures are only valid in step 1; the result is recorded before the count drops so that
        // decrementPending can report it.
        if (!checkStep(1)) {
            return;
        }
        recordClientResult(result, api, includingSignIn);
        if (decrementPending()) {
            completeConnection();
        }
    }

    private final void cancelPendingTasks() {
        ArrayList<Future<?>> futures = pendingTasks;
        for (Future<?> future : futures) {
            // Passing true also interrupts tasks already running.
            future.cancel(true);
        }
        this.pendingTasks.clear();
    }

    final Set<Scope> getRequiredScopes() {
        if (clientSettings == null) {
            return Collections.emptySet();
        }
        // Starts from the requested scopes and adds an API's own scopes only when its client has
        // not failed.
        HashSet<Scope> hashSet = new HashSet<>(clientSettings.getRequestedScopes());
        Map<Api<?>, ClientSettings.ScopeSet> resolutionDetails = clientSettings.getScopeAuthorizations();
        for (Api<?> api : resolutionDetails.keySet()) {
            if (!client.failedConnectionResults.containsKey(api.getClientKey())) {
                hashSet.addAll(resolutionDetails.get(api).scopes);
            }
        }
        return hashSet;
    }

    @GuardedBy("mLock")
    private final void recordClientResult(ConnectionResult result, Api<?> api, boolean includingSignIn) {
        // The first failure, or one from an API with a lower priority value, replaces the current
        // one if accepted. For example, a stored priority-2 failure is replaced by an accepted
        // priority-1 failure but not by a priority-3 one. Every failure is still stored under its
        // client key.
        int newPriority = api.getClientBuilder().getPriority();
        // A failure that includes sign-in is accepted only if result.hasResolution() holds or a
        // resolution intent exists for its code.
        boolean shouldAccept = (!includingSignIn || result.hasResolution()
                || availability.getErrorResolutionIntent(result.getErrorCode()) != null);
        if (this.failureResult == null || newPriority < this.errorPriority) {
            if (shouldAccept) {
                this.failureResult = result;
                errorPriority = newPriority;
            }
        }
        client.failedConnectionResults.put(api.getClientKey(), result);
    }

    /**
     * clearSession runs only on a connected client and only when asked; disconnect always runs. The
     * reference is cleared only when the settings require auth.
     */
    @GuardedBy("mLock")
    private final void disconnectSignIn(boolean disconnect) {
        if (signInClient != null) {
            if (signInClient.isConnected() && disconnect) {
                signInClient.clearSession();
            }
            signInClient.disconnect();
            if (clientSettings.isAuthRequired()) {
                signInClient = null;
            }
            // The account is dropped even when the client reference is kept.
            resolvedAccount = null;
        }
    }

    @GuardedBy("mLock")
    private final boolean checkStep(int step) {
        // A callback for the wrong step resets the listener hub, logs both step names and fails
        // the attempt with code 8.
        if (this.currentStep != step) {
            client.listenerHub.resetState();
            String message = String.valueOf(this);
            new StringBuilder(23 + String.valueOf(message).length()).append("Unexpected callback in ").append(message).toString();
            int pendingCount = pendingConnections;
            new StringBuilder(33).append("mRemainingConnections=").append(pendingCount).toString();
            String currentStepName = stepName(currentStep);
            String expectedStepName = stepName(step);
            Log.wtf("GoogleApiClientConnecting", new StringBuilder(70 + String.valueOf(currentStepName).length() + String.valueOf(expectedStepName).length())
                    .append("GoogleApiClient connecting is in step ").append(currentStepName).append(" but received callback for step ")
                    .append(expectedStepName).toString(), new Exception());
            finishWithFailureNow(new ConnectionResult(8, null));
            return false;
        }
        return true;
    }

    @GuardedBy("mLock")
    private final boolean isFatal(ConnectionResult result) {
        // True only when sign-in is optional for every client that needs it and the failure has no
        // resolution; handleSignInResult then continues without sign-in.
        return signInOptional && !result.hasResolution();
    }

    @GuardedBy("mLock")
    private final void finishWithFailureNow(ConnectionResult result) {
        // Tasks are cancelled first. The sign-in session is cleared only when the result has no
        // resolution, and the manager changes state before the failure callback runs.
        cancelPendingTasks();
        disconnectSignIn(!result.hasResolution());
        client.transitionToFailed(result);
        client.connectionCallbacks.onConnectionFailed(result);
    }

    @Override
    @GuardedBy("mLock")
    public final void onConnectionInterrupted() {
        // Clears earlier failures and returns to step 0 before deciding which clients need
        // sign-in.
        client.failedConnectionResults.clear();
        this.needsSignIn = false;
        failureResult = null;
        currentStep = 0;
        this.signInOptional = true;
        accountResolved = false;
        saveDefaultAccount = false;
        HashMap<Api.Client, ClientCallback> hashMap = new HashMap<>();
        boolean hasDirectPriorityClient = false;
        for (Api<?> api : optionalClients.keySet()) {
            Api.Client apiClient = client.clientsByKey.get(api.getClientKey());
            // One priority-1 API turns sign-in off for the whole attempt once the loop ends.
            hasDirectPriorityClient |= api.getClientBuilder().getPriority() == 1;
            boolean optional = optionalClients.get(api).booleanValue();
            if (apiClient.requiresSignIn()) {
                needsSignIn = true;
                // Optional sign-in clients are remembered so they can be dropped; a required one
                // makes sign-in mandatory.
                if (optional) {
                    completedClients.add(api.getClientKey());
                } else {
                    this.signInOptional = false;
                }
            }
            hashMap.put(apiClient, new ClientCallback(this, api, optional));
        }
        if (hasDirectPriorityClient) {
            needsSignIn = false;
        }
        if (needsSignIn) {
            // The session id is the identity hash of the listener hub, and the same callbacks
            // object is passed as both listeners of the new sign-in client.
            clientSettings.setSessionId(System.identityHashCode(this.client.listenerHub));
            ConnectionCallbacksImpl callbacks = new ConnectionCallbacksImpl(this);
            signInClient =
                    clientBuilder.buildClient(context, client.listenerHub.getLooper(), clientSettings,
                            clientSettings.getGmsClientCallbacks(), callbacks, callbacks);
        }
        // startServiceBindings does nothing until this count is back at zero.
        pendingConnections = client.clientsByKey.size();
        pendingTasks.add(ExecutorHolder.getExecutor().submit(new ServiceBindingStep(this, hashMap)));
    }

    /**
     * Static bridges that let the package's tasks and callbacks reach this object's fields and
     * private methods.
     */
    public static Lock getLock(ApiClientConnecting connecting) {
        return connecting.lock;
    }

    public static ConnectionManager getManager(ApiClientConnecting connecting) {
        return connecting.client;
    }

    public static ConnectionManager getClient(ApiClientConnecting connecting) {
        return connecting.client;
    }

    public static ApiAvailability getAvailability(ApiClientConnecting connecting) {
        return connecting.availability;
    }

    public static Context getContext(ApiClientConnecting connecting) {
        return connecting.context;
    }

    public static ClientSettings getSettings(ApiClientConnecting connecting) {
        return connecting.clientSettings;
    }

    public static SignInClient getSignInClient(ApiClientConnecting connecting) {
        return connecting.signInClient;
    }

    public static boolean isResolvable(ApiClientConnecting connecting, ConnectionResult result) {
        return connecting.isFatal(result);
    }

    public static void clearPendingSignIn(ApiClientConnecting connecting) {
        connecting.fillMissingResults();
    }

    public static void connectNext(ApiClientConnecting connecting) {
        connecting.startServiceBindings();
    }

    public static void handleFailure(ApiClientConnecting connecting, ConnectionResult result) {
        connecting.finishWithFailureNow(result);
    }

    public static void onSignInResponse(ApiClientConnecting connecting, zak response) {
        connecting.handleSignInResult(response);
    }

    public static boolean checkStep(ApiClientConnecting connecting, int step) {
        return connecting.checkStep(step);
    }

    public static void recordClientResult(ApiClientConnecting connecting, ConnectionResult result, Api<?> api, boolean includingSignIn) {
        connecting.recordClientResult(result, api, includingSignIn);
    }

    public static boolean decrementPending(ApiClientConnecting connecting) {
        return connecting.decrementPending();
    }

    /**
     * Step labels used in log messages; any other value gives UNKNOWN.
     */
    public static String stepName(int step) {
        switch (step) {
            case 0:
                return "STEP_SERVICE_BINDINGS_AND_SIGN_IN";
            case 1:
                return "STEP_GETTING_REMOTE_SERVICE";
            default:
                return "UNKNOWN";
        }
    }
}
