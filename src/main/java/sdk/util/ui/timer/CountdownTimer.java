/*
 * Counts down whole seconds on its own HandlerThread, reporting each remaining value and then
 * completion through CountdownCallback. The constructor starts the thread and runs the first tick;
 * each later tick is a what=0 message that reaches handleMessage after 1000 ms. cancel and
 * completion both quit the thread and null out the callback.
 */
package sdk.util.ui.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class CountdownTimer implements Handler.Callback {
    public int remainingSeconds;
    public CountdownCallback callback;
    /**
     * Written by cancel on the caller's thread and by the final tick on the handler thread;
     * volatile so a tick sees cancellation.
     */
    public volatile boolean finished = false;
    public HandlerThread thread;
    public Handler handler;

    public interface CountdownCallback {
        void onCountDownUpdate(int seconds);

        void onCountdownCompleted();
    }

    public CountdownTimer(int totalSeconds, CountdownCallback callback) {
        this.remainingSeconds = totalSeconds;
        this.callback = callback;
        thread = new HandlerThread("CountdownUpdater");
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        // The first tick runs synchronously on the calling thread
        handleMessage(handler.obtainMessage());
    }

    private void releaseResources() {
        if (thread != null) {
            thread.quit();
        }

        synchronized (this) {
            callback = null;
        }
    }

    public static CountdownTimer create(CountdownCallback callback) {
        return createWithSeconds(60, callback);
    }

    public static CountdownTimer createWithSeconds(int totalSeconds, CountdownCallback callback) {
        return new CountdownTimer(totalSeconds, callback);
    }

    public void cancel() {
        finished = true;
        handler.removeMessages(0);
        handler.removeCallbacks(null);

        releaseResources();
    }

    public void pause() {
        handler.removeMessages(0);
        handler.removeCallbacks(null);
    }

    /**
     * Runs a tick at once on the calling thread, reporting the current value and scheduling the
     * next; after cancel or completion it returns immediately.
     */
    public void resume() {
        handleMessage(handler.obtainMessage());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (finished) {
            return false;
        } else {
            CountdownCallback call = callback;
            if (call != null) {
                call.onCountDownUpdate(remainingSeconds);
            }

            --remainingSeconds;

            // With totalSeconds 3 the updates are 3, 2, 1 and 0; the tick that reports 0 drops the
            // count to -1 and fires completion, about three seconds after start.
            if (remainingSeconds >= 0) {
                handler.sendEmptyMessageDelayed(0, 1000L);
            } else {
                finished = true;
                synchronized (this) {
                    if (callback != null) {
                        callback.onCountdownCompleted();
                    }
                }

                releaseResources();
                return false;
            }

            return false;
        }
    }
}
