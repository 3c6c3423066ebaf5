/*
 * Callback that binds page content with optional module data; FeedTypeRegistry instantiates these
 * by FeedType name.
 */
package app.feed2

interface FeedPageBinder<Content, ModuleData, ItemData> {
    fun bindPage(page: Content, module: ModuleData?)
}
