/*
 * Collects MeItem rows, appending each one through CollectionUtil to a nullable list.
 */
package menu

import app.util.CollectionUtil

class MeModel {
    var items: List<MeItem>? = null

    fun add(meItem: MeItem) {
        items = CollectionUtil.append(items, meItem)
    }
}
