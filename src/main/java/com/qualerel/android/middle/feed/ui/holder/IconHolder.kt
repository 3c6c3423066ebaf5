package com.qualerel.android.middle.feed.ui.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.midaza.android.external.ui.badge.BadgeUtils
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.databinding.TcFeedGridItemBinding
import com.qualerel.android.middle.feed.databinding.TcFeedGridItemImageBinding
import app.ext.layoutInflater
import app.ext.onViewClickDirect
import app.ext.subscribeWithReport
import app.feed.FeedItem
import app.nav.NavRouter
import textextensions.orEmpty
import app.feed.track.FeedMarkManager
import app.feed.track.FeedTracker
import viewutil.ViewUtils

class IconHolder(
    owner: AppPageOwner,
    parent: ViewGroup?,
) : RViewBindingHolder<TcFeedGridItemBinding, FeedItem>(
    owner,
    TcFeedGridItemBinding.inflate(owner.layoutInflater, parent, false),
) {
    /**
     * Acts only while the badge is expanded. The flag is reset before recording, so later clicks
     * record nothing and the next bindBadge hides the badge.
     */
    fun clearBadgeState() {
        model?.badge?.let {
            if (it.isExpanded == true) {
                it.isExpanded = false
                FeedMarkManager.getInstance().recordShow(model)
                mBinding.badgeLayout.setBadgeView(null)
            }
        }
    }
    override fun onBindModel(model: FeedItem, position: Int, offsetTotal: Int, payloads: List<Any>?) {
        model.content?.let {
            // A fresh icon view is inflated on every bind and given to attachBadge with the
            // current badge.
            val iconBinding = TcFeedGridItemImageBinding.inflate(mPageOwner.layoutInflater, mBinding.badgeLayout, false);
            val icon = iconBinding.root
            bindBadge(model, icon, position);

            Glide.with(itemView).load(it.imgUrlValue).into(iconBinding.image)
            mBinding.text.text = it.titleValue

            // Tracked on every bind that has content, including rebinds of the same item.
            FeedTracker.trackSecondaryEvent(model, position, offsetTotal)
        }
    }

    /**
     * A badge shows only when isExpanded is true: a dot if isVisible is true, otherwise a text
     * badge showing link. When hidden, a null badge is passed to attachBadge.
     */
    fun bindBadge(item: FeedItem, icon: View, position: Int) {
        val needShow = item.badge?.isExpanded == true;
        var badge: TextView? = null;
        if (needShow) {
            if (item.badge?.isVisible == true) {
                badge = BadgeUtils.createDotBadge(mBinding.badgeLayout)
            } else {
                badge = BadgeUtils.createTextBadge(mBinding.badgeLayout)
                badge.text = item.badge?.link;
            }
        }
        ViewUtils.setVisibleOrGone(badge, needShow)
        BadgeUtils.attachBadge(icon,badge,position.toString(), mBinding.badgeLayout)
    }

    init {
        mBinding.root.onViewClickDirect {
            // model is read at click time, so it reflects the current binding. Without content, an
            // empty scheme is passed.
            NavRouter.navigateScheme(context, model?.content?.schemeUriValue.orEmpty())
            FeedTracker.trackPrimaryEvent(model, absoluteAdapterPosition, bindingAdapterPosition)
            clearBadgeState()
        }.subscribeWithReport()
        // Lets the badge draw outside the bounds of the enclosing containers
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                // The parent chain exists only once attached. Clipping is turned off from the
                // grandparent down to badgeLayout.
                val parent = itemView.parent?.parent;
                if (parent is ViewGroup) {
                    ViewUtils.disableClipUpTo(parent, mBinding.badgeLayout)
                }
            }
            override fun onViewDetachedFromWindow(v: View?) {

            }
        })
    }
}
