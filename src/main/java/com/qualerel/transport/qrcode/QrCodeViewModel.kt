package com.qualerel.transport.qrcode

import account.AccountManager
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.feed.body.QrCodePageInitBody
import com.qualerel.android.middle.feed.data.MyFeedDataUtil
import com.qualerel.android.middle.feed.entity.FeedEntity
import com.qualerel.android.middle.feed.entity.QrCodeEntity
import com.qualerel.android.middle.feed.entity.QrCodePageInitEntity
import com.qualerel.transport.common.data.CommonApiMapper
import com.qualerel.transport.common.data.IconsAndBanners
import app.ext.mapEntityToData
import app.feed.FeedItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import api.ApiProvider
import api.request.QrCodeBody
import com.qualerel.android.middle.data.entity.ApiResponse
import app.rx.ioToMain
import app.feed.track.FeedMarkManager
import app.util.CollectionUtil
import viewutil.AppConfig

class QrCodeViewModel : BaseViewModel() {
  private val api = ApiProvider.getApi()

  var qrCode: ApiResponse<QrCodeEntity.QrCodeData>? = null


  /**
   * Wraps the bare data back into an ApiResponse so callers get one response type.
   */
  object QrCodeUiMapper : Function<QrCodeEntity.QrCodeData, ApiResponse<QrCodeEntity.QrCodeData>> {
    override fun apply(t: QrCodeEntity.QrCodeData): ApiResponse<QrCodeEntity.QrCodeData> {
      return toUiModel(t)
    }

    fun toUiModel(it: QrCodeEntity.QrCodeData): ApiResponse<QrCodeEntity.QrCodeData> {
      return ApiResponse(it)
    }
  }

  fun fetchQrCode(): Observable<ApiResponse<QrCodeEntity.QrCodeData>> {
    val source = AccountManager
    val body = QrCodeBody(source.state.cityCode,
        source.instance.sessionId,
        "YOUR_QR_CODE_APP_KEY")

    return api.getQrCode(body).mapEntityToData()
        .map(QrCodeUiMapper)
        .ioToMain()
        .doOnNext {
          // Set only when a value is emitted, so an error keeps the previous value.
          qrCode = it
        }
  }

  var iconsAndBanners: IconsAndBanners? = null
  fun fetchIconsAndBanners(): Observable<IconsAndBanners> {
    return api.getQrCodePageInit(QrCodePageInitBody(listOf("qrPageBottom"),
        listOf("scanQrCodeArr")))
        .map {
          val data: QrCodePageInitEntity.Data? = it.data
          // Only the first icon group and the first banner group are used; either list is null
          // when its group is absent.
          val entityIcons: List<FeedEntity.FeedItem>? = CollectionUtil.first(data?.icons)?.iconList
          val entityBanners: List<FeedEntity.FeedItem>? = CollectionUtil.first(data?.banners)?.bannerList

          val icons = buildIcons(entityIcons, it.serverTime)
          val banners = buildBanners(entityBanners)
          IconsAndBanners(icons, banners)
        }.doOnNext { iconsAndBanners = it }
        .ioToMain()
  }

  private fun buildIcons(icons: List<FeedEntity.FeedItem>?, st: Long): FeedItem {
    return CommonApiMapper.mapWithChildren(icons).apply {
      // A server time of 0 falls back to the device clock; every child is stamped with the same
      // instant.
      val now = if (st == 0L) System.currentTimeMillis() else st
      children?.forEach {
        // Each child and the parent get the same label and caption strings.
        it.label = "scanpage_icon_show"
        it.caption = "scanpage_icon_click"

        FeedMarkManager.getInstance().consumeContentMark(it.content)

        it.content?.let { content ->
          val serverTimeStr = AppConfig.formatTime(now)
          it.displayState = MyFeedDataUtil.buildDisplayState(content, now, serverTimeStr)
        }
      }
      label = "scanpage_icon_show"
      caption = "scanpage_icon_click"
      footer = "qrcode"
      // QrCodeUiHelper hashes this key into the icon section's view type.
      key = "scanPageIcon"
    }
  }

  fun buildBanners(banners: List<FeedEntity.FeedItem>?): FeedItem {
    return CommonApiMapper.bannerMap(banners).apply {
      children?.forEach {
        // Children without an ad are left unchanged.
        it.ad?.apply {
          subtitle = "scanpage_ad_show"
          title = "scanpage_ad_click"
          url = "scanpage_ad_close"
        }
      }
      caption = "scanpage_banner_click"
      footer = "qrcode"
    }
  }
}
