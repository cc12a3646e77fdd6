/*
 * Tracks pending results and task completion sources, each with a dependent flag, and can fail
 * them all at once. Entries are held weakly, and each one registers a completion listener bound to
 * this registry. cancelAll fails only the flagged entries with the sign-out status, while
 * cancelAllWithError fails every entry with the connection-lost status.
 */
package analytics.conversion;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import app.tasks.TaskCompletionSource;

import com.google.android.gms.common.api.Result;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class PendingResultsRegistry {
    /**
     * Weak keys let results that nobody else references drop out. The synchronized wrapper guards
     * single calls, but iterating requires the map's own lock, which cancelPending takes.
     */
    public final Map<BasePendingResult<?>, Boolean> pendingResults =
            Collections.synchronizedMap(new WeakHashMap<>());
    public final Map<TaskCompletionSource<?>, Boolean> pendingApiResults =
            Collections.synchronizedMap(new WeakHashMap<>());


    /**
     * The flag is stored as the map value and later decides whether cancelAll touches this entry.
     */
    public final void addPendingResult(BasePendingResult<? extends Result> pendingResult, boolean dependent) {
        this.pendingResults.put(pendingResult, dependent);
        pendingResult.addStatusListener(new ResultRemovalCallback(this, pendingResult));
    }


    public final <TResult> void addPendingApiResult(TaskCompletionSource<TResult> pendingResult, boolean dependent) {
        this.pendingApiResults.put(pendingResult, dependent);
        pendingResult.getTask().addOnCompleteListener(new ListenerRemovalCallback(this, pendingResult));
    }


    public final void cancelAll() {
        cancelPending(false, ApiManager.SIGN_OUT_STATUS);
    }


    public final void cancelAllWithError() {
        cancelPending(true, ClientManager.RequestQueue.CONNECTION_LOST);
    }


    /**
     * Copies both maps while holding their locks, then completes the entries from the copies.
     * Completion callbacks can therefore change the live maps without disturbing the iteration.
     */
    private final void cancelPending(boolean flag, Status status) {
        Map<BasePendingResult<?>, Boolean> pendingResultsCopy;
        synchronized (this.pendingResults) {
            pendingResultsCopy = new HashMap(this.pendingResults);
        }
        Map<TaskCompletionSource<?>, Boolean> pendingApiResultsCopy;
        synchronized (this.pendingApiResults) {
            pendingApiResultsCopy = new HashMap(this.pendingApiResults);
        }
        for (Map.Entry<BasePendingResult<?>, Boolean> entry : pendingResultsCopy.entrySet()) {
            // With flag true every entry fails. Otherwise only entries added with dependent true
            // fail, so a result added with false survives cancelAll but not cancelAllWithError.
            if (flag || entry.getValue()) {
                ((BasePendingResult) entry.getKey()).zab(status);
            }
        }
        for (Map.Entry<TaskCompletionSource<?>, Boolean> entry : pendingApiResultsCopy.entrySet()) {
            if (flag || entry.getValue()) {
                ((TaskCompletionSource) entry.getKey()).trySetException(new ApiException(status));
            }
        }
    }


    public final boolean hasPending() {
        // True as soon as either map holds an entry, and false only when both are empty.
        return (this.pendingResults.isEmpty() && this.pendingApiResults.isEmpty()) ? false : true;
    }

    /**
     * Hands out the live synchronized map, not a copy.
     */
    public static Map getPendingResults(PendingResultsRegistry registry) {
        return registry.pendingResults;
    }

    public static Map getPendingApiResults(PendingResultsRegistry registry) {
        return registry.pendingApiResults;
    }
}
