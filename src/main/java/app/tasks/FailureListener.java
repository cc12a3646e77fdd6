package app.tasks;

import androidx.annotation.NonNull;

/**
 * Callback registered through Task.addOnFailureListener; it receives a non-null Exception.
 */
public interface FailureListener {
    void onFailure(@NonNull Exception e);
}
