/*
 * Fixed build settings for a release build with debugging switched off.
 */
package app.chad.config;

public final class ChadConfig {

  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.chad.library";
  public static final String BUILD_TYPE = "release";
}
