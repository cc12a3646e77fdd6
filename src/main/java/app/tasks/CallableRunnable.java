/*
 * Runs a Callable and stores its return value in the given TaskImpl, or the thrown Exception in
 * its place.
 */
package app.tasks;

import java.util.concurrent.Callable;

public final class CallableRunnable implements Runnable {
    public final TaskImpl task;
    public final Callable callable;

    public CallableRunnable(TaskImpl task, Callable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public final void run() {
        // Only Exception is caught, so an Error thrown by call escapes run and nothing is stored.
        try {
            Object result = callable.call();
            task.setResult(result);
        } catch (Exception e) {
            task.setException(e);
        }

    }
}
