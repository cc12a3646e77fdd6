/*
 * Base for calls on the common API: binds each operation to CommonApi.API and the given ApiClient,
 * with ServiceClient as the client type.
 */
package app.common.service;

import api.internal.base.ApiClient;
import com.google.android.gms.common.api.Result;
import analytics.conversion.PendingResults;

public abstract class ServiceOperation<R extends Result> extends PendingResults.BaseApiCall<R, ServiceClient> {
    public ServiceOperation(ApiClient apiClient) {
        super(CommonApi.API, apiClient);
    }
}
