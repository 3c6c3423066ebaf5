/*
 * Compile-time build constants: provider package name, release build type with debugging off, and
 * the version code and name.
 */
package app.provider;

public final class BuildInfo {
  public static final String PROVIDER_PACKAGE = "com.example.serviceprovider";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
