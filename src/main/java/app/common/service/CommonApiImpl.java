/*
 * Implements ServiceApi by wrapping each call in a new ServiceRequest and handing it to the
 * client, which returns the pending Status.
 */
package app.common.service;

import api.internal.base.ApiClient;
import com.google.android.gms.common.api.PendingResult;

import com.google.android.gms.common.api.Status;

public final class CommonApiImpl implements ServiceApi {
    @Override
    public final PendingResult<Status> execute(ApiClient apiClient) {
        return apiClient.execute(new ServiceRequest(this, apiClient));
    }
}
