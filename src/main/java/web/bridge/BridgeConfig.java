/*
 * Compile-time constants marking a non-debug release build and naming the bridge package.
 */
package web.bridge;

public final class BridgeConfig {
    public final static boolean IS_DEBUG = false;
    public final static String BUILD_TYPE = "release";
    public final static String BRIDGE_PACKAGE = "com.midaza.android.framework.jsbridge";
}
