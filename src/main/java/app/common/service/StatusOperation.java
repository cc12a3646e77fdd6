/*
 * Operation whose result type is Status, so a failure status can be returned directly as the
 * result.
 */
package app.common.service;

import api.internal.base.ApiClient;
import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.api.Status;

public abstract class StatusOperation extends ServiceOperation {
    public StatusOperation(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return status;
    }
}
