package com.qualerel.android.middle.feed.ui.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.midaza.android.external.ui.badge.BadgeUtils
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.databinding.TcFeedGridItemImageBinding
import com.qualerel.android.middle.feed.databinding.TcFeedTopHeaderBinding
import app.ext.layoutInflater
import app.ext.onViewClickDirect
import app.ext.subscribeWithReport
import app.feed.FeedItem
import app.nav.NavRouter
import textextensions.orEmpty
import app.feed.track.FeedMarkManager
import app.feed.track.FeedTracker
import viewutil.DeviceUtils
import viewutil.ViewUtils

/**
 * Header item with a 45dp icon and an optional badge, following the same badge rules as the grid
 * icon.
 */
class TopHeaderHolder(
    owner: AppPageOwner,
    parent: ViewGroup?,
) : RViewBindingHolder<TcFeedTopHeaderBinding, FeedItem>(
    owner,
    TcFeedTopHeaderBinding.inflate(owner.layoutInflater, parent, false),
) {
    /**
     * Acts only while expanded. Resetting the flag first means later clicks record nothing and
     * rebinds show no badge.
     */
    fun clearBadgeState() {
        val badge = model?.badge
        if (badge?.isExpanded == true) {
            badge.isExpanded = false
            FeedMarkManager.getInstance().recordShow(model)
            mBinding.badgeLayout.setBadgeView(null);
        }
    }
    override fun onBindModel(model: FeedItem, position: Int, offsetTotal: Int, payloads: List<Any>?) {
        model.content?.let {
            val iconBinding = TcFeedGridItemImageBinding.inflate(mPageOwner.layoutInflater, mBinding.badgeLayout, false);
            // The image is fixed to a 45dp square, converted to pixels for this context, before
            // the badge is attached.
            ViewUtils.setViewSize(iconBinding.image, DeviceUtils.dp(context, 45f), DeviceUtils.dp(context, 45f))
            val icon = iconBinding.root
            bindBadge(model, icon, position);
            Glide.with(itemView).load(it.imgUrlValue).into(iconBinding.image)
            mBinding.title.text = it.titleValue
        }
    }

    /**
     * isExpanded decides whether a badge shows: a dot when isVisible is true, else text from link.
     * Otherwise null is attached.
     */
    fun bindBadge(model: FeedItem, icon: View, position: Int) {
        val needShow = model.badge?.isExpanded == true;
        var badge: TextView? = null;
        if (needShow) {
            if (model.badge?.isVisible == true) {
                badge = BadgeUtils.createDotBadge(mBinding.badgeLayout)
            } else {
                badge = BadgeUtils.createTextBadge(mBinding.badgeLayout)
                badge.text = model.badge?.link;
            }
        }
        ViewUtils.setVisibleOrGone(badge, needShow)
        BadgeUtils.attachBadge(icon,badge,position.toString(), mBinding.badgeLayout)
    }

    init {
        mBinding.root.onViewClickDirect {
            // Without content, an empty scheme is passed. model is read at click time, not at bind
            // time.
            NavRouter.navigateScheme(context, model?.content?.schemeUriValue.orEmpty())
            FeedTracker.trackPrimaryEvent(model, absoluteAdapterPosition, bindingAdapterPosition)
            clearBadgeState()
        }.subscribeWithReport()
        // Lets the badge draw outside the bounds of the enclosing containers
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                // The parent chain exists only after attach. Clipping is disabled from the
                // grandparent down to badgeLayout so the badge can overflow.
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
