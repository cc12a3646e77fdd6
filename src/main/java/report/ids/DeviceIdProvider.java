/*
 * Gate in front of the shared IdProvider: init records whether setup succeeded, and each getter
 * refuses to run until init has been called. Each getter asks for one identifier kind by name and
 * always passes the application context.
 */
package report.ids;

import report.sdk.IdProvider;
import report.sdk.SdkState;

import android.content.Context;

public class DeviceIdProvider {

    public static void init(Context context) {
        SdkState.initialized = IdProvider.Holder.INSTANCE.init(context.getApplicationContext());
        // Set even when init returned false, so the getters below stop throwing after a failed
        // setup and isInitialized then reports false.
        SdkState.ready = true;
    }

    /**
     * Returns the result of init, and throws if init was never called.
     */
    public static boolean isInitialized() {
        if (!SdkState.ready) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.initialized;
    }

    public static String getAuid(Context context) {
        if (!SdkState.ready) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return IdProvider.Holder.INSTANCE.getId(context.getApplicationContext(), "AUID");
    }

    public static String getOuid(Context context) {
        if (!SdkState.ready) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return IdProvider.Holder.INSTANCE.getId(context.getApplicationContext(), "OUID");
    }

    public static String getGuid(Context context) {
        if (!SdkState.ready) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return IdProvider.Holder.INSTANCE.getId(context.getApplicationContext(), "GUID");
    }

    public static String getDuid(Context context) {
        if (!SdkState.ready) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return IdProvider.Holder.INSTANCE.getId(context.getApplicationContext(), "DUID");
    }

}
