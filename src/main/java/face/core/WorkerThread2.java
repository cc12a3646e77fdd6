/*
 * The shared INSTANCE starts one HandlerThread when the class loads. post queues Runnables on that
 * thread's looper, so they run one at a time, in the order they were posted.
 */
package face.core;

import android.os.Handler;
import android.os.HandlerThread;

public class WorkerThread2 {
    public static WorkerThread2 INSTANCE = new WorkerThread2();
    public Handler handler;

    public WorkerThread2() {
        HandlerThread mHandlerThread = new HandlerThread(WorkerThread2.class.getSimpleName());
        mHandlerThread.start();
        handler = new Handler(mHandlerThread.getLooper());
    }

    public static WorkerThread2 getInstance() {
        return INSTANCE;
    }

    public void post(Runnable r) {
        handler.post(r);
    }
}
