package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TasksTest {

    @Test
    public void callThenContinuationReachesSuccessListener() {
        AtomicReference<String> seen = new AtomicReference<>();
        Tasks.callAsync(() -> 20)
                .continueWith(t -> "n=" + (t.getResult() + 1))
                .addOnSuccessListener(seen::set);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("n=21", seen.get());
    }

    @Test
    public void failingCallableReachesFailureListenerNotSuccess() {
        IllegalStateException boom = new IllegalStateException("boom");
        AtomicReference<Exception> failure = new AtomicReference<>();
        AtomicReference<Object> success = new AtomicReference<>();
        Task<Integer> task = Tasks.callAsync(TaskExecutors.backgroundExecutor, () -> { throw boom; });
        task.addOnSuccessListener(TaskExecutors.backgroundExecutor, success::set)
                .addOnFailureListener(TaskExecutors.backgroundExecutor, failure::set);
        assertSame(boom, failure.get());
        assertEquals(null, success.get());
    }

    @Test
    public void awaitWithTimeoutGivesUpThenReturnsOnceSet() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<?> first = worker.submit(() -> Tasks.await(source.getTask(), 50, TimeUnit.MILLISECONDS));
            Exception e = org.junit.Assert.assertThrows(java.util.concurrent.ExecutionException.class, first::get);
            assertTrue(e.getCause() instanceof TimeoutException);
            source.setResult("done");
            assertEquals("done", worker.submit(() -> Tasks.await(source.getTask(), 1, TimeUnit.SECONDS)).get());
        } finally {
            worker.shutdownNow();
        }
    }

    /** More timed tasks than half the scheduler's pool at once: each starts, none is turned away. */
    @Test
    public void timedTasksBeyondHalfTheSchedulerPoolAllStart() throws Exception {
        int count = app.valrabex.core.handler.TaskScheduler.MAX_POOL_SIZE / 2 + 1;
        java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(count);
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        try {
            for (int i = 0; i < count; i++) {
                app.valrabex.core.handler.TaskScheduler.executeWithTimeout(60_000, new app.valrabex.core.handler.BackgroundTask<Object>() {
                    @Override public Object doInBackground() throws InterruptedException { started.countDown(); release.await(); return null; }
                    @Override public void onSuccess(Object result) { }
                });
            }
            assertTrue(started.await(5, TimeUnit.SECONDS));
        } finally {
            release.countDown();
        }
    }
}
