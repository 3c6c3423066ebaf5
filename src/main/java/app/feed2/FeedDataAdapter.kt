/*
 * Contract for the paged feed data the helper reads: counts, per-index module and item types,
 * items, modules and page content, plus appending pages, removing items and replacing the page.
 */
package app.feed2

interface FeedDataAdapter<Content, ModuleData, ItemData> {
    fun appendPage(newPage: Content): Content?
    fun getItemCount(): Int
    fun getItemSpan(index:Int):Int
    fun getItem(itemIndex: Int): ItemData?
    fun getModuleType(itemIndex: Int): String
    fun getItemType(itemIndex: Int):String
    fun removeItemEntry(item: ItemData)
    fun removeItem(position:Int)
    fun getModule(index: Int): ModuleData?
    fun getPage(): Content?
    fun setPageData(page: Content?)
}
