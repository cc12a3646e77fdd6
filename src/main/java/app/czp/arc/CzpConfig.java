/*
 * Fixed build settings for a release build, with debugging off and version 1.0, code 1.
 */
package app.czp.arc;

public final class CzpConfig {

  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.czp.library";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
