/*
 * An ApiClient in which every shown method, covering connection, state queries, listener
 * registration and dump, throws UnsupportedOperationException with the message given at
 * construction. It keeps no state beyond that message, so any use surfaces as that exception at
 * the call. The class is not final, so a subclass can override single methods.
 */
package analytics.conversion;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import api.internal.base.ApiClient;
import api.internal.base.Api;
import com.google.android.gms.common.api.PendingResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

public class UnsupportedApiCall extends ApiClient {
    /**
     * The only state. It becomes the detail message of every exception thrown here, and a null
     * message gives exceptions whose getMessage() is null.
     */
    public final String message;

    public UnsupportedApiCall(String message) {
        this.message = message;
    }

    @Override
    public void connect() {
        // Nothing is connected or disconnected, and registration methods throw too, so this object
        // never holds or calls any callbacks.
        throw new UnsupportedOperationException(message);
    }

    @Override
    public ConnectionResult blockingConnect() {
        // Both blockingConnect overloads throw at once, so the timeout arguments are never read
        // and no call blocks.
        throw new UnsupportedOperationException(message);
    }

    @Override
    public PendingResult<Status> clearDefaultAccount() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public ConnectionResult blockingConnect(long timeout, @NonNull TimeUnit timeUnit) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void disconnect() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        // Nothing is written to printWriter, because the exception is thrown before any argument
        // is used.
        throw new UnsupportedOperationException(message);
    }

    @Override
    @NonNull
    public ConnectionResult getConnectionResult(@NonNull Api<?> api) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public boolean isConnectionFailedListenerRegistered(@NonNull ConnectionFailedListener onConnectionFailedListener) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public boolean isConnected() {
        // State queries such as isConnected and isConnecting throw rather than returning false.
        throw new UnsupportedOperationException(message);
    }

    @Override
    public boolean hasConnectedApi(@NonNull Api<?> api) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public boolean isConnecting() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public boolean isConnectionCallbacksRegistered(@NonNull ConnectionCallbacks connectionCallbacks) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void reconnect() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void unregisterConnectionFailedListener(@NonNull ConnectionFailedListener onConnectionFailedListener) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void unregisterConnectionCallbacks(@NonNull ConnectionCallbacks connectionCallbacks) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void stopAutoManage(@NonNull FragmentActivity fragmentActivity) {
        // stopAutoManage throws as well, so the given activity is never touched.
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void registerConnectionCallbacks(@NonNull ConnectionCallbacks connectionCallbacks) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void registerConnectionFailedListener(@NonNull ConnectionFailedListener onConnectionFailedListener) {
        throw new UnsupportedOperationException(message);
    }
}
