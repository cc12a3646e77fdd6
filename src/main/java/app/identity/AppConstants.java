/*
 * Holds fixed build settings: a release build with debugging off, version name 1.0 and version
 * code 1.
 */
package app.identity;

public final class AppConstants {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.alibaba.openid";
    public static final String BUILD_TYPE = "release";
    public static final String SUFFIX = "";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
}
