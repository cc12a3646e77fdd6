package ad.express.container;

/**
 * Ends an apk load that never called back: after the timeout the load counts as failed, unless an
 * invoker arrived meanwhile.
 */
public class LoadTimeoutTask implements Runnable {
    public final RemoteDexLoader owner;

    public LoadTimeoutTask(RemoteDexLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (RemoteDexLoader.peekAdInvoker(owner) == null) {
            SdkState.instance = null;
            RemoteDexLoader.dispatchLoadFailed(owner, "加载dex超时");
        }
    }
}
