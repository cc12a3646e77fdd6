/*
 * Pairs an ApiKey with a Boolean TaskCompletionSource created along with the object, so whoever
 * holds the pair can complete or observe that task for the given key.
 */
package analytics.conversion;

import app.tasks.TaskCompletionSource;

public final class BooleanListenerHolderPair {
    public final TaskCompletionSource<Boolean> booleanHolder = new TaskCompletionSource<>();
    public final ApiKey<?> key;

    public BooleanListenerHolderPair(ApiKey<?> apiKey) {
        this.key = apiKey;
    }

    public final TaskCompletionSource<Boolean> getBooleanHolder() {
        return this.booleanHolder;
    }

    public final ApiKey<?> getKey() {
        return this.key;
    }
}
