/*
 * Names each thread RepeaterThread:N, taking N from ExecutorPool's shared counter, so threads are
 * numbered 0, 1, … in creation order.
 */
package net.talletra.request;

import java.util.concurrent.ThreadFactory;

public final class RepeaterThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        String threadName = String.format("RepeaterThread:%d", ExecutorPool.getThreadCounter().getAndIncrement());
        return new Thread(r, threadName);
    }
}
