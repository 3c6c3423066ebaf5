/*
 * Converts money amounts between integer cents and yuan strings, and does exact decimal arithmetic
 * on doubles and strings. Most formatters go through formatBigDecimalScaled or
 * formatBigDecimalRounded, which divide a cent amount by 100 at a fixed scale. Parsing goes the
 * other way: yuan is multiplied by 100 under a 16-digit MathContext and rounded to a whole cent.
 */
package app.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BigDecimalUtil {

    /**
     * Default mode for divisions and scalings that take no explicit mode; the rounded formatter's
     * parameter of the same name shadows it.
     */
    public static final RoundingMode roundingMode = RoundingMode.HALF_UP;

    /** 对 分 单位 金额 进行向下取整。舍去多余的不满一元的部分。
     */
    public static String formatLongFloor(long yuanInt) {
        return formatStringFloor(String.valueOf(yuanInt));
    }

    public static String formatStringFloor(String yuan) {
        // Divides cents to whole yuan, rounding toward negative infinity: "199" gives "1", "-101"
        // gives "-2".
        return formatBigDecimalRounded(new BigDecimal(yuan), 0, RoundingMode.FLOOR);
    }

    public static String formatBigDecimalTwoDecimals(BigDecimal yuan) {
        return formatBigDecimalScaled(yuan, 2);
    }

    public static String formatIntYuan(int yuan) {
        // Treats the int as cents: 1235 becomes 12.35, which rounds to "12.4".
        return formatBigDecimalTenths(new BigDecimal(yuan));
    }

    public static String formatIntOneDecimal(int yuan) {
        DecimalFormat df = new DecimalFormat("#.0");
        // DecimalFormat "#.0" prints zero as ".0", so zero has its own branch; the int is not
        // divided by 100, so 5 gives "5.0".
        return yuan == 0 ? "0.0" : df.format(yuan);
    }

    // 将 元 单位 金额 四舍五入转换为 分。空白字符串返回0。
    public static int parseCents(String yuan) {
        if (StringUtil.isBlank(yuan)) {
            return 0;
        }
        // Example: "12.345" times 100 is 1234.5, which HALF_UP rounds to 1235.
        return new BigDecimal(yuan).multiply(new BigDecimal(100), new MathContext(16, roundingMode))
                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    // 将金额四舍五入转换为分。
    public static long toCentsLong(BigDecimal yuan) {
        if (yuan == null) {
            return 0;
        }
        // A null amount counts as zero cents; 0.125 yuan is 12.5 cents and rounds up to 13.
        return yuan.multiply(new BigDecimal(100), new MathContext(16, roundingMode))
                   .setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }

    public static String formatDoubleYuan(double yuan) {
        return formatBigDecimalTenths(new BigDecimal(yuan));
    }

    public static String formatLongYuan(long yuan) {
        return formatBigDecimalTenths(new BigDecimal(yuan));
    }

    public static String formatLongScaled(long cents, int scale) {
        return formatBigDecimalScaled(new BigDecimal(cents), scale);
    }

    public static String formatLongCeil(long yuanInt) {
        return formatStringCeil(String.valueOf(yuanInt));
    }

    public static String formatStringCeil(String yuan) {
        return formatBigDecimalRounded(new BigDecimal(yuan), 0, RoundingMode.CEILING);
    }

    public static String formatDoubleFloor(double yuan) {
        return formatBigDecimalRounded(new BigDecimal(yuan), 0, RoundingMode.FLOOR);
    }

    public static String formatStringYuan(String yuan) {
        return formatBigDecimalTenths(new BigDecimal(yuan));
    }

    public static String formatIntTrimmed(int vip) {
        // Dropping ".00" turns 100 cents into "1", while 150 stays "1.50".
        return formatBigDecimalTwoDecimals(new BigDecimal(vip)).replace(".00", "");
    }

    public static String formatLongTwoDecimals(long vip) {
        return formatBigDecimalTwoDecimals(new BigDecimal(vip));
    }

    public static String formatIntTwoDecimals(int vip) {
        return formatBigDecimalTwoDecimals(new BigDecimal(vip));
    }

    public static String formatStringTwoDecimals(String vip) {
        return formatBigDecimalTwoDecimals(new BigDecimal(vip));
    }

    public static double subtractDouble(double min, double max) {
        // Building each BigDecimal from String.valueOf uses the double's short decimal form, so
        // 0.3 minus 0.1 gives 0.2; the second argument is subtracted from the first.
        return new BigDecimal(String.valueOf(min)).subtract(new BigDecimal(String.valueOf(max))).doubleValue();
    }

    // 加法结果进行四舍五入取整
    public static Long addRoundedLong(String value1, String value2) {
        // "1.5" plus "2" is 3.5, which HALF_UP rounds to 4.
        return new BigDecimal(value1).add(new BigDecimal(value2)).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }

    // 加法结果转换为整数
    public static Long addAsLong(String value1, String value2) {
        // longValue drops the fraction toward zero, so "1.5" plus "2" gives 3.
        return new BigDecimal(value1).add(new BigDecimal(value2)).longValue();
    }

    /**
     * 向上取整
     */
    public static double multiplyRoundUp(double price, double quantity) {
        // The product is scaled to cents and rounded away from zero: 0.125 times 1 is 12.5 cents,
        // giving 13 and then 0.13.
        return Double.parseDouble(formatBigDecimalRounded(
                new BigDecimal(price).multiply(new BigDecimal(quantity)).multiply(new BigDecimal(100), new MathContext(16, roundingMode)).setScale(0, BigDecimal.ROUND_UP),
                2, RoundingMode.UP));
    }

    /**
     * 五舍六入（取整到分时使用 ROUND_HALF_DOWN）
     */
    public static double multiplyRoundHalfUp(double price, double quantity) {
        // A half cent rounds down here: 0.125 times 1 gives 12 cents and 0.12. The later division
        // sees whole cents only, so its mode never rounds.
        return Double.parseDouble(formatBigDecimalRounded(
                new BigDecimal(price).multiply(new BigDecimal(quantity)).multiply(new BigDecimal(100), new MathContext(16, roundingMode)).setScale(0, BigDecimal.ROUND_HALF_DOWN),
                2, RoundingMode.HALF_UP));
    }

    /**
     * 向下取整
     */
    public static double multiplyRoundDown(double price, double quantity) {
        // Truncates toward zero at the cent: 0.125 times 1 gives 0.12.
        return Double.parseDouble(formatBigDecimalRounded(
                new BigDecimal(price).multiply(new BigDecimal(quantity)).multiply(new BigDecimal(100), new MathContext(16, roundingMode)).setScale(0, BigDecimal.ROUND_DOWN),
                2, RoundingMode.DOWN));
    }

    public static String multiplyString(double price, double quantity) {
        // Decimal strings keep the product exact with the summed scale, so 1.5 times 2.0 gives
        // "3.00".
        return new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(quantity))).toString();
    }

    public static String multiplyThreeString(double price, double quantity, double points) {
        return new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(quantity))).multiply(new BigDecimal(String.valueOf(points))).toString();
    }

    public static String toCentsString(double yuan) {
        return String.valueOf(toCentsLong(new BigDecimal(yuan)));
    }

    /** 将 分 单位 金额 转换为保留一位小数的 元。
     */
    public static String formatBigDecimalTenths(BigDecimal yuan) {
        // Divides to one place HALF_UP, then prints through double: 100 cents gives "1.0", 1250
        // gives "12.5".
        return "" + yuan.divide(new BigDecimal(100), 1, roundingMode).doubleValue();
    }

    /** 对 分 单位 金额 进行 限定 精度 的 转换。不进行格式整化，所有精度全部展示。
     */
    public static String formatBigDecimalScaled(BigDecimal cents, int scale) {
        // toPlainString keeps trailing zeros and avoids exponent form: 1200 cents at scale 2 gives
        // "12.00".
        return cents.divide(new BigDecimal(100), scale, roundingMode).toPlainString();
    }

    public static String formatBigDecimalRounded(BigDecimal cents, int scale, RoundingMode roundingMode) {
        return cents.divide(new BigDecimal(100), scale, roundingMode).toPlainString();
    }

}
