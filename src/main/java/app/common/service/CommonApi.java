/*
 * Static singletons for the common service API: a client key, a builder producing ServiceClient,
 * the ServiceApi entry point and the Api descriptor.
 */
package app.common.service;

import api.internal.base.Api;

import com.google.android.gms.common.annotation.KeepForSdk;

public final class CommonApi {
    @KeepForSdk
    public static final Api<Api.ApiOptions.NoOptions> API;
    @KeepForSdk
    public static final Api.ClientKeyOfClient<ServiceClient> CLIENT_KEY = new Api.ClientKeyOfClient<>();
    public static final Api.SimpleClientBuilder<ServiceClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new ServiceClientBuilder();
    public static final ServiceApi SERVICE_API = new CommonApiImpl();

    static {
        // Runs after the field initializers above, so CLIENT_BUILDER and CLIENT_KEY are already
        // non-null here.
        Api<Api.ApiOptions.NoOptions> api = new Api<>("Common.API", CLIENT_BUILDER, CLIENT_KEY);
        API = api;
    }
}
