/*
 * Binds one banner page, which shows either a native ad view or a fallback image that Glide loads
 * from the item's title. Ad state lives on the shared AdItem (view, isLoaded, isClosed), so it
 * survives when holders are recycled and rebound. requestAd starts one NativeAdLoader per AdItem.
 * Its AdLoadCallback stores the loaded view on the AdItem and attaches it only if the holder still
 * shows the same item. Errors mark the ad closed and fall back to the image. Closing removes the
 * item from its parent's children and reports the old index through removeCallback. onBindModel
 * tags the root so BannerPageChangeCallback can find the holder and call refreshAd.
 */
package com.qualerel.android.middle.feed.ui.holder.banner.common

import com.lanmevik.media.listener.PandaFlowListener
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import function.Consumer2
import com.bumptech.glide.Glide
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.R
import com.qualerel.android.middle.feed.databinding.TcFeedBannerSubItemBinding
import app.feed.AdItem
import app.feed.FeedItem
import io.reactivex.rxjava3.core.Observable
import app.nativead.NativeAdLoader
import crash.CrashReporter
import app.nav.NavRouter
import textextensions.isNull
import textextensions.isTrue
import textextensions.orEmpty
import app.feed.track.FeedTracker
import viewutil.ViewUtils.attachView as addView
import app.ext.setGone as gone
import app.ext.onViewClickDirect
import viewutil.DeviceUtils.pxToDp
import app.ext.resetView
import app.ext.subscribeWithReport
import app.common.AppConstants
import app.preference.AppContextHolder
import viewutil.ActivityUtils.findActivity
import viewutil.ActivityUtils.isAlive
import viewutil.DeviceUtils.getScreenWidth
import viewutil.ViewUtils.findDescendant
import viewutil.ViewUtils.removeFromParent

class BannerSubItemBindingHolder(mPageOwner: AppPageOwner, itemBinding: TcFeedBannerSubItemBinding) :
    RViewBindingHolder<TcFeedBannerSubItemBinding, FeedItem>(mPageOwner, itemBinding) {

    /**
     * Receives the index the removed item had in its parent's children list.
     */
    var removeCallback: Consumer2<Int>? = null

    companion object {

        /**
         * Captures both the item and the holder because results arrive later. By then the holder
         * may be bound to another item, so every view change first checks item == holder.model.
         */
        private class AdLoadCallback(
            private val ad: AdItem,
            private val item: FeedItem,
            private val callback: Consumer2<Int>?,
            private val holder: BannerSubItemBindingHolder,
            private val layout: FrameLayout,
            private val loader: NativeAdLoader,
            private val owner: AppPageOwner,
            private val imageView: ImageView
        ) : PandaFlowListener {

            companion object {
                fun refreshAdState(
                    owner: AppPageOwner,
                    ad: AdItem,
                    item: FeedItem,
                    holder: BannerSubItemBindingHolder,
                    imageView: ImageView
                ) {
                    // Marks the ad closed and not loading so later binds show the image instead of
                    // requesting again. The image is loaded only if this holder still shows the
                    // item.
                    if (isAlive(owner.activity)) {
                        ad.isLoaded = false
                        ad.isClosed = true
                        if (item == holder.model) {
                            loadIcon(item, imageView)
                        }
                    }
                }

                // Swallows long clicks on the ad's web view.
                private fun consumeLongClick(view: View): Boolean {
                    return true
                }

                /**
                 * Reports an event keyed by bind position and adId, with the web view's current
                 * URL appended to the scheme and adId.
                 */
                fun logAdUrl(webView: WebView, holder: BannerSubItemBindingHolder, ad: AdItem) {
                    val url = webView.url
                    val context = AppContextHolder.getContext()
                    CrashReporter.reportEvent(
                        context,
                        "panda_ad_banner_${holder.bindPosition}_${ad.adId}",
                        "${AppConstants.RoutePaths.SCHEME}:${ad.adId}$url"
                    )
                }
            }

            override fun onAdLoaded(adView: View?) {
                if (adView == null) {
                    onAdError("adView is null")
                    return
                }
                if (!isAlive(owner.activity)) {
                    return
                }
                ad.isClosed = false
                ad.isLoaded = false
                adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                findDescendant(adView, WebView::class.java)?.apply {
                    setOnLongClickListener {
                        consumeLongClick(it)
                    }
                    try {
                        // post defers reading the URL until the layout's queued message runs. The
                        // try only covers scheduling the post.
                        layout.post {
                            logAdUrl(this, holder, ad)
                        }
                    } catch (e: Exception) {
                        CrashReporter.report(e)
                    }
                }
                // Stored even when the holder has moved on, so a later bindAd or refreshAd for
                // this item can attach the view without loading it again.
                ad.view = adView
                if (item == holder.model) {
                    layout.resetView()
                    layout.removeAllViews()
                    addView(layout, adView)
                }
            }

            // The view arrives through onAdLoaded; nothing more to do when it has rendered.
            override fun onAdRenderSuccess() {
            }

            override fun onAdError(message: String?) {
                // A null message is reported as "message is empty". The state reset is posted
                // through the layout, and the loader is destroyed right away.
                layout.post { refreshAdState(owner, ad, item, holder, imageView) }
                CrashReporter.report(PandaAdSdkFlowException(message ?: "message is empty"))
                closeFlow(loader)
            }

            override fun onAdClose() {
                FeedTracker.trackSimpleEvent(ad.url)
                // The item is removed from the data even if the holder was rebound. The container
                // is hidden only when the holder still shows this item.
                removeItem(item, callback)
                if (item == holder.model) {
                    layout.gone()
                    layout.removeAllViews()
                }

                closeFlow(loader)
            }

            override fun onAdClicked() {
                FeedTracker.trackSimpleEvent(ad.title)
            }

            override fun onAdExposed() {
                FeedTracker.trackSimpleEvent(ad.subtitle)
            }
        }

        private fun closeFlow(loader: NativeAdLoader) {
            try {
                loader.destroyAds()
            } catch (e: Exception) {
                CrashReporter.report(e)
            }
        }

        /**
         * The index is taken before removal. If the parent is null, nothing happens and the
         * callback is not called. If the item is not among the children, indexOf gives -1, remove
         * changes nothing, and the callback still receives -1.
         */
        private fun removeItem(item: FeedItem, callback: Consumer2<Int>?) {
            val parent = item.parent
            val number = parent?.children?.indexOf(item)
            parent?.children?.remove(item)
            number?.let { callback?.accept(it) }
        }

        private fun requestAd(owner: AppPageOwner, item: FeedItem, boolder: BannerSubItemBindingHolder, iv: ImageView, callback: Consumer2<Int>?) {
            val ad = item.ad ?:return
            // isLoaded is set before loading starts, so repeated binds do not start a second
            // request until a callback resets the flag.
            if (ad.isLoaded) {
                return
            }
            ad.isLoaded = true
            val loader = NativeAdLoader(owner.context)

            // never() emits nothing, so its only effect is the dispose hook. When the owner is
            // destroyed, the binding disposes the stream and the loader's ads are destroyed.
            Observable.never<NativeAdLoader>()
                .doOnDispose {
                    closeFlow(loader)
                }
                .compose(owner.bindUntilDestroy())
                .subscribeWithReport()

            val layout = boolder.mBinding.bannerContainer

            // The width is the screen width in dp minus 20. For example, if pxToDp gives 360, the
            // requested size is 340 by 100.
            loader.loadAd(
                owner.activity,
                ad.adId,
                pxToDp(iv.context, getScreenWidth(owner.context)).toInt() - 20,
                100,
                AdLoadCallback(ad, item, callback, boolder, layout, loader, owner, iv)
            )
        }

        private fun loadIcon(item: FeedItem, iv: ImageView) {
            try {
                // The image is loaded only while the hosting activity is alive. An empty URL is
                // used when the title is null, and exceptions are reported rather than thrown.
                if (isAlive(findActivity(iv.context))) {
                    Glide.with(iv)
                        .load(item.title.orEmpty())
                        .centerCrop()
                        .into(iv)
                }
            } catch (e: Exception) {
                CrashReporter.report(e)
            }
        }

        private fun onIconClick(holder: BannerSubItemBindingHolder) {
            // Navigates to the scheme held in the model's subtitle, using an empty string when
            // there is none.
            NavRouter.navigateScheme(holder.context, holder.model?.subtitle.orEmpty())
            FeedTracker.trackPrimaryEvent(holder.model, holder.absoluteAdapterPosition, holder.absoluteAdapterPosition)
        }

        private fun onCloseClick(holder: BannerSubItemBindingHolder) {
            holder.model?.let { removeItem(it, holder.removeCallback) }
        }
    }

    init {
        mBinding.bannerImage.onViewClickDirect {
            onIconClick(this@BannerSubItemBindingHolder)
        }.subscribeWithReport()
        mBinding.imageContainer.onViewClickDirect {
            onCloseClick(this@BannerSubItemBindingHolder)
        }.subscribeWithReport()
    }

    private fun bindAd(item: FeedItem) {
        val ad = item.ad ?: return
        // Without a stored view, an ad is requested, and requestAd's isLoaded guard prevents
        // duplicates. With a stored view, it is moved here only if it is detached. A view still
        // inside another container is left there, and refreshAd handles moving it.
        if (ad.view == null) {
            if (ad.isClosed) {
                mBinding.bannerContainer.gone()
                loadIcon(item, mBinding.bannerImage)
            }
            loadAd(item)
        } else {
            val adView = ad.view
            if (adView != null && adView.parent == null) {
                mBinding.bannerContainer.removeAllViews()
                mBinding.bannerContainer.resetView()
                removeFromParent(adView)
                addView(mBinding.bannerContainer, adView)
            }
        }
    }

    override fun onBindModel(model: FeedItem, position: Int, offsetTotal: Int, payloads: MutableList<Any>?) {
        // Reads the position tag set on the root under R.id.tag_banner_position. If that tag is
        // missing, the string becomes "banner_fake_position:null".
        val pos = mBinding.root.getTag(R.id.tag_banner_position)
        mBinding.root.tag = "banner_fake_position:$pos"
        mBinding.root.setTag(R.id.tag_banner_holder, this)
        // A missing or closed ad shows the image and clears any leftover ad view from a previous
        // binding.
        if (model.ad.isNull() || model.ad?.isClosed.isTrue()) {
            mBinding.bannerContainer.gone()
            mBinding.bannerContainer.removeAllViews()
            loadIcon(model, mBinding.bannerImage)
        } else {
            bindAd(model)
        }

    }

    /**
     * Called by the page callback when a page comes into view. Unlike bindAd, it takes the ad view
     * from whatever parent holds it, so the visible page gets the shared view.
     */
    fun refreshAd(position: Int) {
        val item = model?: return
        if (item.ad.isNull()) {
            mBinding.bannerContainer.gone()
            mBinding.bannerContainer.removeAllViews()
            loadIcon(item, mBinding.bannerImage)
        } else {
            val adView = item.ad?.view
            if (adView != null) {
                mBinding.bannerContainer.resetView()
                // The view is re-added only when it is not already in this container, which avoids
                // detaching and re-adding it needlessly.
                if (adView.parent != mBinding.bannerContainer) {
                    mBinding.bannerContainer.removeAllViews()
                    removeFromParent(adView)
                    addView(mBinding.bannerContainer, adView)
                }
            }
        }
    }

    private fun loadAd(item: FeedItem) {
        requestAd(mPageOwner, item, this, mBinding.bannerImage, removeCallback)
    }
}
