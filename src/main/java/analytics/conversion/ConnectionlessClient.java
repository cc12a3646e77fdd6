/*
 * Client front for APIs that do not use a connection. Each read or write goes straight to the
 * wrapped GoogleApi, and the looper and context also come from it. Transformed results are not
 * tracked, and the superclass is given the error message for calls outside this set.
 */
package analytics.conversion;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import api.internal.base.Api;
import api.internal.base.GoogleApi;
import com.google.android.gms.common.api.Result;

public final class ConnectionlessClient<O extends Api.ApiOptions>
        extends UnsupportedApiCall {
    public final GoogleApi<O> client;

    public ConnectionlessClient(GoogleApi<O> client) {
        super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
        this.client = client;
    }

    @Override
    public final <A extends Api.ApiMarker, R extends Result, T extends PendingResults.BaseApiCall<R, A>> T enqueue(
            @NonNull T client) {
        // enqueue is routed to doRead and execute to doWrite, and the call object is returned as
        // the GoogleApi hands it back.
        return this.client.doRead(client);
    }

    @Override
    public final <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T execute(@NonNull T client) {
        return this.client.doWrite(client);
    }


    @Override
    public final void addTransformedResult(TransformedResultImpl transformedResultImpl) {

    }


    @Override
    public final void removeTransformedResult(TransformedResultImpl transformedResultImpl) {

    }


    @Override
    public final Looper getLooper() {
        return this.client.getLooper();
    }

    @Override
    public final Context getContext() {
        return this.client.getContext();
    }
}
