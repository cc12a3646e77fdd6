/*
 * Builds the client for the public SignIn API by casting the untyped options object to
 * SignInOptions and handing it, with the remaining arguments unchanged, to SignInClientImpl.
 */
package signin.client;

import api.internal.base.Api;
import api.internal.base.ApiClient;
import app.auth.internal.ClientSettings;
import signin.internal.service.SignInClientImpl;

import android.content.Context;
import android.os.Looper;

/**
 * Builder class for {@link SignInClientImpl}.
 */
public final class SignInClientBuilder extends Api.SimpleClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener) {
        // The cast throws ClassCastException if options of any other type are passed.
        SignInOptions signInOptions = (SignInOptions) apiOptions;
        // Null options fall back to DEFAULT_OPTIONS, so the client never receives null options.
        SignInOptions resolvedOptions = signInOptions == null ? SignInOptions.DEFAULT_OPTIONS : signInOptions;
        return new SignInClientImpl(context, looper, true, clientSettings, resolvedOptions, connectionCallbacks, connectionFailedListener);
    }
}
