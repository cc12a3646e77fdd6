package app.cache.download;

/**
 * Facts about the device and screen.
 */
public class DeviceInfo {

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return UiUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
