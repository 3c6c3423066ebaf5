package com.qualerel.android.middle.feed.ui.holder

import android.view.ViewGroup
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.databinding.TcFeedHotSpotTitleBinding
import app.ext.layoutInflater
import app.feed.FeedItem

class TitleHolder(
    owner: AppPageOwner,
    parent: ViewGroup?,
) : RViewBindingHolder<TcFeedHotSpotTitleBinding, FeedItem>(
    owner,
    TcFeedHotSpotTitleBinding.inflate(owner.layoutInflater, parent, false)
) {
    /**
     * Text is set only when detail is present; otherwise the view keeps the text from its previous
     * bind.
     */
    override fun onBindModel(model: FeedItem, position: Int, offsetTotal: Int, payloads: List<Any>?) {
        model.detail?.let {
            mBinding.title.text = it.typeNameValue
        }
    }
}
