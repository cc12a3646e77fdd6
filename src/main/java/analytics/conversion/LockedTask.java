/*
 * Runnable base that runs the subclass's doRun while holding the client's lock. It skips doRun if
 * the thread was interrupted and passes any RuntimeException to the client's manager.
 */
package analytics.conversion;

import androidx.annotation.WorkerThread;

public abstract class LockedTask implements Runnable {
    @WorkerThread
    public abstract void doRun();

    @Override
    @WorkerThread
    public void run() {
        ApiClientConnecting.getLock(apiClient).lock();
        try {
            // Thread.interrupted also clears the interrupt flag, so an interrupt cancels only this
            // one run.
            if (!Thread.interrupted()) {
                doRun();
            }
        } catch (RuntimeException e) {
            ApiClientConnecting.getManager(apiClient).handleRuntimeException(e);
        } finally {
            // The unlock is in finally, so the lock is released even after doRun throws.
            ApiClientConnecting.getLock(apiClient).unlock();
        }
    }

    public final ApiClientConnecting apiClient;
    public LockedTask(ApiClientConnecting apiClient) {
        this.apiClient = apiClient;
    }
}
