package app.tasks;

import androidx.annotation.NonNull;

/**
 * Callback that receives the finished Task; Task.addOnCompleteListener accepts it.
 */
public interface CompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
