/*
 * Feature switches whose two checks both return true; JsBridgeInjector reads isAllowed to decide
 * whether to add the interface script.
 */
package app.webutil;

/**
 * 开关
 */

@SuppressWarnings("all")
public class Switches {

    /**
     * 是否开启
     */
    public static boolean isAllowed() {
        return true;
    }

    /**
     * 是否准备就绪
     */
    public static boolean isReady() {
        return true;
    }
}
