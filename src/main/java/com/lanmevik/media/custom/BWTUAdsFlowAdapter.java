/*
 * Adapts a unified native ad network to the mediation SDK's custom native adapter contract. loadAd
 * reads the requested size from localExtra, inflates or reuses a UnifiedADContainer and starts a
 * UnifiedAD request. When the ad arrives, the price is reported if bidding applies, and renderView
 * fills the container, binds it for clicks and publishes one express WMNativeAdData through
 * callLoadSuccess. That single data object, together with the shared fields mContext, mAdView,
 * mUnifiedAdInfo and the two listener fields, connects the network callbacks to the mediation
 * side. The listeners the SDK stores through the data object are later used by the click, dislike
 * and render paths.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvaza.top.UnifiedAD;
import com.solvaza.top.UnifiedADContainer;
import com.solvaza.top.UnifiedADListener;
import com.solvaza.top.ad.bean.UnifiedAdInfo;
import com.solvaza.top.exception.AdError;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.lanmevik.media.R;
import com.lanmevik.media.utils.PandaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BWTUAdsFlowAdapter extends WMCustomNativeAdapter {
    private UnifiedAD mUnifiedAD;
    private UnifiedAdInfo mUnifiedAdInfo;
    private Context mContext;
    private ImageView iv_native_ad_logo;//ad   logo
    private ImageView iv_native_dislike;// 关闭按钮
    private ImageView iv_native_img;//大图
    private RelativeLayout rl_native_container;//总容器
    private RelativeLayout rl_native_ad_img;
    private RelativeLayout rl_native_artical;
    private TextView tv_native_title;//广告文字内容
    private TextView tv_native_desc;//广告文字内容

    private float newRate, oldRate;
    /**
     * Last bid price read from UnifiedAD, kept as an int and sent as its decimal text inside
     * BidPrice.
     */
    private int price;
    /**
     * Holds the single express data object built by renderView; it is cleared and refilled on each
     * render, and getNativeAdDataList returns this same list instance rather than a snapshot.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();
    private UnifiedADContainer mAdView;
    /**
     * Requested size in dp taken from localExtra; width defaults to 340 and height to 0, and a
     * zero height leaves the sizes from the layout XML in place.
     */
    private float mWidthDp;
    private float mHeightDp;
    /**
     * Set by the mediation SDK through the data object's setInteractionListener and null until
     * then, so the render and click paths check it before use.
     */
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;


    /**
     * Reads text and image fields of mUnifiedAdInfo without a null check, so it must run only
     * after onADLoaded has stored a non-null ad.
     */
    private void renderView() {
        rl_native_container = mAdView.findViewById(R.id.rl_native_container);
        rl_native_artical = mAdView.findViewById(R.id.rl_native_artical);
        tv_native_title = mAdView.findViewById(R.id.tv_native_title);
        tv_native_desc = mAdView.findViewById(R.id.tv_native_desc);
        iv_native_ad_logo = mAdView.findViewById(R.id.iv_native_ad_logo);
        iv_native_dislike = mAdView.findViewById(R.id.iv_native_dislike);
        iv_native_img = mAdView.findViewById(R.id.iv_native_img);
        rl_native_ad_img = mAdView.findViewById(R.id.rl_native_ad_img);
        // Sizing is applied only when both dimensions are nonzero and the height is at most 100dp;
        // otherwise the XML sizes stand. Example with 340 by 100: the container becomes 340 by
        // 100dp, the image box is 80dp tall and 3/2 of that wide, right-aligned with a 10dp
        // margin, and the text area gets 320dp minus the image width, with 10dp margins on each
        // side.
        if (mHeightDp != 0f && mWidthDp != 0f) {
            if (mHeightDp > 100f) {
            } else {
                newRate = (float) PandaUtils.dip2px(mContext, mWidthDp) / PandaUtils.dip2px(mContext, mHeightDp);
                oldRate = (float) PandaUtils.getScreenWidth(mContext) / PandaUtils.dip2px(mContext, 100f);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = PandaUtils.dip2px(mContext, mWidthDp);
                layoutParams.height = PandaUtils.dip2px(mContext, mHeightDp);
                rl_native_container.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The height is converted to pixels first and then scaled by 3/2 with integer
                // division, so an odd pixel height such as 81 gives a width of 121.
                layoutParams1.width = PandaUtils.dip2px(mContext, mHeightDp - 20f) * 3 / 2;
                layoutParams1.height = PandaUtils.dip2px(mContext, mHeightDp - 20f);
                layoutParams1.rightMargin = PandaUtils.dip2px(mContext, 10f);
                layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rl_native_ad_img.setLayoutParams(layoutParams1);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.height = PandaUtils.dip2px(mContext, mHeightDp - 20f);
                layoutParams2.width = PandaUtils.dip2px(mContext, mWidthDp - 20f) - PandaUtils.dip2px(mContext, mHeightDp - 20f) * 3 / 2;
                layoutParams2.setMargins(PandaUtils.dip2px(mContext, 10f), PandaUtils.dip2px(mContext, 10f), PandaUtils.dip2px(mContext, 10f), PandaUtils.dip2px(mContext, 10f));
                layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                rl_native_artical.setLayoutParams(layoutParams2);
            }
        }
        // The description is shown in the title view; a null or empty description falls back to a
        // fixed prompt string.
        if (!TextUtils.isEmpty(mUnifiedAdInfo.getDesc())) {
            tv_native_title.setText(mUnifiedAdInfo.getDesc());
        } else {
            tv_native_title.setText("点击查看详情");
        }

        if (!TextUtils.isEmpty(mUnifiedAdInfo.getIconUrl())) {
            Glide.with(mContext).load(mUnifiedAdInfo.getIconUrl()).into(iv_native_ad_logo);
        }
        // Image choice order: the main image URL, then the first entry of the image list, then a
        // bundled placeholder drawable.
        if (!TextUtils.isEmpty(mUnifiedAdInfo.getImgUrl())) {
            Glide.with(mContext).load(mUnifiedAdInfo.getImgUrl()).into(iv_native_img);
        } else {
            if (!mUnifiedAdInfo.getImgList().isEmpty()) {
                Glide.with(mContext).load(mUnifiedAdInfo.getImgList().get(0)).into(iv_native_img);
            } else {
                Glide.with(mContext).load(R.drawable.ytad_no_banner).into(iv_native_img);
            }
        }

        // The whole container is the only view registered as clickable with the network, so a tap
        // anywhere on it counts as an ad click.
        List<View> vlist = new ArrayList<>();
        vlist.add(mAdView);
        mUnifiedAdInfo.bindAdToView(mContext, mAdView, vlist);
        iv_native_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dislike is forwarded only if the mediation SDK registered a callback, with
                // position 0, an empty reason and true as fixed arguments.
                if (mDislikeInteractionCallback != null){
                    mDislikeInteractionCallback.onSelected(0,"", true);
                }
            }
        });
        // Clearing first keeps the list at one entry even when renderView runs again after a
        // reload.
        wmNativeAdDataList.clear();
        // Express-style data object: the bound container is the finished ad view, so the
        // self-render getters return empty strings or null and the media and binding methods do
        // nothing.
        WMNativeAdData view = new WMNativeAdData() {
            @Override
            public int getInteractionType() {
                return 0;
            }

            @Override
            public boolean isExpressAd() {
                return true;
            }

            @Override
            public View getExpressAdView() {
                if (mUnifiedAdInfo != null){
                    return mAdView;
                }
                return null;
            }

            @Override
            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
                mDislikeInteractionCallback = dislikeInteractionCallback;
            }

            @Override
            public int getAdPatternType() {
                return 0;
            }

            @Override
            public int getNetworkId() {
                // The network id is taken from the adapter's own getChannelId.
                return getChannelId();
            }

            @Override
            public boolean isNativeDrawAd() {
                return false;
            }

            @Override
            public List<String> getImageUrlList() {
                return null;
            }

            @Override
            public Bitmap getAdLogo() {
                return null;
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public String getDesc() {
                return "";
            }

            @Override
            public String getIconUrl() {
                return "";
            }

            @Override
            public View getAdChoice() {
                return null;
            }

            @Override
            public String getCTAText() {
                return "";
            }

            @Override
            public void startVideo() {

            }

            @Override
            public void stopVideo() {

            }

            @Override
            public void pauseVideo() {

            }

            @Override
            public void resumeVideo() {

            }

            @Override
            public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

            }

            @Override
            public void render() {
                // Render reports success with a zero width and height and then records the show of
                // the first data object; neither happens before an ad has loaded.
                if (mUnifiedAdInfo != null) {
                    if (mNativeAdInteractionListener != null) {
                        mNativeAdInteractionListener.onADRenderSuccess(getAdInFo(), mAdView, 0, 0);
                    }
                    if (!wmNativeAdDataList.isEmpty()) {
                        callNativeAdShow(wmNativeAdDataList.get(0));
                    }
                }
            }

            @Override
            public void destroy() {

            }

            @Override
            public void bindMediaView(Context context, ViewGroup viewGroup) {

            }

            @Override
            public void bindImageViews(Context context, List<ImageView> list, int i) {

            }

            @Override
            public void bindViewForInteraction(Context context, View view, List<View> list, List<View> list1, View view1) {

            }

            @Override
            public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
                mNativeAdInteractionListener = nativeAdInteractionListener;
            }

            @Override
            public void setDownloadListener(AppDownloadListener appDownloadListener) {

            }

            @Override
            public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {

            }

            @Override
            public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {

            }
        };
        wmNativeAdDataList.add(view);
        // Load success is announced only after the view is bound and the list holds its entry, so
        // the list is not empty when the SDK reads it.
        callLoadSuccess(wmNativeAdDataList);
    }


    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            this.mContext = context;
            // Clearing the old info makes isReady false until the new request delivers an ad.
            mUnifiedAdInfo = null;
            final String placementId = (String) serverExtra.get("placementId");
            mWidthDp = 340f;
            // Height 0 means renderView keeps the XML sizes unless localExtra supplies a height.
            mHeightDp = 0;
            if (localExtra != null) {
                try {
                    Object width = localExtra.get("ad_key_width");
                    // Values must be Integers; any other type throws in the cast, and the catch
                    // below restores both defaults, so a bad height also discards a good width
                    // already read.
                    if (width != null && ((Integer) width != 0)) {
                        mWidthDp = Float.parseFloat(String.valueOf(width));
                    }
                    Object height = localExtra.get("ad_key_height");
                    if (height != null && ((Integer) height != 0)) {
                        mHeightDp = Float.parseFloat(String.valueOf(height));
                    }
                } catch (Exception e) {
                    mWidthDp = 340f;
                    mHeightDp = 0;
                }
            }

            // The container is inflated once per context and reused across loads from that context.
            // It is detached from any previous parent first, because a view can have only one parent.
            if (mAdView == null || mAdView.getContext() != context) {
                mAdView = (UnifiedADContainer) View.inflate(context, R.layout.bwt_uads_flow_container, null);
            }
            if (mAdView.getParent() != null) {
                ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            }
            // The context must be an Activity; any other context throws here, and the outer catch
            // reports a load failure.
            mUnifiedAD = new UnifiedAD((Activity) context);
            mUnifiedAD.setAdId(placementId);
            mUnifiedAD.setAdListener(new UnifiedADListener() {
                @Override
                public void onADLoaded(UnifiedAdInfo adInfo) {
                    if (adInfo != null) {
                        mUnifiedAdInfo = adInfo;
                        // The bid is reported before renderView, which ends with callLoadSuccess.
                        // The price is read once the ad has loaded and is reported as the bid only
                        // when getBiddingType() is 1.
                        if (getBiddingType() == 1) {
                            price = mUnifiedAD.getBidPrice();
                            callLoadBiddingSuccess(new BidPrice(price+""));
                        }
                        renderView();
                    }
                }

                @Override
                public void onAdFailed(AdError error) {
                    super.onAdFailed(error);
                    // The network's error code and message are passed through unchanged.
                    WMAdapterError bError = new WMAdapterError(error.errorCode(), error.errorMsg());
                    callLoadFail(bError);
                }

                @Override
                public void onAdClick(UnifiedAdInfo info, String s) {
                    // A click is reported both to the SDK's interaction listener and through
                    // callNativeAdClick for the first data object.
                    if (mNativeAdInteractionListener != null) {
                        mNativeAdInteractionListener.onADClicked(getAdInFo());

                    }
                    if (!wmNativeAdDataList.isEmpty()) {
                        callNativeAdClick(wmNativeAdDataList.get(0));

                    }
                }

                @Override
                public void onAdClose(UnifiedAdInfo info) {

                }

                @Override
                public void onAdExpose(UnifiedAdInfo info) {

                }
            });
            mUnifiedAD.loadAd();

        } catch (Throwable e) {

            // Any exception during setup, such as a non-String placementId or a non-Activity
            // context, becomes a load failure with the adapter load error code.
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
            callLoadFail(error);
        }

    }

    @Override
    public void notifyBiddingResult(boolean isWinner, String winnerPrice) {
        // winnerPrice must be integer text for parseInt; no notice is sent before a UnifiedAD
        // request has been created.
        if (mUnifiedAD != null) {
            if (isWinner) {
                //竞胜通知
                mUnifiedAD.sendWinNotice(Integer.parseInt(winnerPrice));
            } else {
                //竞败通知
                mUnifiedAD.sendLossNotice(Integer.parseInt(winnerPrice));
            }
        }
    }

    @Override
    public boolean isReady() {
        // Ready once onADLoaded has stored non-null info; each loadAd resets this to false first.
        return mUnifiedAdInfo != null;
    }

    @Override
    public void destroyAd() {

    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return wmNativeAdDataList;
    }
}
