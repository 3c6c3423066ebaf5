/*
 * Turns a boolean into the flag string "1" or "0".
 */
package app.util;

public class BooleanUtil {

    public static String toBit(boolean value) {
        return value ? "1" : "0";
    }

}
