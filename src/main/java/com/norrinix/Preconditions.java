package com.norrinix;

import android.text.TextUtils;

/**
 * Argument checks of the public entry points.
 */
public class Preconditions {
    public static <T> T checkNotNull(T obj, String msg) {
        if (obj == null) {
            throw new NullPointerException(msg);
        }
        return obj;
    }

    public static <T> T checkNotNull(T obj) {
        return checkNotNull(obj, "argument is null");
    }

    public static String checkNotEmpty(String str, String msg) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(msg);
        }
        return str;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String msg) {
        if (!expression) {
            throw new IllegalArgumentException(msg);
        }
    }
}
