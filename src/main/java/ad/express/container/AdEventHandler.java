package ad.express.container;

/**
 * Version of this SDK layer, as sent to the remote container ("p_ver").
 */
public class AdEventHandler {
    public static final double VERSION = 9.19;

    public static double getVersion() {
        return VERSION;
    }
}
