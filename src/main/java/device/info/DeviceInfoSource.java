package device.info;

/**
 * Exposes Android ID and subscriber ID strings and a background-running flag.
 */
public interface DeviceInfoSource {
    String getAndroidId();

    String getSubscriberId();

    boolean isBackgroundRunning();
}
