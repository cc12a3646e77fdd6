/*
 * Fixed pool of two single-thread executors, each with threads from RepeaterThreadFactory. Tasks
 * submitted with the same key always go to the same executor, so they run one at a time in
 * submission order.
 */
package net.talletra.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorPool {
    private static final int POOL_SIZE = 2;

    public static final ExecutorService[] executors = new ExecutorService[POOL_SIZE];

    public static AtomicInteger threadCounter = new AtomicInteger(0);

    static {
        for (int i = 0; i < POOL_SIZE; i++) {
            executors[i] = Executors.newSingleThreadExecutor(new RepeaterThreadFactory());
        }
    }

    public static void submitByKey(int key, Runnable runnable) {
        // key % 2 is -1, 0 or 1, and abs maps it into 0..1. For example, key -7 gives -1 and index
        // 1. Taking abs after the modulo also handles Integer.MIN_VALUE, whose remainder is 0.
        int idx = Math.abs(key % POOL_SIZE);
        executors[idx].submit(runnable);
    }

    public static AtomicInteger getThreadCounter() {
        return threadCounter;
    }

}
