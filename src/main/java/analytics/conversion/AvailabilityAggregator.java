/*
 * Collects one ConnectionResult per API key and completes a single task once every key has
 * reported. The constructor seeds the results map with a null entry per key and sets pendingCount
 * from the map's key set. Each setResult call stores the result and message, decrements the count
 * and notes any failed result. When the count reaches zero, the task either fails with an
 * AvailabilityException wrapping all results or succeeds with the messages map.
 */
package analytics.conversion;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import java.util.Map;
import java.util.Set;

import api.internal.base.GoogleApi;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

public final class AvailabilityAggregator {
    public boolean anyFailure = false;
    public int pendingCount;
    public final ArrayMap<ApiKey<?>, ConnectionResult> results = new ArrayMap<>();
    public final TaskCompletionSource<Map<ApiKey<?>, String>> resultSource = new TaskCompletionSource<>();
    public final ArrayMap<ApiKey<?>, String> messages = new ArrayMap<>();

    public AvailabilityAggregator(Iterable<? extends GoogleApi<?>> iterable) {
        for (GoogleApi<?> apiKey : iterable) {
            this.results.put(apiKey.getApiKey(), null);
        }
        // The count comes from the map's key set, so APIs sharing a key count once; three APIs
        // with two distinct keys give pendingCount 2.
        this.pendingCount = this.results.keySet().size();
    }

    public final Task<Map<ApiKey<?>, String>> getTask() {
        return this.resultSource.getTask();
    }

    public final void setResult(ApiKey<?> apiKey, ConnectionResult connectionResult, @Nullable String str) {
        this.results.put(apiKey, connectionResult);
        this.messages.put(apiKey, str);
        this.pendingCount--;
        if (!connectionResult.isSuccess()) {
            this.anyFailure = true;
        }
        // Calls before the last pending key only record their result; the task stays incomplete.
        if (this.pendingCount != 0) {
            return;
        }
        if (this.anyFailure) {
            this.resultSource.setException(new AvailabilityException((ArrayMap) this.results));
        } else {
            this.resultSource.setResult(this.messages);
        }
    }

    public final Set<ApiKey<?>> getKeySet() {
        return this.results.keySet();
    }
}
