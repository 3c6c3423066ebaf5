/*
 * Mutable data for one row: icon, title, scheme URI, account, extras.
 */
package menu

class MeItem(
    var iconId: Int = 0,
    var title: String?,
    var schemeUri: String?,
    var account: String?,
) {
    var detail: String? = null
    var note: String? = null


}
