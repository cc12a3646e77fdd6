/*
 * Ties a set of API clients to a host fragment's lifecycle, keyed by caller-chosen client id.
 * startAutoManage registers a client; onStart connects every managed client and onStop disconnects
 * them. A client's connection failure goes through ManagedClient to setFailedResult. The inherited
 * resolution flow then calls back resumeClients to reconnect, or onResolutionFailed to drop the
 * client and tell its listener. A pending failure from the base class blocks connecting in onStart
 * and startAutoManage.
 */
package analytics.conversion;

import com.google.android.gms.common.api.internal.LifecycleFragment;

import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import api.internal.base.ApiClient;
import app.auth.internal.Preconditions;

public class AutoManageHelper extends AutoManageLifecycle {
    public final SparseArray<ManagedClient> clients = new SparseArray<>();

    public AutoManageHelper(LifecycleFragment fragment) {
        super(fragment);
        // Registers under the same tag that getInstance looks up, so later calls for the same
        // activity reuse this helper.
        mLifecycleFragment.addCallback("AutoManageHelper", this);
    }

    /**
     * Returns the helper already attached to the activity's lifecycle fragment, or creates one,
     * which attaches itself in the constructor.
     */
    public static AutoManageHelper getInstance(LifecycleActivity activity) {
        LifecycleFragment fragment = LifecycleCallback.getFragment(activity.getActivity());
        AutoManageHelper helper = fragment.getCallbackOrNull("AutoManageHelper", AutoManageHelper.class);
        return helper != null ? helper : new AutoManageHelper(fragment);
    }

    @Nullable
    private final ManagedClient getClientAt(int index) {
        // The argument is a position, not a client id; an out-of-range position yields null rather
        // than throwing.
        if (clients.size() <= index) {
            return null;
        }

        return clients.get(clients.keyAt(index));
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        for (int i = 0; i < clients.size(); i++) {
            ManagedClient client = getClientAt(i);
            if (client != null) {
                writer.append(prefix).append("GoogleApiClient #").print(client.clientId);
                writer.println(":");
                client.client.dump(String.valueOf(prefix).concat("  "), fd, writer, args);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        boolean isStarted = started;
        String clientsString = String.valueOf(clients);
        // Debug message is built but never logged.
        int length = String.valueOf(clientsString).length() + 14;
        new StringBuilder(length).append("onStart ").append(isStarted).append(" ").append(clientsString).toString();
        // While a failure is being resolved, no client is connected here; resumeClients reconnects
        // them once the failure clears.
        if (failedResult.get() == null) {
            for (int i = 0; i < clients.size(); i++) {
                ManagedClient client = getClientAt(i);
                if (client != null) {
                    client.client.connect();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        for (int i = 0; i < clients.size(); i++) {
            ManagedClient client = getClientAt(i);
            if (client != null) {
                client.client.disconnect();
            }
        }

    }

    @Override
    public final void onResolutionFailed(ConnectionResult result, int clientId) {
        // A negative id means no failing client was recorded; getClientId yields -1 when no
        // failure is stored.
        if (clientId < 0) {
            Log.wtf("AutoManageHelper", "AutoManageLifecycleHelper received onErrorResolutionFailed callback but no failing client ID is set", new Exception());
        } else {
            ManagedClient client = clients.get(clientId);
            if (client != null) {
                // The client is removed, unregistered and disconnected before its listener hears
                // of the failure, so the listener sees a client that is no longer managed.
                this.removeClient(clientId);
                ApiClient.ConnectionFailedListener failedListener = client.listener;
                if (failedListener != null) {
                    failedListener.onConnectionFailed(result);
                }
            }

        }
    }

    /**
     * Called through clearFailedResult after a failure is cleared or retried; it reconnects every
     * managed client without checking started.
     */
    @Override
    public final void resumeClients() {
        for (int i = 0; i < clients.size(); i++) {
            ManagedClient client = getClientAt(i);
            if (client != null) {
                client.client.connect();
            }
        }

    }

    public final void removeClient(int clientId) {
        ManagedClient client = clients.get(clientId);
        clients.remove(clientId);
        if (client != null) {
            // Detaches the wrapper as failure listener, so this client no longer feeds
            // setFailedResult.
            client.client.unregisterConnectionFailedListener(client);
            client.client.disconnect();
        }

    }

    public final void startAutoManage(int clientId, ApiClient client, ApiClient.ConnectionFailedListener failedListener) {
        Preconditions.checkNotNullWithMessage(client, "GoogleApiClient instance cannot be null");
        // A duplicate id is rejected; the existing client under that id must be removed first.
        Preconditions.checkStateWithMessage(clients.indexOfKey(clientId) < 0, "Already managing a GoogleApiClient with id " + clientId);
        FailedConnection failed = failedResult.get();
        boolean started = this.started;
        String failedString = String.valueOf(failed);
        // Debug message is built but never logged.
        int length = String.valueOf(failedString).length() + 49;
        new StringBuilder(length).append("starting AutoManage for client ").append(clientId).append(" ").append(started)
                .append(" ").append(failedString).toString();
        ManagedClient managed = new ManagedClient(clientId, client, failedListener);
        clients.put(clientId, managed);
        // Connects at once only if the host is started and no failure is pending; otherwise
        // onStart or resumeClients connects the client later.
        if (this.started && failed == null) {
            String clientString = String.valueOf(client);
            int connectingLength = String.valueOf(clientString).length() + 11;
            new StringBuilder(connectingLength).append("connecting ").append(clientString).toString();
            client.connect();
        }

    }

    /**
     * Wraps a client with its id and the caller's listener. The wrapper itself is registered as
     * the client's failure listener, so the caller's listener runs only from onResolutionFailed.
     */
    public final class ManagedClient implements ApiClient.ConnectionFailedListener {
        public final int clientId;
        public final ApiClient client;
        public final ApiClient.ConnectionFailedListener listener;

        public ManagedClient(int clientId, ApiClient client, ApiClient.ConnectionFailedListener failedListener) {
            this.clientId = clientId;
            this.client = client;
            this.listener = failedListener;
            client.registerConnectionFailedListener(this);
        }

        @Override
        public final void onConnectionFailed(@NonNull ConnectionResult result) {
            String resultString = String.valueOf(result);
            int length = String.valueOf(resultString).length() + 27;
            new StringBuilder(length).append("beginFailureResolution for ").append(resultString).toString();
            // Records the failure with this client's id; setFailedResult drops it if another
            // failure is already pending.
            AutoManageHelper.this.setFailedResult(result, clientId);
        }
    }
}
