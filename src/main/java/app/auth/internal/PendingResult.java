package app.auth.internal;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

import app.ads.context.ApiAvailability;
import app.ads.context.AvailabilityChecker;

/**
 * Service-binding base of the API clients (BaseGmsClient builds on it): connect binds the client's
 * start-service action through the GmsClientSupervisor, the bound binder becomes the client's
 * service interface, and the outcome goes to the progress callback and the client's listeners on
 * its looper.
 */
public abstract class PendingResult<T extends IInterface> {
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    public final Context context;
    public final Handler handler;
    public final GmsClientSupervisor supervisor;
    public final AvailabilityChecker availabilityChecker;
    public final int clientVersion;
    @Nullable
    public final ConnectionCallbacksListener connectionCallbacks;
    @Nullable
    public final ConnectionFailedListener connectionFailedListener;
    @Nullable
    public final String callingPackage;
    public final Object lock = new Object();
    public int state = STATE_DISCONNECTED;
    public T service;
    public IBinder binder;
    public ServiceConnection serviceConnection;
    public ClientBase.Callback progressCallback;

    public PendingResult(Context context, Handler handler, GmsClientSupervisor supervisor, AvailabilityChecker availabilityChecker, int clientVersion,
            @Nullable ConnectionCallbacksListener connectionCallbacks, @Nullable ConnectionFailedListener connectionFailedListener) {
        this(context, handler.getLooper(), supervisor, availabilityChecker, clientVersion, connectionCallbacks, connectionFailedListener, null);
    }

    public PendingResult(Context context, Looper looper, GmsClientSupervisor supervisor, AvailabilityChecker availabilityChecker, int clientVersion,
            @Nullable ConnectionCallbacksListener connectionCallbacks, @Nullable ConnectionFailedListener connectionFailedListener, @Nullable String callingPackage) {
        this.context = Preconditions.checkNotNullWithMessage(context, "Context must not be null");
        this.handler = new Handler(Preconditions.checkNotNullWithMessage(looper, "Looper must not be null"));
        this.supervisor = Preconditions.checkNotNullWithMessage(supervisor, "Supervisor must not be null");
        this.availabilityChecker = availabilityChecker;
        this.clientVersion = clientVersion;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.callingPackage = callingPackage;
    }

    @NonNull
    public abstract T createServiceInterface(@NonNull IBinder binder);

    @NonNull
    public abstract String getStartServiceAction();

    @NonNull
    public abstract String getServiceDescriptor();

    public final Context getContext() {
        return this.context;
    }

    public final Looper getLooper() {
        return this.handler.getLooper();
    }

    public int getMinApkVersion() {
        return ApiAvailability.GOOGLE_PLAY_SERVICES_VERSION;
    }

    @Nullable
    public Account getAccount() {
        return null;
    }

    public Set<Scope> getScopes() {
        return Collections.emptySet();
    }

    public Feature[] getFeatures() {
        return new Feature[0];
    }

    public Bundle getExtras() {
        return new Bundle();
    }

    @Nullable
    public Bundle getConnectionHint() {
        return null;
    }

    public Intent getSignInIntent() {
        throw new UnsupportedOperationException("Not a sign in API");
    }

    public boolean requiresGooglePlayServices() {
        return true;
    }

    public boolean requiresSignIn() {
        return false;
    }

    public boolean requiresAccount() {
        return false;
    }

    public boolean usesClientTelemetry() {
        return false;
    }

    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    public Feature[] getAvailableFeatures() {
        return getFeatures();
    }

    @Nullable
    public String getRemoteHint() {
        return isConnected() ? ApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE : null;
    }

    @Nullable
    public IBinder getBinder() {
        synchronized (this.lock) {
            return this.binder;
        }
    }

    public boolean isConnected() {
        synchronized (this.lock) {
            return this.state == STATE_CONNECTED;
        }
    }

    public boolean isConnecting() {
        synchronized (this.lock) {
            return this.state == STATE_CONNECTING;
        }
    }

    /**
     * The connected service; a client that is not connected has none.
     */
    public final T getService() throws DeadObjectException {
        synchronized (this.lock) {
            if (this.state == STATE_DISCONNECTED && this.progressCallback != null) {
                throw new DeadObjectException();
            }
            Preconditions.checkStateWithMessage(this.service != null, "Not connected. Call connect() and wait for onConnected() to be called.");
            return this.service;
        }
    }

    /**
     * Binds the start-service action; the callback hears whether the binding succeeded.
     */
    public void connectWithReporter(@NonNull ClientBase.Callback callback) {
        this.progressCallback = Preconditions.checkNotNullWithMessage(callback, "Connection progress callbacks cannot be null.");
        synchronized (this.lock) {
            if (this.serviceConnection != null) {
                this.supervisor.unbindService(getStartServiceAction(), this.serviceConnection, this.context.getClass().getName());
            }
            this.state = STATE_CONNECTING;
            this.serviceConnection = new BindingConnection();
        }
        onConnectionStarted();
        if (!this.supervisor.bindService(getStartServiceAction(), this.serviceConnection, this.context.getClass().getName())) {
            reportBinding(new ConnectionResult(ConnectionResult.API_UNAVAILABLE, null));
        }
    }

    public void setServiceStatusCallback(ClientBase.Callback callback) {
        connectWithReporter(callback);
    }

    /**
     * The bound binder is the service itself: once the binding succeeded the client is connected.
     */
    public void getRemoteService(@Nullable AccountAccessor accountAccessor, Set<Scope> scopes) {
        T connected;
        synchronized (this.lock) {
            connected = this.service;
        }
        if (connected != null) {
            onConnectedService(connected);
        }
    }

    public void setConnectionListener(ClientBase.Listener listener) {
        listener.onSignOutComplete();
    }

    public void onSetService(int serviceVersion, @NonNull T service) {
    }

    public void onConnectionStarted() {
    }

    public void onConnectedService(@NonNull T service) {
        if (this.connectionCallbacks != null) {
            this.connectionCallbacks.onConnected(getConnectionHint());
        }
    }

    public void onConnectionFailed(ConnectionResult result) {
        if (this.connectionFailedListener != null) {
            this.connectionFailedListener.onConnectionFailed(result);
        }
    }

    public void onConnectionSuspended(int cause) {
        if (this.connectionCallbacks != null) {
            this.connectionCallbacks.onConnectionSuspended(cause);
        }
    }

    public void disconnect() {
        synchronized (this.lock) {
            if (this.serviceConnection != null) {
                this.supervisor.unbindService(getStartServiceAction(), this.serviceConnection, this.context.getClass().getName());
                this.serviceConnection = null;
            }
            this.state = STATE_DISCONNECTED;
            this.service = null;
            this.binder = null;
        }
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        synchronized (this.lock) {
            writer.append(prefix).append("mConnectState=").println(this.state);
            writer.append(prefix).append("mService=").println(this.service == null ? "null" : getServiceDescriptor());
        }
    }

    private void reportBinding(final ConnectionResult result) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!result.isSuccess()) {
                    synchronized (PendingResult.this.lock) {
                        PendingResult.this.state = STATE_DISCONNECTED;
                    }
                }
                PendingResult.this.progressCallback.onReportServiceBinding(result);
            }
        });
    }

    /**
     * What the supervisor reports for this client's binding.
     */
    public final class BindingConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder boundBinder) {
            if (boundBinder == null) {
                reportBinding(new ConnectionResult(ConnectionResult.API_UNAVAILABLE, null));
                return;
            }
            T connected = createServiceInterface(boundBinder);
            synchronized (PendingResult.this.lock) {
                PendingResult.this.binder = boundBinder;
                PendingResult.this.service = connected;
                PendingResult.this.state = STATE_CONNECTED;
            }
            onSetService(clientVersion, connected);
            reportBinding(ConnectionResult.RESULT_SUCCESS);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (PendingResult.this.lock) {
                PendingResult.this.service = null;
                PendingResult.this.binder = null;
                PendingResult.this.state = STATE_CONNECTING;
            }
            PendingResult.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    onConnectionSuspended(1);
                }
            });
        }
    }

    /**
     * Default progress callback: a successful binding fetches the service, a failed one goes to
     * the client's failed listener.
     */
    public class ProgressReporter implements ClientBase.Callback {
        @Override
        public void onReportServiceBinding(@NonNull ConnectionResult result) {
            if (result.isSuccess()) {
                getRemoteService(null, getScopes());
            } else {
                onConnectionFailed(result);
            }
        }
    }

    public interface ConnectionCallbacksListener {
        void onConnected(@Nullable Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface ConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }
}
