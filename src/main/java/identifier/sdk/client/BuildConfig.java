package identifier.sdk.client;

/**
 * Compile-time constants; javac copies their values into every class that reads them.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String JAR_NAME = "1.0.0.1.jar";
    public static final int VERSION_CODE = 1;
    public static final boolean DEBUG = false;
    public static final String EMPTY_SUFFIX = "";
    public static final String PROVIDER_PACKAGE = "com.vivo.identifier";
}
