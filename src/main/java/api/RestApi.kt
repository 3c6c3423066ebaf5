package api

import api.request.ApplyCancelBody
import api.request.BannersBody
import api.request.CancelRefundBody
import api.request.ChargeAmountBody
import api.request.ChargeListBody
import api.request.CheckVerifyCodeBody
import api.request.DalteTecBody
import api.request.FeedItemCountBody
import api.request.GoodsListBody
import api.request.HomeFeedBody
import api.request.LoginBody
import api.request.ModifyUserInfoBody
import api.request.NfcChargeAmountBody
import api.request.QrCodeBody
import api.request.RealNameAuthenticationBody
import api.request.RemoveApplyCancelBody
import api.request.SendSmsCodeBody
import api.request.SessionRequest
import api.request.SetPasswordBody
import com.google.gson.JsonObject
import com.qualerel.android.middle.data.entity.CaptchaResult
import com.qualerel.android.middle.feed.body.BalanceRefundBody
import com.qualerel.android.middle.feed.body.PartnerCreateOrderBody
import com.qualerel.android.middle.feed.body.PartnerQueryOrderBody
import com.qualerel.android.middle.feed.body.PartnerRefundBody
import com.qualerel.android.middle.feed.body.QrCodePageInitBody
import com.qualerel.android.middle.feed.body.TravelHistoryBody
import com.qualerel.android.middle.feed.entity.ApplyCancelEntity
import com.qualerel.android.middle.feed.entity.BannerEntity
import com.qualerel.android.middle.feed.entity.ChargeListEntity
import com.qualerel.android.middle.feed.entity.CheckVerifyCodeEntity
import com.qualerel.android.middle.feed.entity.DalteTecEntity
import com.qualerel.android.middle.feed.entity.FeedEntity
import com.qualerel.android.middle.feed.entity.GoodsEntity
import com.qualerel.android.middle.feed.entity.LoginEntity
import com.qualerel.android.middle.feed.entity.NfcOrderEntity
import com.qualerel.android.middle.feed.entity.OrderEntity
import com.qualerel.android.middle.feed.entity.QrCodeEntity
import com.qualerel.android.middle.feed.entity.QrCodePageInitEntity
import com.qualerel.android.middle.feed.entity.RefundRecordsEntity
import com.qualerel.android.middle.feed.entity.TravelHistoryEntity
import com.qualerel.android.middle.feed.entity.UserEntity
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's backend calls. Every answer is the `{code, message, result}` envelope; a code other
 * than "00000" ends the call with an ApiBizException (see ApiProvider).
 */
interface RestApi {

    // Account and login

    @POST("api/sendSmsCode")
    fun sendSmsCode(@Body body: SendSmsCodeBody): Observable<CaptchaResult>

    /** Checks an SMS code; with needAuthCode the result is an auth code for [setPassword]. */
    @POST("api/checkVerifyCode")
    fun checkVerifyCode(@Body body: CheckVerifyCodeBody): Observable<CheckVerifyCodeEntity>

    @POST("api/login")
    fun login(@Body body: LoginBody): Observable<LoginEntity>

    @POST("api/logout")
    fun logout(): Observable<CaptchaResult>

    /** Session refresh of the signed-in user. */
    @POST("api/session")
    fun request(@Body body: SessionRequest): Observable<CaptchaResult>

    @POST("api/getUserInfo")
    fun getUserInfo(): Observable<UserEntity>

    @POST("api/modifyUserInfo")
    fun modifyUserInfo(@Body body: ModifyUserInfoBody): Observable<CaptchaResult>

    @POST("api/realNameAuth")
    fun realNameAuth(@Body body: RealNameAuthenticationBody): Observable<CaptchaResult>

    @POST("api/setPassword")
    fun setPassword(@Body body: SetPasswordBody): Observable<CaptchaResult>

    // Close account: confirm=false reads the open application, confirm=true applies

    @POST("api/applyCancel")
    fun applyCancel(@Body body: ApplyCancelBody): Observable<ApplyCancelEntity>

    @POST("api/removeApplyCancel")
    fun removeApplyCancel(@Body body: RemoveApplyCancelBody): Observable<CaptchaResult>

    // Ride QR code, cloud card, balance and top-up

    @POST("api/getQrCode")
    fun getQrCode(@Body body: QrCodeBody): Observable<QrCodeEntity>

    @POST("api/getQrCodePageInit")
    fun getQrCodePageInit(@Body body: QrCodePageInitBody): Observable<QrCodePageInitEntity>

    @POST("api/dalteTec")
    fun dalteTec(@Body body: DalteTecBody): Observable<DalteTecEntity>

    @POST("api/goodsList")
    fun goodsList(@Body body: GoodsListBody): Observable<GoodsEntity>

    @POST("api/chargeAmount")
    fun chargeAmount(@Body body: ChargeAmountBody): Observable<OrderEntity>

    @POST("api/nfcChargeAmount")
    fun nfcChargeAmount(@Body body: NfcChargeAmountBody): Observable<NfcOrderEntity>

    @POST("api/chargeList")
    fun chargeList(@Body body: ChargeListBody): Observable<ChargeListEntity>

    @POST("api/getTravelHistory")
    fun getTravelHistory(@Body body: TravelHistoryBody): Observable<TravelHistoryEntity>

    // Refunds

    @POST("api/balanceRefund")
    fun balanceRefund(@Body body: BalanceRefundBody): Observable<CaptchaResult>

    @POST("api/getRefundRecords")
    fun getRefundRecords(): Observable<RefundRecordsEntity>

    @POST("api/cancelRefund")
    fun cancelRefund(@Body body: CancelRefundBody): Observable<CaptchaResult>

    // Home feed, banners and icons

    @POST("api/homeFeed")
    fun homeFeed(@Body body: HomeFeedBody): Observable<FeedEntity>

    @POST("api/getBanners")
    fun getBanners(@Body body: BannersBody): Observable<BannerEntity>

    @POST("api/itemCount")
    fun itemCount(@Body body: FeedItemCountBody): Observable<CaptchaResult>

    // Partner orders of the in-app web page

    @POST("api/partnerCreateOrder")
    fun partnerCreateOrder(@Body body: PartnerCreateOrderBody): Observable<OrderEntity>

    @POST("api/partnerQueryOrder")
    fun partnerQueryOrder(@Body body: PartnerQueryOrderBody): Observable<JsonObject>

    @POST("api/partnerRefund")
    fun partnerRefund(@Body body: PartnerRefundBody): Observable<JsonObject>
}
