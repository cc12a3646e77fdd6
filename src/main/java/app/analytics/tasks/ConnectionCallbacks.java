package app.analytics.tasks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.stats.ConnectionTracker;

import app.auth.internal.PendingResult;

/**
 * The connector's link to the measurement service: binds the in-app service directly, or connects
 * the remote one through a {@link MeasurementServiceClient}. Every outcome is posted to the host's
 * worker as a task that tells the connector.
 */
public final class ConnectionCallbacks implements ServiceConnection,
        PendingResult.ConnectionCallbacksListener, PendingResult.ConnectionFailedListener {
    public final MeasurementServiceConnector connector;
    public volatile boolean connecting;
    public volatile MeasurementServiceClient client;

    public ConnectionCallbacks(MeasurementServiceConnector connector) {
        this.connector = connector;
    }

    public static boolean setConnecting(ConnectionCallbacks callbacks, boolean connecting) {
        callbacks.connecting = connecting;
        return connecting;
    }

    /** Binds the in-app AppMeasurementService. */
    @WorkerThread
    public final void connectLocal(Intent intent) {
        this.connector.checkOnWorkerThread();
        Context context = this.connector.getContext();
        ConnectionTracker tracker = ConnectionTracker.getInstance();
        synchronized (this) {
            if (this.connecting) {
                this.connector.getLogger().getVerboseLogger().logMessage("Connection attempt already in progress");
                return;
            }
            this.connector.getLogger().getVerboseLogger().logMessage("Using local app measurement service");
            this.connecting = true;
            tracker.bindService(context, intent, this.connector.connectionCallbacks, 129);
        }
    }

    /** Connects the remote measurement service. */
    @WorkerThread
    public final void connectRemote() {
        this.connector.checkOnWorkerThread();
        Context context = this.connector.getContext();
        synchronized (this) {
            if (this.connecting) {
                this.connector.getLogger().getVerboseLogger().logMessage("Connection attempt already in progress");
                return;
            }
            if (this.client != null && (this.client.isConnecting() || this.client.isConnected())) {
                this.connector.getLogger().getVerboseLogger().logMessage("Already awaiting connection attempt");
                return;
            }
            this.client = new MeasurementServiceClient(context, Looper.getMainLooper(), this, this);
            this.connector.getLogger().getVerboseLogger().logMessage("Connecting to remote service");
            this.connecting = true;
            this.client.connectWithReporter(this.client.new ProgressReporter());
        }
    }

    /** Drops the remote client before the connector unbinds. */
    @WorkerThread
    public final void prepareDisconnect() {
        if (this.client != null && (this.client.isConnected() || this.client.isConnecting())) {
            this.client.disconnect();
        }
        this.client = null;
    }

    @Override
    @MainThread
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (this) {
            if (binder == null) {
                this.connecting = false;
                this.connector.getLogger().getErrorLogger().logMessage("Service connected with null binder");
                return;
            }
            MeasurementService service = null;
            try {
                String descriptor = binder.getInterfaceDescriptor();
                if ("com.google.android.gms.measurement.internal.IMeasurementService".equals(descriptor)) {
                    IInterface local = binder.queryLocalInterface(descriptor);
                    service = local instanceof MeasurementService ? (MeasurementService) local : new MeasurementServiceProxy(binder);
                    this.connector.getLogger().getVerboseLogger().logMessage("Bound to IMeasurementService interface");
                } else {
                    this.connector.getLogger().getErrorLogger().log("Got binder with a wrong descriptor", descriptor);
                }
            } catch (android.os.RemoteException e) {
                this.connector.getLogger().getErrorLogger().logMessage("Service connect failed to get IMeasurementService");
            }
            if (service == null) {
                this.connecting = false;
                try {
                    ConnectionTracker.getInstance().unbindService(this.connector.getContext(), this.connector.connectionCallbacks);
                } catch (IllegalArgumentException e) {
                    // Not bound.
                }
            } else {
                this.connector.getEventSink().schedule(new ServiceConnectedTask(this, service));
            }
        }
    }

    @Override
    @MainThread
    public final void onServiceDisconnected(ComponentName name) {
        this.connector.getLogger().getVerboseLogger().logMessage("Service disconnected");
        this.connector.getEventSink().schedule(new ServiceDisconnectTask(this, name));
    }

    @Override
    @MainThread
    public final void onConnected(@Nullable Bundle connectionHint) {
        synchronized (this) {
            try {
                MeasurementService service = (MeasurementService) this.client.getService();
                this.connector.getEventSink().schedule(new RemoteServiceConnectedTask(this, service));
            } catch (DeadObjectException | IllegalStateException e) {
                this.client = null;
                this.connecting = false;
            }
        }
    }

    @Override
    @MainThread
    public final void onConnectionSuspended(int cause) {
        this.connector.getLogger().getVerboseLogger().logMessage("Service connection suspended");
        this.connector.getEventSink().schedule(new ServiceStartTask(this));
    }

    @Override
    @MainThread
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        this.connector.getLogger().getWarnLogger().log("Service connection failed", result);
        synchronized (this) {
            this.connecting = false;
            this.client = null;
        }
        this.connector.getEventSink().schedule(new ServiceResetTask(this));
    }
}
