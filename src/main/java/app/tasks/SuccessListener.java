package app.tasks;

/**
 * Callback given a task's result; Task.addOnSuccessListener accepts it.
 */
public interface SuccessListener<TResult> {
    void onSuccess(TResult result);
}
