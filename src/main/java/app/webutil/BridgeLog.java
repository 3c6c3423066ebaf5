package app.webutil;

import android.util.Log;

/**
 * Log工具类
 */
@SuppressWarnings("unused")
public class BridgeLog {
    /**
     * One switch governs every level, off by default; all the is...Enabled checks below read it.
     */
    public static boolean enabled = false;
    public static final String TAG = "PoetJsBridge";
    public static final String PREFIX = "";

    /**
     * verbose log
     * @param msg message
     */
    public static void verbose(String msg) {
        if (isVerboseEnabled()) {
            Log.v(TAG, msg);
        }
    }

    /**
     * verbose log
     * @param tag   tag
     * @param msg   message
     */
    public static void verboseWithTag(String tag, String msg) {
        if (isVerboseEnabled()) {
            Log.v(PREFIX + tag, msg);
        }
    }

    /**
     * debug log
     * @param msg message
     */
    public static void debug(String msg) {
        if (isEnabled()) {
            Log.d(TAG, msg);
        }
    }

    /**
     * debug log
     * @param tag   tag
     * @param msg   message
     */
    public static void debugWithTag(String tag, String msg) {
        if (isEnabled()) {
            Log.d(PREFIX + tag, msg);
        }
    }

    /**
     * debug log with stacktrace
     * @param msg message
     */
    public static void debugWithStack(String msg) {
        if (isStackEnabled()) {
            // A new Throwable captures the caller's stack without anything being thrown; this work
            // only happens when logging is on.
            Log.d(TAG, msg + "\n" + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * debug log with stacktrace
     * @param tag   tag
     * @param msg   message
     */
    public static void debugWithTagAndStack(String tag, String msg) {
        if (isStackEnabled()) {
            Log.d(tag, msg + "\n" + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * warn log
     * @param msg message
     */
    public static void warn(String msg) {
        if (isWarnEnabled()) {
            Log.w(TAG, msg);
        }
    }

    /**
     * warn log
     * @param tag   tag
     * @param msg   message
     */
    public static void warnWithTag(String tag, String msg) {
        if (isWarnEnabled()) {
            Log.w(PREFIX + tag, msg);
        }
    }

    /**
     * info log
     * @param msg message
     */
    public static void info(String msg) {
        if (isInfoEnabled()) {
            Log.i(TAG, msg);
        }
    }

    /**
     * info log
     * @param tag   tag
     * @param msg   message
     */
    public static void infoWithTag(String tag, String msg) {
        if (isInfoEnabled()) {
            Log.i(PREFIX + tag, msg);
        }
    }

    /**
     * error log
     * @param msg message
     */
    public static void error(String msg) {
        if (isErrorEnabled()) {
            Log.e(TAG, msg);
        }
    }

    /**
     * error log
     * @param tag   tag
     * @param msg   message
     */
    public static void errorWithTag(String tag, String msg) {
        if (isErrorEnabled()) {
            Log.e(PREFIX + tag, msg);
        }
    }

    /**
     * 是否启用非堆栈日志.
     */
    public static final boolean isEnabled() {
        // Every level check returns the same flag, so levels cannot be enabled separately.
        return enabled;
    }

    /**
     * 是否启用堆栈日志.
     */
    public static final boolean isStackEnabled() {
        return enabled;
    }

    /**
     * 是否启用verbose日志.
     */
    public static final boolean isVerboseEnabled() {
        return enabled;
    }

    /**
     * 是否启用Warning日志.
     */
    public static final boolean isWarnEnabled() {
        return enabled;
    }

    /**
     * 是否启用info日志.
     */
    public static final boolean isInfoEnabled() {
        return enabled;
    }

    /**
     * 是否启用error日志.
     */
    public static final boolean isErrorEnabled() {
        return enabled;
    }
}
