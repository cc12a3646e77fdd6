/*
 * Abstract task API with state queries, result access, listener registration and chaining. The
 * state queries, result access, and success and failure listeners are abstract. The cancel and
 * complete listeners, continueWith, continueWithTask and onSuccessTask have default bodies that
 * throw UnsupportedOperationException, so only a subclass that overrides them supports them. Each
 * registration and chaining method returns a Task, which lets calls be chained.
 */
package app.tasks;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract boolean isComplete();
    /**
     * Tasks.getResult checks isSuccessful first, then isCanceled, and treats any other task as
     * failed, reading getException.
     */
    public abstract boolean isSuccessful();
    public abstract boolean isCanceled();

    @Nullable
    public abstract TResult getResult();
    /**
     * The caller picks the exception type X, and the signature lets this method throw it directly
     * as a checked X.
     */
    @Nullable
    public abstract <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X;
    @Nullable
    public abstract Exception getException();

    //listener
    @NonNull
    public abstract Task<TResult> addOnSuccessListener(@NonNull Executor executor, @NonNull SuccessListener<? super TResult> listener);
    /**
     * Each listener kind has three overloads: one with an Executor, one with an Activity, and one
     * with neither. For the abstract ones, the subclass decides where the callback runs.
     */
    @NonNull
    public abstract Task<TResult> addOnSuccessListener(@NonNull Activity activity, @NonNull SuccessListener<? super TResult> listener);
    @NonNull
    public abstract Task<TResult> addOnSuccessListener(@NonNull SuccessListener<? super TResult> listener);

    /**
     * The default throws, but Tasks.addListeners and ContinuationRunnable call this Executor
     * overload, so any Task passed to them must override it.
     */
    @NonNull
    public Task<TResult> addOnCanceledListener(@NonNull Executor executor, @NonNull CancelCallback listener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented");
    }

    @NonNull
    public Task<TResult> addOnCanceledListener(@NonNull Activity activity, @NonNull CancelCallback listener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    @NonNull
    public Task<TResult> addOnCanceledListener(@NonNull CancelCallback listener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    @NonNull
    public abstract Task<TResult> addOnFailureListener(@NonNull Executor executor, @NonNull FailureListener listener);
    @NonNull
    public abstract Task<TResult> addOnFailureListener(@NonNull Activity activity, @NonNull FailureListener listener);
    @NonNull
    public abstract Task<TResult> addOnFailureListener(@NonNull FailureListener listener);

    /**
     * All three complete-listener overloads throw unless they are overridden.
     */
    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull Executor executor, @NonNull CompleteListener<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull Activity activity, @NonNull CompleteListener<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull CompleteListener<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }


    //continue
    @NonNull
    public <TContinuationResult> Task<TContinuationResult> continueWith(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    /**
     * continueWith expects the Continuation to return a plain value, while continueWithTask
     * expects it to return a Task; both throw here unless overridden.
     */
    @NonNull
    public <TContinuationResult> Task<TContinuationResult> continueWith(@NonNull Continuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    @NonNull
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(@NonNull Executor executor, @NonNull Continuation<TResult, Task<TContinuationResult>> continuation) {
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }

    @NonNull
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(@NonNull Continuation<TResult, Task<TContinuationResult>> continuation) {
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }


    /**
     * onSuccessTask takes a SuccessContinuation, which receives the bare result instead of the
     * Task, and throws unless overridden.
     */
    @NonNull
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(@NonNull Executor executor, @NonNull SuccessContinuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("onSuccessTask is not implemented");
    }

    @NonNull
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(@NonNull SuccessContinuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("onSuccessTask is not implemented");
    }

}
