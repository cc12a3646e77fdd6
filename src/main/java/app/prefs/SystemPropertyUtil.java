package app.prefs;

public final class SystemPropertyUtil {
    // Clears the system property and always returns an empty string
    public static String clearProperty(String key) {
        try {
            // A null or empty key or a SecurityException is swallowed here.
            System.clearProperty(key);
        } catch (Throwable th) {
        }
        return "";
    }
}
