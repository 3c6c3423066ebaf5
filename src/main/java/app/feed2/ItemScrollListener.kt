/*
 * Callback reporting a scroll with an item model, which may be null, its position and the total
 * offset.
 */
package app.feed2

interface ItemScrollListener<T> {
    fun onScrolled(model: T?, position: Int, offsetTotal: Int)
}
