/*
 * Delivers connection events to registered connection callbacks and failure listeners, coordinated
 * by one lock, an active flag and a generation counter. Delivery is switched on and off with
 * enable and disable. Success, suspension and failure must be reported on the handler's thread.
 * Each dispatch copies its listener list under the lock and stops early once the object is
 * disabled or the generation changes mid-loop. A callback registered while already connected gets
 * onConnected later through a queued message with what 1. A full dispatch removes any such queued
 * messages first. ConnectionProvider supplies the live connected state and the connection hint.
 */
package app.auth.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import api.internal.base.ApiClient;
import app.drawable.support.ServiceHandler;

/**
 * 事件管理
 */
public final class GmsClientEvents implements Handler.Callback {
    public final Handler handler;

    public final ArrayList<ApiClient.ConnectionCallbacks> connectionCallbacks;

    /**
     * Holds callbacks unregistered while a dispatch runs, so onConnectionSuccess can skip them. It
     * is emptied at the end of each success or suspension dispatch.
     */
    @VisibleForTesting
    public final ArrayList<ApiClient.ConnectionCallbacks> pendingCallbacks;
    public final ArrayList<ApiClient.ConnectionFailedListener> failedListeners;

    public volatile boolean active;

    /**
     * Bumped by disable. A dispatch records it at the start and stops when it differs, so disable
     * followed by enable still halts the old loop. Example: a dispatch starts at 3, a callback
     * calls disable then enable, and the next iteration stops on 3 != 4.
     */
    public final AtomicInteger generation;
    /**
     * True only while a success or suspension loop runs; it tells unregisterConnectionCallbacks to
     * record removals in pendingCallbacks.
     */
    public boolean dispatching;

    /**
     * Guards all three lists and dispatching. Dispatch holds it while running callbacks, so other
     * threads block in register or unregister until the dispatch ends, while a callback on the
     * same thread reenters it.
     */
    public final Object lock;
    public final ConnectionProvider connectionProvider;

    @VisibleForTesting
    public final void onUnintentionalDisconnection(int cause) {
        Preconditions.checkHandlerThreadWithMessage(this.handler, "onUnintentionalDisconnection must only be called on the Handler thread");
        // Drops queued per-registration onConnected deliveries before reporting the suspension.
        this.handler.removeMessages(1);
        synchronized (this.lock) {
            this.dispatching = true;
            ArrayList<ApiClient.ConnectionCallbacks> callbacksCopy = new ArrayList<>(this.connectionCallbacks);
            int currentGeneration = this.generation.get();

            for (ApiClient.ConnectionCallbacks callbacks : callbacksCopy) {
                if (!this.active || this.generation.get() != currentGeneration) {
                    break;
                }

                // Skips callbacks removed after the snapshot was taken, for example by an earlier
                // callback in this loop.
                if (this.connectionCallbacks.contains(callbacks)) {
                    callbacks.onConnectionSuspended(cause);
                }
            }

            this.pendingCallbacks.clear();
            this.dispatching = false;
        }
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * Turns delivery off and advances the generation, so any dispatch in progress stops before its
     * next listener.
     */
    public final void disable() {
        this.active = false;
        this.generation.incrementAndGet();
    }

    public final void enable() {
        this.active = true;
    }

    public final boolean isConnectionCallbackRegistered(ApiClient.ConnectionCallbacks callback) {
        Preconditions.checkNotNull(callback);
        synchronized (this.lock) {
            return this.connectionCallbacks.contains(callback);
        }
    }

    /**
     * Sets no dispatching flag. A listener removed mid-loop is skipped by the contains check on
     * failedListeners instead.
     */
    @VisibleForTesting
    public final void onConnectionFailure(ConnectionResult result) {
        Preconditions.checkHandlerThreadWithMessage(this.handler, "onConnectionFailure must only be called on the Handler thread");
        this.handler.removeMessages(1);
        synchronized (this.lock) {
            ArrayList<ApiClient.ConnectionFailedListener> listenersCopy = new ArrayList<>(this.failedListeners);
            int currentGeneration = this.generation.get();
            for (ApiClient.ConnectionFailedListener listener : listenersCopy) {
                if (!this.active || this.generation.get() != currentGeneration) {
                    return;
                }
                if (this.failedListeners.contains(listener)) {
                    listener.onConnectionFailed(result);
                }
            }
        }
    }

    public final boolean isConnectionFailedListenerRegistered(ApiClient.ConnectionFailedListener listener) {
        Preconditions.checkNotNull(listener);
        synchronized (this.lock) {
            return this.failedListeners.contains(listener);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what == 1) {
            ApiClient.ConnectionCallbacks callbacks = (ApiClient.ConnectionCallbacks) msg.obj;
            synchronized (this.lock) {
                // Conditions are rechecked at delivery time, so a callback unregistered, or a
                // connection lost, after the message was queued receives nothing.
                if (this.active && this.connectionProvider.isConnected() && this.connectionCallbacks.contains(callbacks)) {
                    callbacks.onConnected(this.connectionProvider.getConnectionHint());
                }


                return true;
            }
        } else {
            StringBuilder builder = new StringBuilder(45);
            // Any other what value is logged through Log.wtf with a fresh exception for its stack
            // trace and reported as unhandled.
            Log.wtf("GmsClientEvents", builder.append("Don't know how to handle message: ").append(what).toString(), new Exception());
            return false;
        }
    }

    @VisibleForTesting
    public final void onConnectionSuccess(Bundle hint) {
        Preconditions.checkHandlerThreadWithMessage(this.handler, "onConnectionSuccess must only be called on the Handler thread");
        synchronized (this.lock) {
            // A callback that triggers another success dispatch on this thread fails here, because
            // the reentrant lock would otherwise allow nested dispatch.
            Preconditions.checkState(!this.dispatching);
            this.handler.removeMessages(1);
            this.dispatching = true;

            Preconditions.checkState(this.pendingCallbacks.size() == 0);

            ArrayList<ApiClient.ConnectionCallbacks> callbacksCopy = new ArrayList<>(this.connectionCallbacks);

            int currentGeneration = this.generation.get();

            for (ApiClient.ConnectionCallbacks callbacks : callbacksCopy) {
                if (!this.active || !this.connectionProvider.isConnected() || this.generation.get() != currentGeneration) {
                    break;
                }

                // Callbacks unregistered during this loop were placed in pendingCallbacks by
                // unregisterConnectionCallbacks and are skipped here.
                if (!this.pendingCallbacks.contains(callbacks)) {
                    callbacks.onConnected(hint);
                }
            }

            this.pendingCallbacks.clear();
            this.dispatching = false;
        }
    }


    /**
     * Fetches the hint from the provider and runs the full success dispatch; the handler-thread
     * check inside still applies.
     */
    @VisibleForTesting
    public final void onConnected() {
        synchronized (this.lock) {
            this.onConnectionSuccess(this.connectionProvider.getConnectionHint());
        }
    }


    public final void registerConnectionCallbacks(ApiClient.ConnectionCallbacks connectionCallbacks) {
        Preconditions.checkNotNull(connectionCallbacks);
        synchronized (this.lock) {
            // A duplicate is not added a second time.
            if (!this.connectionCallbacks.contains(connectionCallbacks)) {
                this.connectionCallbacks.add(connectionCallbacks);
            } else {
                String listenerText = String.valueOf(connectionCallbacks);
                StringBuilder builder = new StringBuilder(62 + String.valueOf(listenerText).length());
                builder.append("registerConnectionCallbacks(): listener ").append(listenerText).append(" is already registered").toString();
            }
        }

        // Whether new or a duplicate, the callback gets onConnected through a queued message when
        // the provider is already connected. The message is posted outside the lock and handled
        // later on the handler's looper.
        if (this.connectionProvider.isConnected()) {
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(1, connectionCallbacks));
        }

    }

    public final void registerConnectionFailedListener(ApiClient.ConnectionFailedListener connectionFailedListener) {
        Preconditions.checkNotNull(connectionFailedListener);
        synchronized (this.lock) {
            // Failure listeners get no catch-up notice; they hear only of failures reported after
            // they register.
            if (this.failedListeners.contains(connectionFailedListener)) {
                String listenerText = String.valueOf(connectionFailedListener);
                StringBuilder builder = new StringBuilder(67 + String.valueOf(listenerText).length());
                builder.append("registerConnectionFailedListener(): listener ").append(listenerText).append(" is already registered").toString();
            } else {
                this.failedListeners.add(connectionFailedListener);
            }
        }
    }

    public final void unregisterConnectionCallbacks(ApiClient.ConnectionCallbacks connectionCallbacks) {
        Preconditions.checkNotNull(connectionCallbacks);
        synchronized (this.lock) {
            if (!this.connectionCallbacks.remove(connectionCallbacks)) {
                String listenerText = String.valueOf(connectionCallbacks);
                StringBuilder builder = new StringBuilder(52 + String.valueOf(listenerText).length());
                builder.append("unregisterConnectionCallbacks(): listener ").append(listenerText).append(" not found").toString();
            } else if (this.dispatching) {
                this.pendingCallbacks.add(connectionCallbacks);
            }
        }
    }

    public final void unregisterConnectionFailedListener(ApiClient.ConnectionFailedListener connectionFailedListener) {
        Preconditions.checkNotNull(connectionFailedListener);
        synchronized (this.lock) {
            if (!this.failedListeners.remove(connectionFailedListener)) {
                String listenerText = String.valueOf(connectionFailedListener);
                StringBuilder builder = new StringBuilder(57 + String.valueOf(listenerText).length());
                builder.append("unregisterConnectionFailedListener(): listener ").append(listenerText).append(" not found").toString();
            }
        }
    }

    @VisibleForTesting
    public interface ConnectionProvider {
        boolean isConnected();

        Bundle getConnectionHint();
    }

    /**
     * Starts inactive with generation 0, so nothing is delivered until enable is called.
     */
    public GmsClientEvents(Looper looper, ConnectionProvider connectionProvider) {
        this.connectionCallbacks = new ArrayList<>();
        this.pendingCallbacks = new ArrayList<>();
        this.failedListeners = new ArrayList<>();
        this.active = false;
        this.generation = new AtomicInteger(0);
        this.dispatching = false;
        this.lock = new Object();
        this.connectionProvider = connectionProvider;
        this.handler = new ServiceHandler(looper, this);
    }
}
