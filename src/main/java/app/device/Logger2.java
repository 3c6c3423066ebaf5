/*
 * Both methods have empty bodies, so every logging call made through them does nothing.
 */
package app.device;

public class Logger2 {

    public static void logDebug(String info, String msg) {
    }

    public static void logInfo(String info, String msg) {
    }
}
