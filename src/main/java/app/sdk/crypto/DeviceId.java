/*
 * Builds a device identifier by reading two system properties first and then trying a reflective
 * static lookup. Only when all three come back empty does it generate a random 16-byte value
 * encoded as Base64. getDeviceId is the entry point, and each later lookup runs only when the one
 * before it returned an empty string.
 */
package app.sdk.crypto;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

public class DeviceId {
    public static String getDeviceId(Context context) {
        String deviceId = null;
        // Always true: the cloud UUID lookup runs unconditionally.
        if (StringUtils.isEmpty(null)) {
            deviceId = getCloudUuidFromProps();
        }
        // isEmpty also handles a null returned by the reflective call.
        return StringUtils.isEmpty(deviceId) ? generateRandomId() : deviceId;
    }

    public static String generateRandomId() {
        int timeSeconds = (int) (System.currentTimeMillis() / 1000);
        int timeNanos = (int) System.nanoTime();
        int random1 = new Random().nextInt();
        int random2 = new Random().nextInt();

        // Bytes 0-3 hold the epoch seconds, bytes 4-7 hold the low 32 bits of nanoTime, and bytes
        // 8-15 hold two random ints. Each int is written big-endian through IntBytes, so the 16
        // bytes encode to 24 Base64 characters with NO_WRAP (flag 2).
        byte[] bytes = new byte[16];
        byte[] timeSecondsBytes = IntBytes.intToBytes(timeSeconds);
        byte[] timeNanosBytes = IntBytes.intToBytes(timeNanos);
        byte[] random1Bytes = IntBytes.intToBytes(random1);
        byte[] random2Bytes = IntBytes.intToBytes(random2);

        System.arraycopy(timeSecondsBytes, 0, bytes, 0, 4);
        System.arraycopy(timeNanosBytes, 0, bytes, 4, 4);
        System.arraycopy(random1Bytes, 0, bytes, 8, 4);
        System.arraycopy(random2Bytes, 0, bytes, 12, 4);

        return android.util.Base64.encodeToString(bytes, 2);
    }

    public static String getCloudUuidFromProps() {
        String uuid = SystemPropertyReader.getSystemProperty("ro.aliyun.clouduuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = SystemPropertyReader.getSystemProperty("ro.sys.aliyun.clouduuid", "");
        }
        return TextUtils.isEmpty(uuid) ? getCloudUuidFromClass() : uuid;
    }

    public static String getCloudUuidFromClass() {
        String uuid = "";
        try {
            Class<?> clazz = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID");
            // getCloudUUID is invoked as a static method with no arguments. A missing class or
            // method is caught, which leaves the empty string.
            uuid = (String) clazz.getMethod("getCloudUUID").invoke(null);
        } catch (Exception e) {
        }
        return uuid;
    }

    public static String getFallbackId(Context context) {
        return "";
    }
}
