package indicator.option

/**
 * Sizes of an indicator's items, in pixels: each item's width and the gap between two items.
 */
class IndicatorOptions {
    var itemWidth: Float = 0f
    var itemGap: Float = 0f
}
