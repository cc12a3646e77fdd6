/*
 * Client for the remote sign-in service, built on BaseGmsClient. The constructors store the client
 * settings, a bundle of sign-in extras and the session id. connect starts the base connection, and
 * getService then returns the interface that createServiceInterface built from the bound binder.
 * setClientCallbacks, notifyResult and clearSession forward calls to that service with the stored
 * session id. buildSignInOptionsBundle turns the settings into the extras that getExtras hands to
 * the base client.
 */
package signin.internal.service;

import api.internal.base.ApiClient;
import app.auth.internal.AccountAccessor;
import app.auth.internal.BaseGmsClient;
import app.auth.internal.ClientSettings;
import app.auth.internal.PendingResult;
import app.auth.internal.Preconditions;
import app.signin.model.store.SignInCache;
import signin.client.SignInClient;
import signin.client.SignInOptions;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;

@KeepForSdk
public class SignInClientImpl extends BaseGmsClient implements SignInClient {
    /**
     * Set once in the constructor and used to resolve the account and to read the client package
     * name.
     */
    public final ClientSettings clientSettings2;
    public final Bundle signInExtras;
    /**
     * May be null if the settings hold no session id. It is unboxed to int when passed to
     * saveAccount and clearSession, so those calls need it set.
     */
    public Integer sessionId;
    /**
     * The constructor sets this to true unconditionally, and requiresSignIn returns it.
     */
    public final boolean connected;

    @Override
    public final void notifyResult(AccountAccessor accountAccessor, boolean b) {
        // Any RemoteException is dropped, so the caller is not told when saving the account
        // failed.
        try {
            ((SignInService) this.getService()).saveAccount(accountAccessor, this.sessionId, b);
        } catch (RemoteException ignored) {}
    }

    @Override
    public boolean requiresSignIn() {
        return this.connected;
    }

    @Override
    public final void connect() {
        // Starts the base client's connection with a new progress reporter.
        this.connectWithReporter(new PendingResult.ProgressReporter());
    }

    @Override
    public final void clearSession() {
        // As in notifyResult, a RemoteException is ignored here.
        try {
            ((SignInService) this.getService()).clearSession(this.sessionId);
        } catch (RemoteException ignored) {}
    }

    @Override
    public IInterface createServiceInterface(IBinder binder) {
        // A null binder yields no service interface.
        if (binder == null) {
            return null;
        } else {
            // If the binder lives in this process, queryLocalInterface returns the service object
            // itself, which is then used directly. Otherwise calls go through a SignInServiceProxy
            // that marshals them into transactions.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.signin.internal.ISignInService");
            return localInterface instanceof SignInService ? (SignInService) localInterface : new SignInServiceProxy(binder);
        }
    }

    @Override
    public final void setClientCallbacks(SignInCallbacks callbacks) {
        // Null callbacks fail here, before any call reaches the service.
        Preconditions.checkNotNullWithMessage(callbacks, "Expecting a valid ISignInCallbacks");

        try {
            Account account = this.clientSettings2.getAccountOrDefault();
            GoogleSignInAccount googleSignInAccount = null;

            // The placeholder account is replaced by the stored default sign-in account.
            if ("<<default account>>".equals(account.name)) {
                googleSignInAccount = SignInCache.getInstance(getContext()).getDefaultAccount();
            }

            // The request carries the account and the session id. For the placeholder account it
            // also carries the stored default GoogleSignInAccount; otherwise the third argument is
            // null.
            ResolveAccountRequest request = new ResolveAccountRequest(account, this.sessionId, googleSignInAccount);
            ((SignInService) this.getService()).resolveAccount(new zai(request), callbacks);
        } catch (RemoteException e) {
            // When the service call fails, the callbacks still receive a response, a zak built
            // from 8, instead of the failure being lost.
            try {
                callbacks.onSignInResponse(new zak(8));
            } catch (RemoteException ex) {
                // The callbacks are expected to be in-process, so a RemoteException here is logged
                // at wtf level and not rethrown.
                Log.wtf("SignInClientImpl", "ISignInCallbacks#onSignInComplete should be executed from the same process, unexpected RemoteException.", e);
            }
        }
    }

    @Override
    public Bundle getExtras() {
        String clientPackageName = this.clientSettings2.getClientPackageName();

        // The real client package is added only when it differs from this context's package. For
        // example, with context package a.b and client package c.d the extras gain c.d. Repeated
        // calls overwrite the same key in the same bundle.
        if (!this.getContext().getPackageName().equals(clientPackageName)) {
            this.signInExtras.putString("com.google.android.gms.signin.internal.realClientPackageName", this.clientSettings2.getClientPackageName());
        }

        return this.signInExtras;
    }

    @Override
    public String getStartServiceAction() {
        return "com.google.android.gms.signin.service.START";
    }

    @Override
    public String getServiceDescriptor() {
        return "com.google.android.gms.signin.internal.ISignInService";
    }

    @Override
    public int getMinApkVersion() {
        return 12451000;
    }

    /**
     * Creates the client with sign-in extras built from {@code clientSettings}.
     *
     * @param context the specified context.
     * @param looper the looper passed to the base client.
     * @param useDeviceizedApi ignored; the client always requires sign-in.
     * @param clientSettings the API client settings.
     * @param signInOptions ignored; the options are read from {@code clientSettings}.
     * @param connectionCallbacks connection established callbacks.
     * @param connectionFailedListener connection failed listener.
     */
    public SignInClientImpl(Context context, Looper looper, boolean useDeviceizedApi, ClientSettings clientSettings, SignInOptions signInOptions, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener) {
        // Passes true for useDeviceizedApi and ignores signInOptions, building the extras from
        // clientSettings instead.
        this(context, looper, true, clientSettings, buildSignInOptionsBundle(clientSettings), connectionCallbacks, connectionFailedListener);
    }

    public SignInClientImpl(Context context, Looper looper, boolean useDeviceizedApi, ClientSettings clientSettings, Bundle bundle, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 44, clientSettings, connectionCallbacks, connectionFailedListener);

        this.connected = true;
        this.clientSettings2 = clientSettings;
        this.signInExtras = bundle;
        // Read once at construction; later calls use this stored value.
        this.sessionId = clientSettings.getSessionId();
    }

    @KeepForSdk
    public static Bundle buildSignInOptionsBundle(ClientSettings settings) {
        // The options come from the settings' getGmsClientCallbacks. When it returns null, the
        // bundle holds only the requested account and, if set, the session id.
        SignInOptions signInOptions = settings.getGmsClientCallbacks();
        Integer sessionId = settings.getSessionId();
        Bundle bundle = new Bundle();
        // The requested account is written even when it is null.
        bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", settings.getAccount());
        // When the settings have no session id, this key is left out rather than written as 0.
        if (sessionId != null) {
            bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId);
        }

        if (signInOptions != null) {
            bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", signInOptions.isForceRefreshToken());
            bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", signInOptions.isOfflineAccess());
            bundle.putString("com.google.android.gms.signin.internal.serverClientId", signInOptions.getAccountName());
            // This flag is written as true whatever the options hold.
            bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
            bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", signInOptions.isIdTokenRequested());
            bundle.putString("com.google.android.gms.signin.internal.hostedDomain", signInOptions.getServerClientId());
            bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", signInOptions.isServerAuthRequested());
            // The two long entries are added only when their source values are non-null, so a
            // reader must treat them as optional.
            if (signInOptions.getExpirationSeconds() != null) {
                bundle.putLong("com.google.android.gms.signin.internal.authApiSignInModuleVersion", signInOptions.getExpirationSeconds());
            }

            if (signInOptions.getIssuedAt() != null) {
                bundle.putLong("com.google.android.gms.signin.internal.realClientLibraryVersion", signInOptions.getIssuedAt());
            }
        }

        return bundle;
    }
}
