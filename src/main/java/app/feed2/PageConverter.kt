/*
 * Converts a source object into the page content type the feed works with.
 */
package app.feed2

interface PageConverter<Source, Content> {
    fun convert(sourceData: Source): Content
}
