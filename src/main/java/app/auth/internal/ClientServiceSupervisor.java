/*
 * Shares service bindings among clients. Each ServiceIdentity maps to one ConnectionStatus that
 * holds every ServiceConnection registered for it, so a later client reuses a live binding instead
 * of binding again. Unbinding the last connection does not unbind at once: it posts a what 0
 * message on the main-thread handler, delayed by unbindDelayMillis. handleMessage tears the
 * binding down only if no connection was added meanwhile. A what 1 message for a status still in
 * state 3 is logged as a timeout and handled as a disconnect. bindInternal, unbindInternal and
 * handleMessage touch the map only while holding its monitor.
 */
package app.auth.internal;

import com.google.android.gms.common.stats.ConnectionTracker;
import phenotype.flags.MainThreadHandler;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import javax.annotation.concurrent.GuardedBy;

public final class ClientServiceSupervisor extends GmsClientSupervisor implements Handler.Callback {
    /**
     * An entry exists from the first bind for an identity until a delayed what 0 message finds it
     * with no connections and removes it.
     */
    @GuardedBy("mConnectionStatus")
    public final HashMap<GmsClientSupervisor.ServiceIdentity, ConnectionStatus> connectionStatus = new HashMap<>();
    public final Context applicationContext;
    public final Handler handler;
    public final ConnectionTracker connectionTracker;
    /**
     * 5000 ms, five seconds, of grace between the last unbind and the real unbind, so a quick
     * rebind keeps the existing binding.
     */
    public final long unbindDelayMillis;
    /**
     * 300000 ms, five minutes, readable through getTimeoutMillis.
     */
    public final long timeoutMillis;

    public ClientServiceSupervisor(Context context) {
        this.applicationContext = context.getApplicationContext();
        // Built on the main looper with this as callback, so handleMessage runs on the main
        // thread.
        this.handler = new MainThreadHandler(context.getMainLooper(), this);
        this.connectionTracker = ConnectionTracker.getInstance();
        this.unbindDelayMillis = 5000;
        this.timeoutMillis = 300000;
    }

    /**
     * Static accessors for the supervisor's state. A caller that reads or changes the returned map
     * should hold its monitor, as the methods here do.
     */
    public static HashMap getConnectionStatus(ClientServiceSupervisor supervisor) {
        return supervisor.connectionStatus;
    }

    public static Handler getHandler(ClientServiceSupervisor supervisor) {
        return supervisor.handler;
    }

    public static Context getApplicationContext(ClientServiceSupervisor supervisor) {
        return supervisor.applicationContext;
    }

    public static ConnectionTracker getConnectionTracker(ClientServiceSupervisor supervisor) {
        return supervisor.connectionTracker;
    }

    public static long getTimeoutMillis(ClientServiceSupervisor supervisor) {
        return supervisor.timeoutMillis;
    }

    @Override
    public final boolean bindInternal(ServiceIdentity serviceIdentity, ServiceConnection serviceConnection, String callingClass) {
        Preconditions.checkNotNullWithMessage(serviceConnection, "ServiceConnection must not be null");
        boolean isBound;
        synchronized (this.connectionStatus) {
            ConnectionStatus status = this.connectionStatus.get(serviceIdentity);
            // First client for this identity: create the status, register the connection and start
            // the bind, then store the status in the map.
            if (status == null) {
                status = new ConnectionStatus(this, serviceIdentity);
                status.addConnection(serviceConnection, callingClass);
                status.bind(callingClass);
                this.connectionStatus.put(serviceIdentity, status);
            } else {
                // Cancels a pending delayed unbind for this identity, so a rebind inside the 5000
                // ms window keeps the current binding.
                this.handler.removeMessages(0, serviceIdentity);
                if (status.containsConnection(serviceConnection)) {
                    String valueOf = String.valueOf(serviceIdentity);
                    throw new IllegalStateException(new StringBuilder(String.valueOf(valueOf).length() + 81).append("Trying to bind a GmsServiceConnection that was already connected before.  config=").append(valueOf).toString());
                }
                status.addConnection(serviceConnection, callingClass);
                // In state 1 the service is already connected, so the new connection is called
                // back at once with the stored component name and binder. State 2 starts a fresh
                // bind. Other states, such as 3, which handleMessage treats as waiting for a
                // callback, only register the connection.
                switch (status.getState()) {
                    case 1:
                        serviceConnection.onServiceConnected(status.getComponentName(), status.getBinder());
                        break;
                    case 2:
                        status.bind(callingClass);
                        break;
                }
            }
            isBound = status.isBound();
        }
        return isBound;
    }

    @Override
    public final void unbindInternal(ServiceIdentity serviceIdentity, ServiceConnection serviceConnection, String callingClass) {
        Preconditions.checkNotNullWithMessage(serviceConnection, "ServiceConnection must not be null");
        synchronized (this.connectionStatus) {
            ConnectionStatus status = this.connectionStatus.get(serviceIdentity);
            if (status == null) {
                String identityText = String.valueOf(serviceIdentity);
                throw new IllegalStateException(new StringBuilder(String.valueOf(identityText).length() + 50).append("Nonexistent connection status for service config: ").append(identityText).toString());
            } else if (!status.containsConnection(serviceConnection)) {
                String identityText = String.valueOf(serviceIdentity);
                throw new IllegalStateException(new StringBuilder(String.valueOf(identityText).length() + 76).append("Trying to unbind a GmsServiceConnection  that was not bound before.  config=").append(identityText).toString());
            } else {
                status.removeConnection(serviceConnection, callingClass);
                if (status.hasNoConnections()) {
                    // Example: the last client unbinds at time t. If nobody binds the same
                    // identity before t+5000 ms, case 0 unbinds and drops the entry.
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(0, serviceIdentity), this.unbindDelayMillis);
                }
            }
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        ServiceIdentity serviceIdentity;
        ConnectionStatus status;
        switch (message.what) {
            // The message may be stale, so it rechecks that the status still has no connections.
            // It unbinds only if still bound and removes the entry in both cases.
            case 0:
                synchronized (this.connectionStatus) {
                    serviceIdentity = (ServiceIdentity) message.obj;
                    status = this.connectionStatus.get(serviceIdentity);
                    if (status != null && status.hasNoConnections()) {
                        if (status.isBound()) {
                            status.unbind("GmsClientSupervisor");
                        }
                        this.connectionStatus.remove(serviceIdentity);
                    }
                }
                return true;
            // Acts only while the status is still in state 3. It logs with a new Exception to
            // capture a stack trace, then reports a disconnect.
            case 1:
                synchronized (this.connectionStatus) {
                    serviceIdentity = (ServiceIdentity) message.obj;
                    status = this.connectionStatus.get(serviceIdentity);
                    if (status != null && status.getState() == 3) {
                        String valueOf = String.valueOf(serviceIdentity);
                        Log.e("GmsClientSupervisor", new StringBuilder(String.valueOf(valueOf).length() + 47).append("Timeout waiting for ServiceConnection callback ").append(valueOf).toString(), new Exception());
                        // Falls back from the status's component name to the identity's, then to a
                        // placeholder named "unknown" in the identity's package, so
                        // onServiceDisconnected never gets null.
                        ComponentName componentName = status.getComponentName();
                        if (componentName == null) {
                            componentName = serviceIdentity.getComponentName();
                        }
                        if (componentName == null) {
                            componentName = new ComponentName(serviceIdentity.getPackageName(), "unknown");
                        }
                        status.onServiceDisconnected(componentName);
                    }
                }
                return true;
            // Returning false leaves other codes to the Handler's own handleMessage.
            default:
                return false;
        }
    }
}
