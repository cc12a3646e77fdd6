/*
 * Wraps an already-built Api.Client so the GoogleApi base class reuses it rather than building
 * one. createClient hands the base class's helper to the stored ApiConnectionCallbacks and returns
 * that same client. createClientSession builds a SignInCoordinator from the stored ClientSettings
 * and sign-in builder.
 */
package analytics.conversion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import api.internal.base.Api;
import api.internal.base.GoogleApi;
import app.auth.internal.ClientSettings;
import signin.client.SignInClient;
import signin.client.SignInOptions;

public final class CompositeApi<O extends Api.ApiOptions> extends GoogleApi<O> {
    public final Api.Client clientSettings;
    public final ApiConnectionCallbacks callbackHolder;
    public final ClientSettings statusListener;
    public final Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> callbacksProvider;

    public CompositeApi(
            @NonNull Context context,
            Api<O> api,
            Looper looper,
            @NonNull Api.Client clientSettings,
            @NonNull ApiConnectionCallbacks callbackHolder,
            ClientSettings statusListener,
            Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> callbacksProvider) {
        super(context, api, looper);
        this.clientSettings = clientSettings;
        this.callbackHolder = callbackHolder;
        this.statusListener = statusListener;
        this.callbacksProvider = callbacksProvider;
        // Registration comes after every field is assigned, so later createClient or
        // createClientSession calls find them set.
        manager.enqueue(this);
    }

    @Override
    public final Api.Client createClient(Looper looper, ApiManager.ApiClientHandler<O> helper) {
        // Each call replaces the helper held by the shared callbacks object. The looper argument
        // is not used, and the same client instance comes back every time.
        callbackHolder.setHelper(helper);
        return clientSettings;
    }

    @Override
    public final SignInCoordinator createClientSession(Context context, Handler handler) {
        return new SignInCoordinator(context, handler, statusListener, callbacksProvider);
    }

    public final Api.Client getClientSettings() {
        return clientSettings;
    }
}
