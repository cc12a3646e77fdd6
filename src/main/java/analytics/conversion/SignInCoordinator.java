/*
 * Runs a sign-in attempt and reports the outcome through SignInCoordinatorCallbacks. startSignIn
 * builds a fresh SignInClient on the handler's looper, stores the callbacks, then either connects
 * or posts a failure when no scopes are requested. Once connected, the coordinator hands itself to
 * the client as its callback target. A sign-in response arrives on a binder thread and is reposted
 * to the handler, where it is checked and reported as success, with the account accessor and
 * scopes, or as failure. Connection failures go straight to the callbacks, and suspension
 * disconnects.
 */
package analytics.conversion;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.BinderThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;

import api.internal.base.ApiClient;
import api.internal.base.Api;
import app.auth.internal.AccountAccessor;
import app.auth.internal.ClientSettings;
import app.auth.internal.Preconditions;
import signin.client.SignIn;
import signin.client.SignInClient;
import signin.client.SignInOptions;
import signin.internal.service.SignInCallbacksAdapter;

public final class SignInCoordinator extends SignInCallbacksAdapter implements ApiClient.ConnectionCallbacks, ApiClient.ConnectionFailedListener {
    /**
     * The three-argument constructor uses this builder; because the field is static and not final,
     * replacing it affects coordinators built afterwards.
     */
    public static Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> clientBuilderDefault = SignIn.SIGN_IN_CLIENT_BUILDER;
    /**
     * Stays null until startSignIn and is replaced on each later call after the previous client is
     * disconnected.
     */
    public SignInClient apiClient;
    /**
     * startSignIn sets this, and every outcome path reads it, including the posted
     * ConnectionFailureRunnable.
     */
    public SignInCoordinatorCallbacks callbacks;
    public final Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> clientBuilder;
    public ClientSettings clientSettings;
    public final Context context;
    public final Handler handler;
    /**
     * Taken once from clientSettings at construction; a null or empty set makes startSignIn report
     * failure, and success reports pass this set to the callbacks.
     */
    public Set<Scope> scopes;

    @WorkerThread
    public SignInCoordinator(Context context, Handler handler, @NonNull ClientSettings clientSettings) {
        this(context, handler, clientSettings, clientBuilderDefault);
    }

    @WorkerThread
    public SignInCoordinator(Context context, Handler handler, @NonNull ClientSettings clientSettings, Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> simpleClientBuilder) {
        this.context = context;
        this.handler = handler;
        this.clientSettings = Preconditions.checkNotNullWithMessage(clientSettings, "ClientSettings must not be null");
        this.scopes = clientSettings.getRequestedScopes();
        this.clientBuilder = simpleClientBuilder;
    }

    @Override
    @WorkerThread
    public final void onConnected(@Nullable Bundle bundle) {
        // Registering only after connecting gives the live client this coordinator as the target
        // for sign-in responses delivered to onSignInResponse.
        this.apiClient.setClientCallbacks(this);
    }

    @Override
    @WorkerThread
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        // Reports without disconnecting; callbacks must already be set, which startSignIn does
        // before connect.
        this.callbacks.onSignInFailed(result);
    }

    @Override
    @WorkerThread
    public final void onConnectionSuspended(int cause) {
        this.apiClient.disconnect();
    }

    @Override
    @BinderThread
    public final void onSignInResponse(zak resultData) {
        // The response is moved from the binder thread to the handler's thread, so
        // handleSignInResponse and the callbacks run there.
        this.handler.post(new SignInResponseRunnable(this, resultData));
    }

    @WorkerThread
    private final void handleSignInResponse(zak resultData) {
        // A failed outer result is reported as is. On success the nested resolve-account result is
        // also checked, and a failure there is logged with wtf and reported.
        ConnectionResult connectionResult = resultData.getConnectionResult();
        if (connectionResult.isSuccess()) {
            ResolveAccountResponse resolveAccountResponse = resultData.zacv();
            ConnectionResult resolveResult = resolveAccountResponse.getConnectionResult();
            if (!resolveResult.isSuccess()) {
                String valueOf = String.valueOf(resolveResult);
                StringBuilder sb = new StringBuilder(valueOf.length() + 48);
                sb.append("Sign-in succeeded with resolve account failure: ");
                sb.append(valueOf);
                Log.wtf("SignInCoordinator", sb.toString(), new Exception());
                this.callbacks.onSignInFailed(resolveResult);
                // Disconnects here because the return skips the shared disconnect at the end, so
                // every path disconnects exactly once.
                this.apiClient.disconnect();
                return;
            }
            // A null accessor binder is reported as null; otherwise the binder is wrapped as an
            // AccountAccessor interface.
            this.callbacks.onSignInSucceeded(resolveAccountResponse.getAccountAccessor() == null ? null : AccountAccessor.Stub.asInterface(resolveAccountResponse.getAccountAccessor().asBinder()), this.scopes);
        } else {
            this.callbacks.onSignInFailed(connectionResult);
        }
        this.apiClient.disconnect();
    }

    public final void disconnectClient() {
        Api.Client client = this.apiClient;
        // No client exists until startSignIn has run, so this does nothing before then.
        if (client != null) {
            client.disconnect();
        }
    }

    public final SignInClient getApiClient() {
        return this.apiClient;
    }

    @WorkerThread
    public final void startSignIn(SignInCoordinatorCallbacks callbacks) {
        // A previous attempt's client is disconnected before a new one replaces it.
        Api.Client client = this.apiClient;
        if (client != null) {
            client.disconnect();
        }
        // The session id is this coordinator's identity hash, so every client it builds gets the
        // same id.
        this.clientSettings.setSessionId(System.identityHashCode(this));
        Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> simpleClientBuilder = this.clientBuilder;
        Looper looper = this.handler.getLooper();
        // The coordinator is passed as both connection callbacks and failure listener, so connect,
        // suspend and failure events come back to this class.
        this.apiClient = simpleClientBuilder.buildClient(this.context, looper, this.clientSettings, this.clientSettings.getGmsClientCallbacks(), this, this);
        // Callbacks are stored before connect or the posted failure, so every outcome path finds
        // them set.
        this.callbacks = callbacks;
        Set<Scope> set = this.scopes;
        // Without requested scopes there is nothing to sign in for, so the failure is reported instead.
        if (set == null || set.isEmpty()) {
            this.handler.post(new ConnectionFailureRunnable(this));
        } else {
            this.apiClient.connect();
        }
    }

    /**
     * Static accessors that let the posted runnables reach the callbacks and the private response
     * handler.
     */
    public static SignInCoordinatorCallbacks getCallbacks(SignInCoordinator interfaceConnection) {
        return interfaceConnection.callbacks;
    }

    public static void dispatchSignInResponse(SignInCoordinator interfaceConnection, zak resultData) {
        interfaceConnection.handleSignInResponse(resultData);
    }
}
