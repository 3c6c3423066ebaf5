package com.qualerel.android.middle.feed.ui.holder

import android.view.ViewGroup
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.databinding.PoetUiEmptyViewBinding
import crash.CrashReporter
import app.ext.layoutInflater
import app.feed.FeedItem
import textextensions.orEmpty

/**
 * Fallback holder: it shows an empty view and reports every bind, so items that land here can be
 * traced to their page and position.
 */
class EmptyHolder(
    owner: AppPageOwner,
    parent: ViewGroup?,
) : RViewBindingHolder<PoetUiEmptyViewBinding, FeedItem>(
    owner,
    PoetUiEmptyViewBinding.inflate(owner.layoutInflater, parent, false)
) {
    override fun onBindModel(model: FeedItem, position: Int, offsetTotal: Int, payloads: List<Any>?) {
        logInvalidItem(model, position, offsetTotal)
    }

    override fun onBindPayloads(
        position: Int,
        offsetTotal: Int,
        payloads: List<Any>?
    ) {
        // Payload-only rebinds carry no model, so the report's item type is empty.
        logInvalidItem(null, position, offsetTotal)
    }

    // Reports an item that ended up in the fallback holder
    fun logInvalidItem(item: FeedItem?, position: Int, offsetTotal: Int) {
        // Reported as a non-fatal IllegalStateException; nothing on screen changes.
        CrashReporter.report(
            IllegalStateException("EmptyHolder of:${mPageOwner.javaClass.name},itemType:${item?.key.orEmpty()},position:${position},offsetTotal:${offsetTotal}")
        )
    }
}
