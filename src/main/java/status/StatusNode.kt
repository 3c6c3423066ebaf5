package status

/**
 * One node of a status timeline: icon, date and time, title in its colour, an explanation, and
 * whether the cancel action and the divider below show (only a record still in process can be
 * cancelled; the last node has no divider). serialId names the record it belongs to.
 */
data class StatusNode(
    val icon: Int,
    val date: String,
    val time: String,
    val title: String,
    val titleColor: Int,
    val explain: String?,
    val showCancel: Boolean,
    val showDivider: Boolean,
    val serialId: String? = null,
)
