/*
 * Prepends the ¥ symbol to money amounts: formatYuan to a string already in yuan, formatCent to a
 * cent count that BigDecimalUtil.formatIntTwoDecimals converts first.
 */
package app.common

import app.util.BigDecimalUtil

/**
 * 金额格式化工具
 */
object MoneyFormatter {

    const val CURRENCY_SYMBOL = "¥"

    /**
     * 格式化为货币展示格式
     * @param moneyYuan "11.36"
     * @return "¥11.36"
     */
    fun formatYuan(moneyYuan: String): String = "$CURRENCY_SYMBOL$moneyYuan"

    /**
     * 将以分为单位的金额转为货币展示格式
     * @param moneyCent 1136
     */
    fun formatCent(moneyCent: Int): String {
        return "$CURRENCY_SYMBOL${BigDecimalUtil.formatIntTwoDecimals(moneyCent)}"
    }
}
