/*
 * Formats doubles with fixed or capped fraction digits using HALF_UP rounding, keeping one
 * DecimalFormat per thread for 0 to 3 decimals, since DecimalFormat is not thread-safe.
 */
package time

import java.math.RoundingMode
import java.text.DecimalFormat

val DEBUG = false
private val formatCache = Array(4) { ThreadLocal<DecimalFormat>() }

fun createFormat(decimals: Int): DecimalFormat {
    return DecimalFormat("0").apply {
        if (decimals > 0) {
            minimumFractionDigits = decimals
        }
        roundingMode = RoundingMode.HALF_UP
    }
}

fun formatDecimals(value: Double, decimals: Int): String {
    val df = if (decimals < formatCache.size) {
        val cache = formatCache[decimals]
        var df = cache.get()
        if (df == null) {
            df = createFormat(decimals)
            cache.set(df)
        }
        df
    } else {
        createFormat(decimals)
    }
    return df.format(value)
}

fun formatMaxDecimals(value: Double, decimals: Int): String {
    val df = createFormat(0)
    // Only the maximum is set, so trailing zeros are dropped: 1.50 with 3 decimals gives 1.5.
    df.maximumFractionDigits = decimals
    return df.format(value)
}
