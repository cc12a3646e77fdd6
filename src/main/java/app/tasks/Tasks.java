/*
 * Static helpers that create already-settled tasks, block a worker thread until a task ends, run a
 * Callable on an executor, and combine many tasks into one. Waiting and combining both use
 * addListeners, which registers one CompletionListener on a task for success, failure and
 * cancellation. BlockingWaiter opens a latch on the first callback. AllTasksCounter counts
 * callbacks and settles its TaskImpl once every input has reported. getResult then turns a
 * finished task into a value or a thrown exception.
 */
package app.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth.internal.Preconditions;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.concurrent.GuardedBy;

public final class Tasks {
    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskImpl<TResult> source = new TaskImpl<>();
        source.setResult(result);
        return source;
    }

    public static <TResult> Task<TResult> forException(@NonNull Exception e) {
        TaskImpl<TResult> source = new TaskImpl<>();
        source.setException(e);
        return source;
    }

    public static <TResult> Task<TResult> forCanceled() {
        TaskImpl<TResult> source = new TaskImpl<>();
        source.trySetCanceled();
        return source;
    }

    //await
    public static <TResult> TResult await(@NonNull Task<TResult> task) throws ExecutionException, InterruptedException {
        Preconditions.checkNotMainThread();
        Preconditions.checkNotNullWithMessage(task, "Task must not be null");
        // A task that has already finished is read straight away, without registering any
        // listener.
        if (task.isComplete()) {
            return getResult(task);
        } else {
            BlockingWaiter waiter = new BlockingWaiter();
            addListeners(task, waiter);
            waiter.await();
            return getResult(task);
        }
    }

    public static <TResult> TResult await(@NonNull Task<TResult> task, long timeout, @NonNull TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        Preconditions.checkNotMainThread();
        Preconditions.checkNotNullWithMessage(task, "Task must not be null");
        Preconditions.checkNotNullWithMessage(unit, "TimeUnit must not be null");
        if (task.isComplete()) {
            return getResult(task);
        } else {
            BlockingWaiter waiter = new BlockingWaiter();
            addListeners(task, waiter);
            // The latch wait returns false when the time runs out, and that becomes a
            // TimeoutException; the task itself is not canceled here.
            if (waiter.await(timeout, unit)) {
                return getResult(task);
            } else {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }
    }

    //call
    public static <TResult> Task<TResult> callAsync(@NonNull Callable<TResult> callback) {
        // The one-argument form uses mainThreadExecutor, so the Callable runs on the main thread
        // through Handler.post.
        return callAsync(TaskExecutors.mainThreadExecutor, callback);
    }

    public static <TResult> Task<TResult> callAsync(@NonNull Executor executor, @NonNull Callable<TResult> callable) {
        Preconditions.checkNotNullWithMessage(executor, "Executor must not be null");
        Preconditions.checkNotNullWithMessage(callable, "Callback must not be null");
        TaskImpl<TResult> source = new TaskImpl<>();
        // Depending on the executor, the task may be returned before the Callable has run;
        // CallableRunnable later stores the result or exception in it.
        executor.execute(new CallableRunnable(source, callable));
        return source;
    }

    //when
    public static Task<Void> whenAll(Task<?>... task) {
        // With no tasks there is nothing to wait for, so a task already holding a null result is
        // returned; an empty collection below gets the same result.
        if (task.length == 0) {
            return forResult(null);
        } else {
            List<Task<?>> tasks = Arrays.asList(task);
            return whenAll(tasks);
        }
    }

    public static Task<Void> whenAll(Collection<? extends Task<?>> collection) {
        if (collection.isEmpty()) {
            return forResult(null);
        } else {
            // Every entry is null-checked before any listener is attached, so the
            // NullPointerException leaves no task partly registered.
            for (Task<?> task : collection) {
                if (task == null) {
                    throw new NullPointerException("null tasks are not accepted");
                }
            }
            TaskImpl<Void> source = new TaskImpl<>();
            // The counter's total is the collection size, so a task listed twice is registered
            // twice and counted twice.
            AllTasksCounter counter = new AllTasksCounter(collection.size(), source);
            for (Task<?> task : collection) {
                addListeners(task, counter);
            }
            return source;
        }
    }

    public static Task<List<Task<?>>> whenAllSettled(Task<?>... tasks) {
        return whenAllSettled(Arrays.asList(tasks));
    }

    public static Task<List<Task<?>>> whenAllSettled(Collection<? extends Task<?>> collection) {
        // The combined task is chained through continueWithTask with a TaskListAggregator over the
        // same collection, so the Task returned by whenAll must override that method.
        return whenAll(collection)
                .continueWithTask(new TaskListAggregator(collection));
    }


    public static <TResult> Task<List<TResult>> whenAllResult(Task<?>... tasks) {
        return whenAllResult(Arrays.asList(tasks));
    }


    public static <TResult> Task<List<TResult>> whenAllResult(Collection<? extends Task<?>> collection) {
        return whenAll(collection)
                .continueWith(new TaskListCollector(collection));
    }


    /**
     * One listener is registered for success, failure and cancellation alike, each on
     * backgroundExecutor.
     */
    public static void addListeners(Task<?> task, CompletionListener listener) {
        task.addOnSuccessListener(TaskExecutors.backgroundExecutor, listener);
        task.addOnFailureListener(TaskExecutors.backgroundExecutor, listener);
        task.addOnCanceledListener(TaskExecutors.backgroundExecutor, listener);
    }

    /**
     * A successful task returns its result. A canceled one throws CancellationException. Any other
     * task is treated as failed and wrapped in an ExecutionException with getException as the
     * cause.
     */
    public static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        } else if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    /**
     * With a count of one, the first callback releases every waiting thread, and later countDown
     * calls have no further effect.
     */
    public static final class BlockingWaiter implements CompletionListener {
        public final CountDownLatch latch = new CountDownLatch(1);

        public BlockingWaiter() {
        }

        @Override
        public final void onSuccess(@Nullable Object result) {
            this.latch.countDown();
        }

        @Override
        public final void onFailure(@NonNull Exception e) {
            this.latch.countDown();
        }

        @Override
        public final void onCanceled() {
            this.latch.countDown();
        }

        public final void await() throws InterruptedException {
            this.latch.await();
        }

        public final boolean await(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
            return this.latch.await(timeout, unit);
        }
    }

    public interface CompletionListener extends CancelCallback, FailureListener, SuccessListener<Object> {
    }

    /**
     * Settles one Void task after every input has reported. Each counter changes under the lock,
     * and checkComplete runs inside the same synchronized block as that change.
     */
    public static final class AllTasksCounter implements CompletionListener {
        public final Object lock = new Object();
        public final int totalCount;
        public final TaskImpl<Void> taskSource;
        @GuardedBy("mLock")
        public int successCount;
        @GuardedBy("mLock")
        public int failureCount;
        /**
         * Only the most recent failure is kept and becomes the cause; earlier exceptions are
         * dropped.
         */
        @GuardedBy("mLock")
        public Exception lastException;
        @GuardedBy("mLock")
        public int canceledCount;
        @GuardedBy("mLock")
        public boolean hasCanceled;

        public AllTasksCounter(int totalCount, TaskImpl<Void> taskSource) {
            this.totalCount = totalCount;
            this.taskSource = taskSource;
        }

        @Override
        public final void onSuccess(@Nullable Object result) {
            synchronized (this.lock) {
                ++this.successCount;
                this.checkComplete();
            }
        }

        @Override
        public final void onFailure(@NonNull Exception e) {
            synchronized (this.lock) {
                ++this.failureCount;
                this.lastException = e;
                this.checkComplete();
            }
        }

        @Override
        public final void onCanceled() {
            synchronized (this.lock) {
                ++this.canceledCount;
                this.hasCanceled = true;
                this.checkComplete();
            }
        }

        @GuardedBy("mLock")
        private final void checkComplete() {
            // The test is equality, so the task is settled by the callback that brings the sum
            // exactly to totalCount.
            if (this.successCount + this.failureCount + this.canceledCount == totalCount) {
                // Failure outranks cancellation, and cancellation outranks success. For example,
                // three tasks ending in success, cancel and failure give failureCount 1 and the
                // message "1 out of 3 underlying tasks failed".
                if (this.lastException != null) {
                    TaskImpl<Void> source = this.taskSource;
                    int failed = this.failureCount;
                    int total = this.totalCount;
                    String message = "" + failed + " out of " + total + " underlying tasks failed";
                    Exception cause = this.lastException;
                    source.setException(new ExecutionException(message, cause));
                } else if (this.hasCanceled) {
                    this.taskSource.trySetCanceled();
                } else {
                    this.taskSource.setResult(null);
                }

            }
        }
    }
}
