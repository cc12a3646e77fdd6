/*
 * Fixed build settings for a release build of the wrapper package, with debugging off and version
 * 1.0.
 */
package app.valrabex.core;

public final class WrapperConfig {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.valrabex.wrapper";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
