/*
 * Shared executors: one posts commands to the main thread through a Handler, and the other is a
 * DirectExecutor that Tasks and ContinuationRunnable use for listener callbacks.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class TaskExecutors {

    @NonNull
    public static final Executor mainThreadExecutor = new MainThreadExecutor();

    @NonNull
    public static final Executor backgroundExecutor = new DirectExecutor();

    public static final class MainThreadExecutor implements Executor {
        /**
         * The Handler is bound to the main Looper, so each posted command runs later on the main
         * thread.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());


        @Override
        public final void execute(@NonNull Runnable command) {
            this.handler.post(command);
        }
    }
}
