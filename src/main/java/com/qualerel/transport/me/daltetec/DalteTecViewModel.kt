package com.qualerel.transport.me.daltetec

import api.request.BannersBody
import api.request.DalteTecBody
import app.ext.mapEntityToData
import app.feed.FeedItem
import app.rx.ioToMain
import api.ApiProvider
import api.RestApi
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.feed.entity.BannerEntity
import com.qualerel.android.middle.feed.entity.DalteTecEntity
import com.qualerel.transport.common.data.CommonApiMapper
import io.reactivex.rxjava3.core.Observable
import com.qualerel.android.middle.data.entity.ApiResponse
import account.AccountManager

class DalteTecViewModel:BaseViewModel() {

    private val restApi:RestApi = ApiProvider.getApi()

    fun loadDalteTec():Observable<ApiResponse<DalteTecEntity.DalteTecData>>{
        val accountState = AccountManager.state
        val dalteTecBody = DalteTecBody(
            cityCode = accountState.cityCode,
            userIdAlt = accountState.userData.idAlt
        )
        // City code and user id are read from AccountManager when this is called, so later account
        // changes need a new call.
        return restApi.dalteTec(dalteTecBody).mapEntityToData().map { ApiResponse(it) }.ioToMain()
    }

    fun loadBanners(): Observable<FeedItem> {
        val bannersBody = BannersBody("busDalteTecBottom")
        return restApi.getBanners(bannersBody).mapEntityToData().map(bannerMap()).ioToMain()
    }

    // Maps the banners and tags them with the cloud card report keys
    fun bannerMap(): (BannerEntity.Data) -> FeedItem {
        return {
            val feed = CommonApiMapper.mapBanners(it)
            // A null child list skips ad tagging, but caption and footer are still set. Children
            // without an ad are left as they are. Each ad's subtitle, title and url are
            // overwritten with report keys, replacing what mapBanners set.
            feed.children?.forEach { adapter ->
                adapter.ad?.let { ad ->
                    ad.subtitle = "card_ad_show"
                    ad.title = "card_ad_click"
                    ad.url = "card_ad_close"
                }
            }
            feed.caption = "daltetec_banner_click"
            feed.footer = "daltetec"
            feed
        }
    }

}
