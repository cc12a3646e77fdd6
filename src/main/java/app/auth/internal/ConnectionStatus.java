/*
 * Tracks one bound service, identified by a ServiceIdentity key, and forwards its connect and
 * disconnect callbacks to every ServiceConnection registered with it. bind starts a bind through
 * the supervisor's connection tracker and posts a timeout message (what 1, obj key) on the
 * supervisor's handler. onServiceConnected, onServiceDisconnected and unbind each remove that
 * message. The callbacks update binder, name and state while holding the lock object returned by
 * ClientServiceSupervisor.getConnectionStatus.
 */
package app.auth.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;

public final class ConnectionStatus implements ServiceConnection {

    /**
     * Registered client connections, held in a HashSet, so adding the same connection twice keeps
     * one entry and it is notified once.
     */
    public final Set<ServiceConnection> connections;
    /** 1 = connected, 2 = disconnected, 3 = binding. */
    public int state;
    /**
     * True only after the tracker accepted the bind request; cleared by unbind or a failed bind,
     * but not by a disconnect callback.
     */
    public boolean bound;
    public final GmsClientSupervisor.ServiceIdentity key;
    public IBinder binder;
    public ComponentName componentName;
    public final ClientServiceSupervisor manager;

    public ConnectionStatus(final ClientServiceSupervisor manager, final GmsClientSupervisor.ServiceIdentity key) {
        super();
        this.manager = manager;
        this.key = key;
        this.connections = new HashSet<>();
        // Starts disconnected (2) until bind is called.
        this.state = 2;
    }

    public final void unbind(final String string) {
        final ClientServiceSupervisor manager = this.manager;
        // Removes any pending bind timeout for this key first, so that message is not delivered
        // after the connection has been released.
        ClientServiceSupervisor.getHandler(manager).removeMessages(1, this.key);
        ClientServiceSupervisor.getConnectionTracker(this.manager).unbindService(ClientServiceSupervisor.getApplicationContext(this.manager), this);
        this.bound = false;
        this.state = 2;
    }

    public final IBinder getBinder() {
        return this.binder;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }

    public final int getState() {
        return this.state;
    }

    public final boolean isBound() {
        return this.bound;
    }

    public final boolean containsConnection(final ServiceConnection serviceConnection) {
        return this.connections.contains(serviceConnection);
    }

    public final void addConnection(final ServiceConnection serviceConnection, final String callingClass) {
        ClientServiceSupervisor.getConnectionTracker(this.manager);
        ClientServiceSupervisor.getApplicationContext(this.manager);
        this.key.toIntent(ClientServiceSupervisor.getApplicationContext(this.manager));
        // Only records the connection; if the service is already connected, the new connection
        // gets no onServiceConnected call from here.
        this.connections.add(serviceConnection);
    }

    public final void removeConnection(final ServiceConnection serviceConnection, final String callingClass) {
        ClientServiceSupervisor.getConnectionTracker(this.manager);
        ClientServiceSupervisor.getApplicationContext(this.manager);
        this.connections.remove(serviceConnection);
    }

    public final void bind(final String callingClass) {
        this.state = 3;
        final boolean bind = ClientServiceSupervisor.getConnectionTracker(this.manager).zza(ClientServiceSupervisor.getApplicationContext(this.manager), callingClass, this.key.toIntent(ClientServiceSupervisor.getApplicationContext(this.manager)), this, this.key.getType());
        this.bound = bind;
        // On success the timeout is armed for getTimeoutMillis; onServiceConnected removes it if
        // the service connects first.
        if (bind) {
            // schedule the binding timeout message
            final ClientServiceSupervisor manager = this.manager;
            final Message obtainMessage = ClientServiceSupervisor.getHandler(manager).obtainMessage(1, this.key);
            ClientServiceSupervisor.getHandler(manager).sendMessageDelayed(obtainMessage, ClientServiceSupervisor.getTimeoutMillis(manager));
            return;
        }
        // Failed bind: the state returns to disconnected and the connection is still released,
        // with any IllegalArgumentException from that unbind swallowed.
        this.state = 2;
        try {
            ClientServiceSupervisor.getConnectionTracker(this.manager).unbindService(ClientServiceSupervisor.getApplicationContext(this.manager), this);
        }
        catch (IllegalArgumentException ex) {}
    }

    public final boolean hasNoConnections() {
        return this.connections.isEmpty();
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        // Clients are notified before state becomes 1, so a client that reads getState inside its
        // own callback still sees the previous state.
        synchronized (ClientServiceSupervisor.getConnectionStatus(this.manager)) {
            final ClientServiceSupervisor manager = this.manager;
            ClientServiceSupervisor.getHandler(manager).removeMessages(1, this.key);
            this.binder = binder;
            this.componentName = componentName;
            for (final ServiceConnection serviceConnection : this.connections) {
                serviceConnection.onServiceConnected(componentName, binder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        synchronized (ClientServiceSupervisor.getConnectionStatus(this.manager)) {
            final ClientServiceSupervisor manager = this.manager;
            ClientServiceSupervisor.getHandler(manager).removeMessages(1, this.key);
            this.binder = null;
            // componentName is updated even on disconnect, while binder is cleared, so getBinder
            // returns null until the next connect.
            this.componentName = componentName;
            for (final ServiceConnection serviceConnection : this.connections) {
                serviceConnection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
