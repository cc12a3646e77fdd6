/*
 * Factory the Api descriptor uses to create ServiceClient instances; the options argument is
 * ignored, as the API is declared with NoOptions.
 */
package app.common.service;

import api.internal.base.Api;
import api.internal.base.ApiClient;
import app.auth.internal.ClientSettings;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientBuilder extends Api.SimpleClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener) {
        // Context, looper, settings and callbacks pass straight through to the client constructor.
        return new ServiceClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
