// Stand-in for a remote service that API clients bind to (in the app's SDK code this is a Google Play
// services API, which can't run here): a plain Api.Client that reports its binding and connection on
// the client's looper and answers calls from what it was given.
package remote.standin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import api.internal.base.Api;
import api.internal.base.ApiClient;
import app.auth.internal.AccountAccessor;
import app.auth.internal.ClientBase;
import app.auth.internal.ClientSettings;

public final class RemoteServiceStandIn {
    public static final Api.ClientKeyOfClient<Client> CLIENT_KEY = new Api.ClientKeyOfClient<>();
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("RemoteServiceStandIn.API", new Builder(), CLIENT_KEY);

    /** Values the service answers with, by key. */
    public static final Map<String, String> VALUES = new HashMap<>();
    /** Error code the service's binding reports; 0 binds normally. */
    public static volatile int bindingErrorCode = 0;

    private RemoteServiceStandIn() {
    }

    public static final class Builder extends Api.SimpleClientBuilder<Client, Api.ApiOptions.NoOptions> {
        @Override
        public Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions options,
                ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener) {
            return new Client(looper, connectionCallbacks);
        }
    }

    public static final class Client implements Api.Client {
        private final Handler handler;
        private final ApiClient.ConnectionCallbacks callbacks;
        private volatile boolean connecting;
        private volatile boolean connected;

        Client(Looper looper, ApiClient.ConnectionCallbacks callbacks) {
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        /** The remote call: the value stored under the key, or null. */
        public String get(String key) {
            synchronized (VALUES) {
                return VALUES.get(key);
            }
        }

        @Override
        public void setServiceStatusCallback(final ClientBase.Callback callback) {
            this.connecting = true;
            final int code = bindingErrorCode;
            this.handler.post(() -> {
                if (code != 0) {
                    this.connecting = false;
                    callback.onReportServiceBinding(new ConnectionResult(code, null));
                } else {
                    callback.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                }
            });
        }

        @Override
        public void getRemoteService(AccountAccessor accountAccessor, Set<Scope> scopes) {
            this.handler.post(() -> {
                this.connecting = false;
                this.connected = true;
                this.callbacks.onConnected(null);
            });
        }

        @Override
        public boolean isConnected() {
            return this.connected;
        }

        @Override
        public boolean isConnecting() {
            return this.connecting;
        }

        @Override
        public void disconnect() {
            this.connecting = false;
            this.connected = false;
        }

        @Override
        public void setConnectionListener(ClientBase.Listener listener) {
            listener.onSignOutComplete();
        }

        @Override
        public Intent getSignInIntent() {
            throw new UnsupportedOperationException("Not a sign in API");
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.append(prefix).append("connected=").println(this.connected);
        }

        @Override
        public String getServiceDescriptor() {
            return "remote.standin.IRemoteService";
        }

        @Override
        public boolean usesClientTelemetry() {
            return false;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public IBinder getBinder() {
            return null;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }

        @Override
        public String getRemoteHint() {
            return this.connected ? "remote.standin" : null;
        }
    }
}
