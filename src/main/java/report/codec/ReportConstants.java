/*
 * Fixed build settings held as compile-time constants, so every use is inlined into the referring
 * class when that class is compiled.
 */
package report.codec;

public final class ReportConstants {
    public static final boolean DEBUG = false;
    public static final String BUILD_VERSION = "3c95239-clean";
    public static final String PACKAGE_NAME = "com.alipay.android.apidgen";
    public static final String BUILD_TYPE = "release";
    public static final String GENERATOR_FLAG = "generatorOnly";
}
