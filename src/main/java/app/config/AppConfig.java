/*
 * Compile-time constants marking a non-debug release build and naming a data package.
 */
package app.config;

public final class AppConfig {
    public final static boolean IS_DEBUG = false;
    public final static String BUILD_TYPE = "release";
    public final static String DATA_PACKAGE = "com.qualerel.android.common.data";
}
