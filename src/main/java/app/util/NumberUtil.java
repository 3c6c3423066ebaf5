/*
 * Parses ints with fallbacks, computes midpoints, caps counts as text, and formats decimals to a
 * fixed number of places through BigDecimal and String.format.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;

public class NumberUtil {

    public static int toIntOrDefault(@Nullable Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        } else if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrZero(@Nullable String source) {
        return parseIntOrDefault(source, 0);
    }

    public static int parseIntOrDefault(@Nullable String source, int defaultValue) {
        if (source == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(source);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 计算2个int的中间值。a + (b - a) / 2
     */
    public static int midpointInt(int begin, int end) {
        // Integer division truncates toward zero, so midpointInt(3, 8) is 3 + 5/2 = 5, while
        // midpointInt(8, 3) is 8 + (-5)/2 = 6.
        return begin + (end - begin) / 2;
    }

    public static long midpointLong(long begin, long end) {
        return begin + (end - begin) / 2;
    }

    public final double midpointDouble(double begin, double end) {
        return begin + (end - begin) / 2;
    }

    public final float midpointFloat(float begin, float end) {
        return begin + (end - begin) / 2;
    }

    public static String formatCappedCount(int count, int max) {
        // Negatives show as "0" and anything above max as max plus "+": with max 99, 150 gives
        // "99+" and 99 gives "99".
        return count < 0 ? "0" : count > max ? max + "+" : String.valueOf(count);
    }

    public static String formatCapped99(int count) {
        return formatCappedCount(count, 99);
    }

    @NonNull
    public static String format1Decimal(double value) {
        return formatDoubleScale(1, value);
    }

    @NonNull
    public static String format2(double value) {
        return formatDoubleScale(2, value);
    }

    @NonNull
    public static String formatBigDecimal2(BigDecimal value) {
        return formatDecimalScale(2, value);
    }

    @NonNull
    public static String formatDecimalScale(int maxDecimals, BigDecimal value) {
        // A null value formats as zero, e.g. "0.00" at two places.
        value = value == null ? new BigDecimal(0) : value;
        // Rounding HALF_UP before String.format fixes the digits: BigDecimal 2.345 at two places
        // becomes 2.35 and prints "2.35".
        double nv = value.setScale(maxDecimals, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%." + maxDecimals + "f", nv);
    }

    @NonNull
    public static String formatDoubleScale(int maxDecimals, double value) {
        return formatDecimalScale(maxDecimals, new BigDecimal(value));
    }

    @NonNull
    public static String format1(BigDecimal value) {
        return formatDecimalScale(1, value);
    }

}
