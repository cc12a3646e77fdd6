package net.sydalor.writer;

/**
 * Runs one listener callback on the handler's thread.
 */
public class PageInfo implements Runnable {
    public final ParcelableNetworkListenerWrapper wrapper;
    public final byte type;
    public final Object data;

    public PageInfo(ParcelableNetworkListenerWrapper wrapper, byte type, Object data) {
        this.wrapper = wrapper;
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
        ParcelableNetworkListenerWrapper.dispatch(wrapper, type, data);
    }
}
