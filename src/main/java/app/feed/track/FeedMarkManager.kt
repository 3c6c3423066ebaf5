/*
 * Keeps a per-type record of when a feed badge was last shown and what it showed, all in
 * ObjectPrefs.store under two key families: the prefix for last show day plus the type, and the
 * prefix for content plus the type. recordShow writes both records: the day as formatted by
 * AppConfig.format_yyyy_MM_dd, and the content as a string built from four badge fields. isShownAt
 * and isLastShowDay compare the stored day. isSameContent and consumeContentMark compare the
 * stored content. The single shared instance comes from the nested Holder object, and the prefs
 * store is the only state.
 */
package app.feed.track

import com.qualerel.android.middle.feed.entity.FeedEntity
import app.feed.FeedItem
import app.prefs.ObjectPrefs
import textextensions.orDefault
import textextensions.orEmpty
import textextensions.orZero
import viewutil.AppConfig

/**
 * Feed角标显示记录管理
 */
class FeedMarkManager {

    companion object {

        const val LAST_SHOW_DAY_KEY_PREFIX = "mark_last_show_day_"
        const val CONTENT_KEY_PREFIX = "mark_content_"

        @JvmStatic
        val instance: FeedMarkManager = Holder.instance
    }

    object Holder {
        val instance = FeedMarkManager()
    }

    /**
     * 某种类型的角标内容与记录相同时，清除该记录
     *
     * @return true 内容相同且已清除
     */
    fun consumeContentMark(markItem: FeedEntity.FeedItem?): Boolean {
        // A null item gives type 0, so it shares the records kept for type 0.
        val type = markItem?.id.orZero()
        if (isSameContent(type, markItem)) {
            val preKey = CONTENT_KEY_PREFIX + type
            // The stored content is removed only on a match, so a second call with the same item
            // returns false.
            ObjectPrefs.store.edit().remove(preKey).apply()
            return true
        }
        return false
    }

    /**
     * 记录角标的显示日期与内容
     */
    fun recordShow(item: FeedItem?) {
        // The type is the content id, or 0 when the item or its content is null; a null content is
        // still recorded, under type 0.
        val type = item?.content?.id.orZero()
        saveLastShowTime(type, System.currentTimeMillis())
        saveItemContent(type, item?.content)
    }

    /**
     * 记录某种类型的角标的显示内容
     */
    fun saveMarkContent(type: Int, markContent: String) {
        val preKey = CONTENT_KEY_PREFIX + type
        ObjectPrefs.store.putString(preKey, markContent)
    }

    /**
     * 首页某种类型的角标上次显示时间
     */
    fun getLastShowDay(type: Int): String {
        val preKey = LAST_SHOW_DAY_KEY_PREFIX + type
        return ObjectPrefs.store.getString(preKey, "").orEmpty()
    }

    /**
     * 获取某种类型的角标显示内容
     */
    fun getMarkContent(type: Int): String {
        val preKey = CONTENT_KEY_PREFIX + type
        return ObjectPrefs.store.getString(preKey, "").orEmpty()
    }

    /**
     * 某种角标上次显示日期，是否为 time 所在日期
     */
    fun isShownAt(type: Int, time: Long): Boolean {
        // The time is reduced to its formatted day, so any two times on the same day match.
        val timeDay = AppConfig.format_yyyy_MM_dd(time)
        return isLastShowDay(type, timeDay)
    }

    /**
     * 上次显示日期，是否为 timeDay
     */
    fun isLastShowDay(type: Int, timeDay: String): Boolean {
        val lastClickDay = getLastShowDay(type)
        return lastClickDay == timeDay
    }

    /**
     * 上次显示内容，是否为当次
     */
    fun isSameContent(type: Int, markItem: FeedEntity.FeedItem?): Boolean {
        val lastClickContent = getMarkContent(type)
        // The result is true when the stored string equals the freshly built key, meaning the
        // badge content has not changed.
        val markChanged = lastClickContent == buildContentKey(markItem)
        return markChanged
    }

    /**
     * 保存某种角标的显示日期
     */
    fun saveLastShowTime(type: Int, showTime: Long) {
        val showDay = AppConfig.format_yyyy_MM_dd(showTime)
        saveLastShowDay(type, showDay)
    }

    /**
     * 保存某种角标的显示日期
     */
    fun saveLastShowDay(type: Int, day: String?) {
        val preKey = LAST_SHOW_DAY_KEY_PREFIX + type
        ObjectPrefs.store.putString(preKey, day.orEmpty())
    }

    /**
     * 保存某种角标的显示内容
     */
    fun saveItemContent(type: Int, markItem: FeedEntity.FeedItem?) {
        saveMarkContent(type, buildContentKey(markItem))
    }

    /**
     * 生成当前角标的内容标记
     */
    fun buildContentKey(markItem: FeedEntity.FeedItem?): String {
        // Kotlin string concatenation writes each null field as "null", e.g. markType 1, markText
        // "New" and two null cycle fields give "1Newnullnull"; a null item gives
        // "nullnullnullnull".
        return "" + markItem?.markType + markItem?.markText + markItem?.markCycleType + markItem?.markCycleContent
    }
}
