/*
 * Compile-time build constants: debug off, release build type, version 1 named "1.0", and a
 * language package string that a deprecated alias repeats.
 */
package face.config;

public final class FaceConfig {
    public static final boolean DEBUG = false;
    public static final String LANGUAGE_PACKAGE = "com.dtf.face.language";
    @Deprecated
    public static final String LANGUAGE_PACKAGE_LEGACY = "com.dtf.face.language";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String EMPTY = "";
    public static final String VERSION_NAME = "1.0";
}
