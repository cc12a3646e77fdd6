package framework.core.lib.net;

/** Event: the network connection came up (connected) or went down. */
public class NetworkStateEvent {
    public boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }
}
