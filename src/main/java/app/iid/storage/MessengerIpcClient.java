/*
 * Singleton client that numbers outgoing requests and hands them to a RequestQueue, returning the
 * task of each request. Each send builds a request with the next ID and enqueues it under the
 * instance lock. When the current queue refuses a request, a new queue replaces it. Static
 * accessors expose the executor and the application context.
 */
package app.iid.storage;

import app.threading.pool.NamedThreadFactory;
import app.tasks.Task;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.internal.firebase_messaging.zza;
import com.google.android.gms.internal.firebase_messaging.zzf;

import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

public final class MessengerIpcClient {
    public final Context context;
    @GuardedBy("this")
    public RequestQueue queue;
    public final ScheduledExecutorService executor;
    @GuardedBy("this")
    public int requestCounter;
    @GuardedBy("MessengerIpcClient.class")
    public static MessengerIpcClient instance;

    @VisibleForTesting
    public MessengerIpcClient(Context context, ScheduledExecutorService executor) {
        this.queue = new RequestQueue(this, null);
        this.requestCounter = 1;
        this.executor = executor;
        // Keeps the application context, so the long-lived singleton holds no reference to a
        // shorter-lived context passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns IDs 1, 2, 3 and so on, synchronized so that concurrent senders never get the same
     * ID. After Integer.MAX_VALUE the counter wraps to negative values.
     */
    private final synchronized int nextRequestId() {
        int requestId;
        requestId = this.requestCounter;
        this.requestCounter = requestId + 1;
        return requestId;
    }

    public static Context getContext(MessengerIpcClient client) {
        return client.context;
    }

    private final synchronized <T> Task<T> enqueue(Request<T> request) {
        String tag = "MessengerIpcClient";
        if (Log.isLoggable(tag, 3)) {
            String valueOf = String.valueOf(request);
            new StringBuilder(valueOf.length() + 9).append("Queueing ").append(valueOf).toString();
        }
        // A false return means the current queue did not take the request, so a new queue is
        // created and the request is added to it.
        if (!this.queue.add(request)) {
            this.queue = new RequestQueue(this, null);
            this.queue.add(request);
        }
        return request.taskSource.getTask();
    }

    /**
     * Creates the instance on the first call while locked on the class, so all callers share one
     * client; later calls ignore their context argument.
     */
    public static synchronized MessengerIpcClient getInstance(Context context) {
        if (instance == null) {
            instance = new MessengerIpcClient(context, zza.zza().zza(1, new NamedThreadFactory("MessengerIpcClient"), zzf.zzb));
        }
        return instance;
    }

    public static ScheduledExecutorService getExecutor(MessengerIpcClient client) {
        return client.executor;
    }

    public final Task<Void> sendMessage(int i, Bundle bundle) {
        return enqueue(new SendRequest(nextRequestId(), 2, bundle));
    }

    public final Task<Bundle> sendRequest(int i, Bundle bundle) {
        return enqueue(new ReceiveRequest(nextRequestId(), 1, bundle));
    }
}
