/*
 * Computes where indicator items sit and converts dp values to pixels.
 */
package indicator

import android.content.res.Resources
import indicator.option.IndicatorOptions

object IndicatorUtils {
    fun getItemCenter(indicatorOptions: IndicatorOptions, maxDiameter: Float, index: Int): Float {
        // Centers start one radius in: diameter 8, width 8, gap 4 and index 2 give 4 + 12 × 2 =
        // 28.
        return getRadius(maxDiameter) + (indicatorOptions.itemWidth + indicatorOptions.itemGap) * index
    }

    fun getRadius(maxDiameter: Float): Float {
        return maxDiameter / 2
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        val resources = Resources.getSystem()
        val metrics = resources.displayMetrics
        // Adding 0.5 before truncating rounds, so density 2.75 turns 10 dp into 28 px.
        return (dp * metrics.density + 0.5f).toInt()
    }
}
