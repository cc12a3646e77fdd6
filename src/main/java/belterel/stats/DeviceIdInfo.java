package belterel.stats;

import android.content.Context;

/**
 * The device facts a call was made with: the app context and whether it was a plain call (no
 * call type).
 */
public class DeviceIdInfo {
    public final Context context;
    public final boolean defaultCall;

    public DeviceIdInfo(Context context, boolean defaultCall) {
        this.context = context == null ? null : context.getApplicationContext();
        this.defaultCall = defaultCall;
    }
}
