/*
 * Fixed build constants: a release build with debugging off, version 1 named "1.0", an empty
 * flavor and the proxy package name.
 */
package app.config2;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String PROXY_PACKAGE = "com.baidu.mobads.proxy";
}
