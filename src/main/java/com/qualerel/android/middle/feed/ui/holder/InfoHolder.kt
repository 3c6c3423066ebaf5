/*
 * Feed row that binds the title, source, formatted publish time and a rounded, center-cropped
 * image from the item's content. A tap only acts when a model is bound. It then navigates to the
 * content scheme, fires primary tracking and sends an itemCount request built from the content id
 * and detail type.
 */
package com.qualerel.android.middle.feed.ui.holder

import android.view.ViewGroup
import api.ApiProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.databinding.TcFeedInfoBinding
import app.ext.dpToPx
import app.ext.layoutInflater
import app.ext.onViewClickDirect
import app.ext.subscribeWithReport
import app.feed.FeedItem
import io.reactivex.rxjava3.schedulers.Schedulers
import app.nav.NavRouter
import api.request.FeedItemCountBody
import textextensions.orEmpty
import app.feed.track.FeedTracker
import viewutil.AppConfig

class InfoHolder(
    owner: AppPageOwner,
    parent: ViewGroup?,
) : RViewBindingHolder<TcFeedInfoBinding, FeedItem>(
    owner,
    TcFeedInfoBinding.inflate(owner.layoutInflater, parent, false),
) {
    override fun onBindModel(model: FeedItem, position: Int, offsetTotal: Int, payloads: MutableList<Any>?) {
        model.content?.let {
            mBinding.textContent.text = it.title
            // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
            // bitmap. The 5f radius is converted from dp to pixels for this page.
            Glide.with(context).load(it.imgUrl).apply(
                RequestOptions().transform(CenterCrop(), RoundedCorners(mPageOwner.dpToPx(5f))),
            ).into(mBinding.infoImage)
            mBinding.textTitle.text = it.source
            mBinding.textSubtitle.text = AppConfig.formatPublishTime(it.publishTime)
        }
    }

    init {
        mBinding.root.onViewClickDirect {
            model?.let {
                NavRouter.navigateScheme(context, it.content?.schemeUri.orEmpty())
                FeedTracker.trackPrimaryEvent(model, absoluteAdapterPosition, bindingAdapterPosition)
                // A missing id or type becomes an empty string. The request runs on the io
                // scheduler, is bound to the owner's lifetime through bindUntilDestroy, and its
                // errors go through subscribeWithReport.
                ApiProvider.getApi().itemCount(FeedItemCountBody(it.content?.id?.toString().orEmpty(), it.detail?.type.orEmpty()))
                    .compose(owner.bindUntilDestroy())
                    .subscribeOn(Schedulers.io())
                    .subscribeWithReport()
            }
        }.subscribeWithReport()
    }
}
