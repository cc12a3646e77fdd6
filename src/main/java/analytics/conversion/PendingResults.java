/*
 * Defines the callback contract and the base class for API calls whose outcome is a pending
 * result. run unwraps a ServiceClient to its delegate and calls doExecute, and a RemoteException
 * becomes a failed result. setFailure builds that result with createFailedResult, posts it through
 * setResult, then calls the onResultPosted hook.
 */
package analytics.conversion;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.internal.base.Api;
import api.internal.base.ApiClient;
import com.google.android.gms.common.api.Result;

import app.auth.internal.Preconditions;
import app.auth.internal.ServiceClient;

@KeepForSdk
public class PendingResults {

    @KeepForSdk
    public interface ApiCallback<R> {
        @KeepForSdk
        void setResult(R result);

        @KeepForSdk
        void setFailure(Status status);
    }

    @KeepForSdk
    public abstract static class BaseApiCall<R extends Result, A extends Api.ApiMarker> extends BasePendingResult<R> implements ApiCallback<R> {

        @KeepForSdk
        public final Api.ClientKey<A> client;

        @KeepForSdk
        public final Api<?> api;

        @Deprecated
        @KeepForSdk
        public BaseApiCall(@NonNull Api.ClientKey<A> client, @NonNull ApiClient apiClient) {
            // The null check wraps the argument, so a missing ApiClient fails with a message
            // before getLooper is called.
            super(Preconditions.checkNotNullWithMessage(apiClient, "GoogleApiClient must not be null").getLooper());
            this.client = Preconditions.checkNotNull(client);
            this.api = null;
        }

        @KeepForSdk
        public BaseApiCall(@NonNull Api<?> api, @NonNull ApiClient apiClient) {
            super(Preconditions.checkNotNullWithMessage(apiClient, "GoogleApiClient must not be null").getLooper());
            Preconditions.checkNotNullWithMessage(api, "Api must not be null");
            // The client key is taken from the Api; the cast is unchecked, so the Api's key type
            // must match A.
            this.client = (Api.ClientKey<A>) api.getClientKey();
            this.api = api;
        }

        @VisibleForTesting
        @KeepForSdk
        public BaseApiCall(@NonNull BasePendingResult.CallbackHandler<R> callbackHandler) {
            // Test-only path: neither client nor api is set, so getClient and getApi return null.
            super(callbackHandler);
            this.client = null;
            this.api = null;
        }

        @KeepForSdk
        private void handleRemoteException(@NonNull RemoteException e) {
            // Any remote failure becomes a failed result carrying status code 8 and the
            // exception's message.
            this.setFailure(new Status(8, e.getLocalizedMessage(), null));
        }

        @Override
        @KeepForSdk
        public final void setFailure(@NonNull Status status) {


            // A success status is rejected, so this path carries failures only; onResultPosted
            // receives the same result object that was posted.
            Preconditions.checkArgumentWithMessage(!status.isSuccess(), "Failed result must not be success");
            R result = this.createFailedResult(status);
            this.setResult(result);
            this.onResultPosted(result);
        }

        @KeepForSdk
        public abstract void doExecute(@NonNull A client) throws RemoteException;

        @KeepForSdk
        public final Api.ClientKey<A> getClient() {
            return this.client;
        }

        @KeepForSdk
        public final Api<?> getApi() {
            return this.api;
        }

        @KeepForSdk
        public final void run(@NonNull A client) throws DeadObjectException {
            Api.ApiMarker api = client instanceof ServiceClient ? ((ServiceClient) client).getDelegate() : client;


            try {
                this.doExecute((A) api);
            } catch (DeadObjectException e) {
                this.handleRemoteException(e);
                // DeadObjectException is rethrown after the result is failed, so it still reaches
                // the caller; other RemoteExceptions end here.
                throw e;
            } catch (RemoteException e) {
                this.handleRemoteException(e);
                return;
            }
        }

        @KeepForSdk
        public void onResultPosted(@NonNull R result) {
        }
    }
}
