/*
 * Runnable that starts the request chain of its context's session at node index 0.
 */
package net.rentarex.task;

/**
 * 从第 0 个节点开始处理请求链
 */
public class ConnectTask implements Runnable {
    public final RequestContext parent;

    public ConnectTask(RequestContext parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The session config's request and listener go both into the new chain and into its
        // proceed call.
        parent.new RequestChain(0, parent.session.config.getRequest(), parent.session.listener).proceed(parent.session.config.getRequest(), parent.session.listener);
    }
}
