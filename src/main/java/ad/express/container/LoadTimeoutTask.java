package ad.express.container;

/**
 * Ends an apk load that never called back: after the timeout the load counts as failed, unless an
 * invoker arrived meanwhile.
 */
public class LoadTimeoutTask implements Runnable {
    public final AdLoadCallback2 owner;

    public LoadTimeoutTask(AdLoadCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AdLoadCallback2.peekAdInvoker(owner) == null) {
            SdkState.instance = null;
            AdLoadCallback2.dispatchLoadFailed(owner, "加载dex超时");
        }
    }
}
