/*
 * Turns an item type string into a non-negative int id, with null giving 0.
 */
package app.feed2

object ItemTypeHasher {
    fun hashItemType(itemType: String?): Int {
        // The mask clears the sign bit, so a hashCode of -5 yields 2147483643.
        return itemType?.hashCode()?.and(0x7fff_ffff) ?: 0
    }

}
