/*
 * Turns server feed entities into display models and merges paged feed states. The item builders
 * stack on each other: the base builder copies the entity, the module variant adds key and tag,
 * the feed variant adds the owning FeedState, and mapToFeedItemModels wraps a module's items as
 * children of one container. buildDisplayState checks a mark's type and cycle rule against server
 * time and asks FeedMarkManager about earlier showings. A remote config flag decides whether ad
 * entries are created.
 */
package com.qualerel.android.middle.feed.data

import app.feed.AdItem
import app.feed.FeedItem
import app.feed.FeedLabel
import app.feed.FeedState
import app.feed.track.FeedMarkManager
import app.util.CollectionUtil
import com.qualerel.android.middle.feed.entity.FeedEntity
import com.umeng.cconfig.UMRemoteConfig
import textextensions.nullIfEmpty
import textextensions.orEmpty
import textextensions.orZero
import viewutil.AppConfig

object MyFeedDataUtil {
    /**
     * Read from remote config on every access instead of being cached, and only the exact string
     * "1" turns it on.
     */
    val isPandaSdkEnabled: Boolean
        get() = UMRemoteConfig.getInstance().getConfigValue("allow_use_panda_sdk") == "1"

    /**
     * 合并数据：属性取自 appendModel，列表为 oldModel 与 appendModel 的列表拼接
     */
    fun mergeModels(oldModel: FeedState?, appendModel: FeedState) = FeedState().also {
        it.header = appendModel.header
        it.isVisible = appendModel.isVisible
        it.count = appendModel.count
        it.createdAt = appendModel.createdAt
        it.loaded = appendModel.loaded
        it.items = CollectionUtil.concat(oldModel?.items, appendModel.items)
    }

    /**
     * Runs three steps in order, and each later step can overwrite isExpanded: markType sets
     * visibility and link, markCycleType decides expansion, and an earlier showing at serverTime
     * then forces it to collapse. Unrecognised types leave FeedLabel's defaults.
     */
    fun buildDisplayState(
        itemEntity: FeedEntity.FeedItem,
        serverTime: Long,
        serverTimeStr: String
    ): FeedLabel {
        val model = FeedLabel()
        if (itemEntity.markType == "none") {
            model.isExpanded = false
        } else if (itemEntity.markType == "badge") {
            model.isVisible = true
        } else if (itemEntity.markType == "text") {
            model.isVisible = false
            model.link = itemEntity.markText
        }

        if (itemEntity.markCycleType == "1") {
            model.isExpanded = true
        } else if (itemEntity.markCycleType == "2") {
            // Expands only if the cycle's day list contains the day that AppConfig.dayOf derives
            // from serverTime; a null content or day list leaves the label collapsed.
            val serverDay = AppConfig.dayOf(serverTime)
            if (itemEntity.markCycleContent?.day?.contains(serverDay) == true) {
                model.isExpanded = true
            }
        } else if (itemEntity.markCycleType == "3") {
            val cycleContent = itemEntity.markCycleContent
            // This is an inclusive range check that compares strings lexicographically, so it only
            // works if both bounds and serverTimeStr use the same fixed-width sortable format.
            if (cycleContent != null && cycleContent.beginDate != null && cycleContent.endDate != null &&
                cycleContent.beginDate.orEmpty() <= serverTimeStr && serverTimeStr <= cycleContent.endDate.orEmpty()
            ) {
                model.isExpanded = true
            }
        } else if (itemEntity.markCycleType == "4") {
            // Needs an exact string match between the configured date and serverTimeStr.
            if (itemEntity.markCycleContent?.date == serverTimeStr) {
                model.isExpanded = true
            }
        } else if (itemEntity.markCycleType == "5") {
            //没有上次展示的记录时才展示
            model.isExpanded =
                FeedMarkManager.instance.getLastShowDay(itemEntity.id.orZero()).isEmpty()
        }
        // Copied for every cycle type, including values that none of the branches above recognise.
        model.label = itemEntity.markCycleType

        //该时间已展示过则不再展示
        if (FeedMarkManager.instance.isShownAt(itemEntity.id.orZero(), serverTime)) {
            model.isExpanded = false
        }
        return model
    }

    /**
     * Non-null only when the item has a non-empty pandaAdId and the remote flag is on, so callers
     * read null as "no ad".
     */
    fun createTitleModel(itemEntity: FeedEntity.FeedItem): AdItem? {
        val pandaAdId = itemEntity.pandaAdId.nullIfEmpty()
        if (pandaAdId != null) {
            return if (!isPandaSdkEnabled) null else AdItem(pandaAdId)
        }
        return null
    }

    /**
     * Header row for the info flow, with a fixed key and tag, linked to the whole feed state and
     * its module.
     */
    fun createInfoTitleModel(feedModel: FeedState, module: FeedEntity.FeedModule) =
        FeedItem().also {
            it.key = "TYPE_INFO_TITLE"
            it.tag = "infoflow"
            it.section = feedModel
            it.detail = module
        }

    /**
     * Keeps the raw entity as content and maps the image URL to title and the scheme URI to
     * subtitle; key, tag and section stay unset.
     */
    fun createItemModel(item: FeedEntity.FeedItem): FeedItem {
        return FeedItem().also {
            it.content = item
            it.title = item.imgUrl
            it.subtitle = item.schemeUri
        }
    }

    /**
     * The module type becomes both key and tag for the item.
     */
    fun createModuleItemModel(module: FeedEntity.FeedModule, item: FeedEntity.FeedItem) =
        createItemModel(item).also {
            it.detail = module
            it.key = module.type
            it.tag = module.type
        }

    fun createModuleItemModelWithFeed(
        feedModel: FeedState,
        module: FeedEntity.FeedModule,
        item: FeedEntity.FeedItem
    ) =
        createModuleItemModel(module, item).also {
            it.section = feedModel
        }

    /**
     * Builds one container for each module, and every child is built from that module's items.
     */
    fun mapToFeedItemModels(
        feedModel: FeedState,
        module: FeedEntity.FeedModule
    ): FeedItem {
        val result = FeedItem().also {
            it.detail = module
            it.section = feedModel
        }

        // result is created before mapping so that each child can point back to it through parent;
        // each child also gets its ad, which may be null.
        result.children = CollectionUtil.mapList(module.data) { it1: FeedEntity.FeedItem ->
            createModuleItemModelWithFeed(feedModel, module, it1)
                .also {
                    it.parent = result
                    it.ad = createTitleModel(it1)
                }
        }

        result.key = module.type
        result.tag = module.type
        return result
    }
}
