/*
 * Runnable that runs the call stored in its context's session; the call must be set first.
 */
package net.rentarex.task;

/**
 * 执行当前会话中的请求调用
 */
public class FallbackRunnable implements Runnable {
    public final RequestContext parent;

    public FallbackRunnable(RequestContext parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.session.call.run();
    }
}
