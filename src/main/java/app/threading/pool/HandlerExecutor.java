package app.threading.pool;

import phenotype.flags.MainThreadHandler;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.Executor;

/**
 * This class is an implementation of {@link Executor} that sends tasks to a handler which is bound to a
 * particular {@link Looper}.
 */
@KeepForSdk
public class HandlerExecutor implements Executor {
    public final Handler handler;

    @KeepForSdk
    public HandlerExecutor(Looper looper) {
        handler = new MainThreadHandler(looper);
    }

    @Override
    public void execute(@NonNull Runnable command) {
        handler.post(command);
    }
}
