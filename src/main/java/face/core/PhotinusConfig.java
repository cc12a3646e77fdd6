/*
 * Build constants for the photinus module: debug off, release build type, version 1 named "1.0",
 * and a package string that a deprecated alias repeats.
 */
package face.core;

public final class PhotinusConfig {
    public static final boolean DEBUG = false;
    public static final String PHOTINUS_PACKAGE = "com.dtf.face.photinus";
    @Deprecated
    public static final String PHOTINUS_PACKAGE_LEGACY = "com.dtf.face.photinus";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String EMPTY = "";
    public static final String VERSION_NAME = "1.0";
}
