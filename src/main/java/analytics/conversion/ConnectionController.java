package analytics.conversion;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Result;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import api.internal.base.Api;

/**
 * What a client's connection strategy does for it: connect and disconnect, run or queue calls,
 * report per-API results, reconnect only the sign-in part (tryCancel) and sign out (onIdle).
 */
public interface ConnectionController {
    void connect();

    ConnectionResult blockingConnect();

    ConnectionResult blockingConnect(long timeout, @NonNull TimeUnit unit);

    void disconnect();

    @Nullable
    ConnectionResult getConnectionResult(@NonNull Api<?> api);

    <A extends Api.ApiMarker, R extends Result, T extends PendingResults.BaseApiCall<R, A>> T enqueue(@NonNull T call);

    <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T execute(@NonNull T call);

    boolean isConnected();

    boolean isConnecting();

    /** Reconnects what is not connected; the listener hears when that ends. False: nothing to do. */
    boolean tryCancel(CompletionListener listener);

    void onIdle();

    void flushIfConnected();

    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
