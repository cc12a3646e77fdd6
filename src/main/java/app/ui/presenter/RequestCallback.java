/*
 * Receives the ApiResult of a request, on success and on error alike.
 */
package app.ui.presenter;

import app.net.request.ApiResult;

public interface RequestCallback {
    void onSuccess(ApiResult result);
    void onError(ApiResult result);
}
