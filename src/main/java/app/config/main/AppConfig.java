/*
 * Compile-time constants for the main module: debug disabled, the release build type, a flavor
 * name and the feature module package string.
 */
package app.config.main;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "dazhou";
  public static final String BUILD_TYPE = "release";
  /**
   * Feature 模块的包名
   */
  public static final String MAIN_FEATURE_PACKAGE = "com.qualerel.transport.feature" + ".main";
}
