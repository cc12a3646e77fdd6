/*
 * Client builder for the internal SignIn API that never builds a client: each call to buildClient
 * throws.
 */
package signin.client;

import api.internal.base.Api;
import api.internal.base.ApiClient;
import app.auth.internal.ClientSettings;

import android.content.Context;
import android.os.Looper;

public final class UnavailableClientBuilder extends Api.SimpleClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener) {
        // This is an Error rather than an Exception, so catch (Exception) blocks do not intercept
        // it.
        throw new NoSuchMethodError();
    }
}
