/*
 * Entry point for issuing a request through an ApiClient, yielding a pending Status result.
 */
package app.common.service;

import api.internal.base.ApiClient;
import com.google.android.gms.common.api.PendingResult;

import com.google.android.gms.common.api.Status;

public interface ServiceApi {
    PendingResult<Status> execute(ApiClient apiClient);
}
