package app.sdk.config;

/**
 * SDK build metadata — package name, version, build config.
 */
public final class SdkInfo {

    /** SDK build type. */
    public static final String BUILD_TYPE = "release";

    public static final int BUILD_NUMBER = 1;

    /** Internal SDK name. */
    public static final String SDK_NAME = "alipaySdk";

    /** SDK version. */
    public static final String SDK_VERSION = "15.8.17";

    /** Git revision at build time. */
    public static final String GIT_REVISION = "9eef93b-clean";

    /** Full artifact version string. */
    public static final String ARTIFACT_VERSION = "h.a.3.8.17";

    public static final String VERSION_NAME = "15.8.17";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.alipay.sdk";

    @Deprecated
    public static final String PACKAGE_NAME_LEGACY = "com.alipay.sdk";
}
