package belterel.build;

/**
 * Build configuration constants.
 */
public final class BuildInfo {

    /**
     * Compile-time constant, so javac inlines it into every class that reads it; changing it means
     * rebuilding those classes too.
     */
    public static final boolean DEBUG = false;

    /** Build artifact version name */
    public static final String VERSION_NAME = "1.0";
    /** Build artifact numeric version code */
    public static final int VERSION_CODE = 1;
    /** Android application package name */
    public static final String APPLICATION_ID = "com.zui.opendeviceidlibrary";

    /** Gradle {@code buildType} name. */
    public static final String BUILD_TYPE     = "release";
    /** Gradle product flavor name, empty when the build has no flavors. */
    public static final String FLAVOR         = "";

}
