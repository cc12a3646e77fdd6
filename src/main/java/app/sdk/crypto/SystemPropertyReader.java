/*
 * Reads an Android system property by reflection on the hidden android.os.SystemProperties class,
 * which is not part of the public SDK.
 */
package app.sdk.crypto;

public class SystemPropertyReader {
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            return (String) systemProperties.getMethod("get", new Class[]{String.class, String.class}).invoke(systemProperties, new Object[]{key, defaultValue});
        } catch (Exception e) {
            // Any reflection failure, such as running off-device, returns the caller's default.
            return defaultValue;
        }
    }
}
