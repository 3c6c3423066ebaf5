package com.norrinix;

public class ExceptionUtils {
    public static String getMessage(Throwable e) {
        if (e == null) {
            return "";
        }
        return e.getClass().getName() + ": " + e.getMessage();
    }
}
