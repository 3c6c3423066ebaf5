/*
 * Sends Umeng analytics events for feed items through MobclickAgent. trackPrimaryEvent names the
 * event after the item caption and trackSecondaryEvent names it after the label; each does nothing
 * when the model is null or the name is empty. Both share buildEventParams, which starts from
 * commonParams (client config, CPU ABI, login and debug bits) and adds the item's fields and
 * positions. trackSimpleEvent sends only the common parameters.
 */
package app.feed.track

import account.AccountManager
import com.umeng.analytics.MobclickAgent
import app.feed.FeedItem
import app.prefs.ClientConfig
import textextensions.isNotNullOrEmpty
import textextensions.orEmpty
import app.util.BooleanUtil
import app.preference.AppContextHolder

/**
 * Feed统计
 */
object FeedTracker {

    fun trackPrimaryEvent(model: FeedItem?, position: Int, secondPosition: Int) {
        model ?: return
        if (!model.caption.isNotNullOrEmpty()) return
        val event = model.caption.orEmpty()
        val eventParams = buildEventParams(model, position, secondPosition)
        sendEvent(event, eventParams)
    }

    fun trackSecondaryEvent(model: FeedItem?, position: Int, secondPosition: Int) {
        model ?: return
        if (!model.label.isNotNullOrEmpty()) return
        val event = model.label.orEmpty()
        val eventParams = buildEventParams(model, position, secondPosition)
        sendEvent(event, eventParams)
    }

    fun buildEventParams(model: FeedItem, position: Int, secondPosition: Int): HashMap<String, String> {
        val eventParams = commonParams()
        eventParams["title"] = model.content?.title.orEmpty()
        eventParams["uri"] = model.content?.schemeUri.orEmpty()
        // A missing content or id is sent as an empty string, so every key is always present.
        eventParams["_id"] = model.content?.id?.toString().orEmpty()
        eventParams["type"] = model.detail?.type.orEmpty()
        // The footer is what gets reported as the page name.
        eventParams["pageName"] = model.footer.orEmpty()
        eventParams["position"] = position.toString()
        eventParams["secondPosition"] = secondPosition.toString()
        return eventParams
    }

    fun commonParams(): HashMap<String, String> {
        val eventParams = HashMap<String, String>()
        // Client config params go in first, so the keys set below replace any config entries with
        // the same names.
        eventParams.putAll(ClientConfig.instance.getParams())
        eventParams["cpu-abi"] = ClientConfig.instance.getCpuAbi()
        val loggedIn = AccountManager.instance.isLoggedIn
        eventParams["isLoggedIn"] = BooleanUtil.toBit(loggedIn)
        val isDebug = false
        eventParams["isDebug"] = BooleanUtil.toBit(isDebug)
        return eventParams
    }

    fun sendEvent(event: String, eventParams: Map<String, String>) {
        // The application context from AppContextHolder is used, so callers need no Activity.
        MobclickAgent.onEvent(AppContextHolder.getContext(), event, eventParams)
    }

    fun trackSimpleEvent(eventName: String?) {
        val event = eventName ?: return
        val eventParams = commonParams()
        sendEvent(event, eventParams)
    }
}
