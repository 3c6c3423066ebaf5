/*
 * Loads the top-up page: header icons and banners, whose first icon title becomes the tip text;
 * the goods list with the card code; and charge orders for a chosen goods item. The fetched icons,
 * banners and goods are cached in fields as a side effect of the streams. Those fields stay null
 * until each stream has emitted.
 */
package com.qualerel.transport.me.topup

import account.AccountManager
import api.ApiProvider
import api.RestApi
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.feed.body.QrCodePageInitBody
import com.qualerel.android.middle.feed.entity.FeedEntity
import com.qualerel.transport.common.data.CommonApiMapper
import com.qualerel.transport.common.data.IconsAndBanners
import app.ext.mapEntityToData
import io.reactivex.rxjava3.core.Observable
import textextensions.orEmpty
import app.topup.GoodsWithItems
import app.topup.OrderItem
import app.topup.TopUpInfo
import api.request.ChargeAmountBody
import api.request.GoodsListBody
import app.rx.ioToMain
import app.util.CollectionUtil

class AccountTopUpViewModel : BaseViewModel() {

    private val restApi: RestApi = ApiProvider.getApi()

    var iconsAndBanners: IconsAndBanners? = null

    var goods: GoodsWithItems? = null

    /**
     * Emits an empty string when there is no icon child or no title.
     */
    fun getTipsText(): Observable<String> {
        return restApi.getQrCodePageInit(QrCodePageInitBody(
            iconPosition = listOf("rechargeHeadArr")))
            .map { entity ->
                val data = entity.data
                IconsAndBanners(
                    icons = mapIcons(CollectionUtil.first(data?.icons)?.iconList, entity.serverTime),
                    banners = mapBanners(CollectionUtil.first(data?.banners)?.bannerList))
            }.doOnNext {
                // Cached before the title is extracted, so the full result stays available after
                // only the text is emitted.
                iconsAndBanners = it
            }.map {
                val first = CollectionUtil.first(it.icons.children)
                val text = first?.content?.title
                text.orEmpty()
            }
            .ioToMain()
    }

    fun goodsList(): Observable<GoodsWithItems> {
        return restApi.goodsList(GoodsListBody(
            appId = "5133209aef5811eb8a6a0242ac112",
            sessionId = AccountManager.instance.sessionId))
            .map { entity ->
                GoodsWithItems(entity, CollectionUtil.mapList(entity.data?.goods) {
                    // Every TopUpInfo gets the same card code from the response, or an empty
                    // string when the code is absent.
                    TopUpInfo(it, entity.data?.cardCode.orEmpty())
                })
            }
            .doOnNext {
                goods = it
            }.ioToMain()
    }

    /**
     * The entity is reduced by mapEntityToData, and its result is wrapped in an OrderItem.
     */
    fun chargeAmount(goodsId: Int?, payType: String, cardNo: String?): Observable<OrderItem> {
        return restApi.chargeAmount(ChargeAmountBody(goodsId, payType, cardNo))
            .mapEntityToData()
            .map { OrderItem(it) }
            .ioToMain()
    }

    fun mapBanners(banners: List<FeedEntity.FeedItem>?) = CommonApiMapper.bannerMap(banners)

    private fun mapIcons(icons: List<FeedEntity.FeedItem>?, serverTime: Long) =
        CommonApiMapper.mapWithChildren(icons)
}
