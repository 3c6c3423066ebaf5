/*
 * Adapts the network's native feed ad to the mediation layer's native-ad interface as an express
 * ad. loadAd builds a NativeAd that asks for one ad, and its listener turns the first received
 * NativeAdInfo into a single WMNativeAdData, stores it in wmNativeAdDataList and reports load
 * success. That data object and the listener share the adapter's fields: render shows the stored
 * ad inside relativeLayout, and the interaction and dislike listeners that the host sets on the
 * data object are later invoked from the SDK's click, expose and close callbacks. In bidding mode
 * the SDK's bid price is reported before load success, and notifyBiddingResult passes the auction
 * price back as a win or loss notice.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvaza.top.AdUtil;
import com.solvaza.top.NativeAd;
import com.solvaza.top.NativeAdListener;
import com.solvaza.top.ad.bean.NativeAdInfo;
import com.solvaza.top.exception.AdError;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BWTAdsFlowAdapter extends WMCustomNativeAdapter {

    /**
     * Bid price read from the NativeAd when an ad arrives, only in bidding mode.
     */
    private int price;
    /**
     * The current ad; null until a non-empty receive, and cleared at the start of each load and by
     * the data object's destroy, so isReady follows it.
     */
    private NativeAdInfo mNativeAdInfo;
    private NativeAd mNativeAd;
    /**
     * Container that render passes to AdUtil.showNaiveAd; also handed to onADRenderSuccess as the
     * rendered view.
     */
    private RelativeLayout relativeLayout;
    /**
     * Set by the host through the data object; click and expose callbacks forward to it only when
     * it is non-null.
     */
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;
    /**
     * Holds at most one item because it is cleared before each add; getNativeAdDataList returns
     * this same list object.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();

    @Override
    public void loadAd(final Context context, final Map<String, Object> localExtras, Map<String, Object> serverExtras) {

        try {

            // Dropping the previous ad first makes isReady false while the new request is in
            // flight.
            mNativeAdInfo = null;
            // A non-string "placementId" throws ClassCastException, which the outer catch reports
            // as a load failure.
            final String codeId = (String) serverExtras.get("placementId");

            if (localExtras != null) {
                try {
                    // The inner catch swallows any exception from these size extras, such as a
                    // non-Integer value failing the cast, so they can never fail the load.
                    if (localExtras.get("ad_key_width") != null && (Integer) localExtras.get("ad_key_width") != 0) {
                        Float.parseFloat(String.valueOf(localExtras.get("ad_key_width")));
                    }

                    if (localExtras.get("ad_key_height") != null && (Integer) localExtras.get("ad_key_height") != 0) {
                        Float.parseFloat(String.valueOf(localExtras.get("ad_key_height")));
                    }
                } catch (java.lang.Exception exception) {
                }
            }

            // The context is cast to Activity; any other Context type throws and is reported as a
            // load failure by the outer catch.
            relativeLayout = new RelativeLayout((Activity) context);
            mNativeAd = new NativeAd((Activity) context);
            mNativeAd.setAdId(codeId);
            // One ad is requested, and onAdReceive uses only the first item of the list.
            mNativeAd.setNativeAdCount(1);

            mNativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onAdReceive(final List<NativeAdInfo> list) {
                    // With an empty list nothing is reported, neither success nor failure.
                    if (!list.isEmpty()) {
                        mNativeAdInfo = list.get(0);
                        // A bidding type of 1 means bidding: the SDK's price is reported first,
                        // for example 350 becomes BidPrice("350"), and callLoadSuccess follows
                        // below.
                        if (getBiddingType() == 1) {
                            price = mNativeAd.getBidPrice();
                            callLoadBiddingSuccess(new BidPrice("" + price));
                        }
                        wmNativeAdDataList.clear();
                        WMNativeAdData wmNativeAdData = new WMNativeAdData() {
                            @Override
                            public boolean isExpressAd() {
                                // As an express ad the view comes ready-made from
                                // getExpressAdView, so the text and image getters return empty
                                // strings or null and the bind methods do nothing.
                                return true;
                            }

                            @Override
                            public View getExpressAdView() {
                                if (mNativeAdInfo != null){
                                    // Returns null once destroy has released and cleared
                                    // mNativeAdInfo.
                                    return mNativeAdInfo.getNativeExpressAdView(null);
                                }
                                return null;
                            }

                            @Override
                            public boolean isNativeDrawAd() {
                                return false;
                            }

                            @Override
                            public String getTitle() {
                                return "";
                            }

                            @Override
                            public String getCTAText() {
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
                            public List<String> getImageUrlList() {
                                return null;
                            }

                            @Override
                            public void bindViewForInteraction(Context context, View clickView, List<View> clickViewList, List<View> creativeViewList, View directDownloadView) {

                            }

                            @Override
                            public void render() {
                                // The express view is tagged "nativeAd", then AdUtil.showNaiveAd
                                // draws the ad into relativeLayout; nothing is drawn after
                                // destroy.
                                if (mNativeAdInfo != null) {
                                    if (mNativeAdInfo.getNativeExpressAdView(null) != null) {
                                        mNativeAdInfo.getNativeExpressAdView(null).setTag("nativeAd");
                                        //在view上添加一个标识
                                    }
                                    AdUtil.showNaiveAd(relativeLayout, mNativeAdInfo);
                                }
                            }

                            @Override
                            public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {

                            }

                            @Override
                            public void destroy() {
                                // Releasing and nulling the info here makes isReady false and
                                // getExpressAdView return null; the adapter's own destroyAd does
                                // nothing.
                                if (mNativeAdInfo != null) {
                                    mNativeAdInfo.release();
                                    mNativeAdInfo = null;
                                }
                            }

                            @Override
                            public int getInteractionType() {
                                return 0;
                            }

                            @Override
                            public View getAdChoice() {
                                return null;
                            }

                            @Override
                            public Bitmap getAdLogo() {
                                return null;
                            }

                            @Override
                            public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {

                            }

                            @Override
                            public int getNetworkId() {
                                // Reports the channel id of this adapter as the network id.
                                return getChannelId();
                            }

                            @Override
                            public int getAdPatternType() {
                                return 0;
                            }

                            @Override
                            public void bindImageViews(Context context, List<ImageView> list, int i) {

                            }

                            @Override
                            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
                                // Stored on the adapter so the listener's onAdClose can reach it;
                                // a later call replaces an earlier one.
                                mDislikeInteractionCallback = dislikeInteractionCallback;
                            }

                            @Override
                            public void setDownloadListener(AppDownloadListener appDownloadListener) {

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
                            public void bindMediaView(Context context, ViewGroup containerView) {

                            }

                            @Override
                            public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

                            }

                            @Override
                            public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
                                mNativeAdInteractionListener = nativeAdInteractionListener;
                            }
                        };
                        wmNativeAdDataList.add(wmNativeAdData);
                        callLoadSuccess(wmNativeAdDataList);

                    }
                }

                @Override
                public void onAdFailed(AdError adError) {
                    // The SDK's error code and message are passed through unchanged.
                    WMAdapterError wmAdapterError = new WMAdapterError(adError.errorCode(), adError.errorMsg());
                    callLoadFail(wmAdapterError);
                }

                @Override
                public void onAdClick(NativeAdInfo nativeAdInfo) {
                    // The host's listener is told first, then the mediation layer with the single
                    // data item; with no item, that second step is skipped.
                    if (mNativeAdInteractionListener != null) {
                        mNativeAdInteractionListener.onADClicked(getAdInFo());
                    }
                    if (!wmNativeAdDataList.isEmpty()) {
                        callNativeAdClick(wmNativeAdDataList.get(0));
                    }
                }

                // This two-argument click overload reports nothing; only the one-argument form
                // counts clicks.
                @Override
                public void onAdClick(NativeAdInfo nativeAdInfo, String s) {

                }

                @Override
                public void onAdExpose(NativeAdInfo nativeAdInfo) {
                    if (mNativeAdInteractionListener != null) {
                        mNativeAdInteractionListener.onADExposed(getAdInFo());
                        // Exposure also reports render success, with relativeLayout as the view
                        // and 0 for both sizes.
                        mNativeAdInteractionListener.onADRenderSuccess(getAdInFo(), relativeLayout, 0, 0);
                    }
                    if (!wmNativeAdDataList.isEmpty()) {
                        callNativeAdShow(wmNativeAdDataList.get(0));
                    }
                }

                @Override
                public void onAdClose(NativeAdInfo nativeAdInfo) {
                    if (mDislikeInteractionCallback != null) {
                        // Closing is reported as a dislike choice with position 0, an empty reason
                        // and true.
                        mDislikeInteractionCallback.onSelected(0, "",true);
                    }
                }

                @Override
                public void onRenderFailed(NativeAdInfo nativeAdInfo, AdError adError) {
                    WMAdapterError wmAdapterError = new WMAdapterError(adError.errorCode(), adError.errorMsg());
                    // A render failure is reported as a show error, not as a load failure.
                    callNativeAdShowError(wmAdapterError);
                }
            });
            // The listener is attached before loading starts, so this request's results reach it.
            mNativeAd.loadAd();

        } catch (Throwable throwable) {
            // Any throwable during setup, such as the casts above, becomes a load failure with the
            // adapter-load code and the throwable's message.
            WMAdapterError wmAdapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
            callLoadFail(wmAdapterError);
        }

    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price) {
        // Before any loadAd there is no NativeAd and the notice is skipped.
        if (mNativeAd != null) {
            if (isWin) {
                // The price string must be a whole number; text such as "3.5" makes parseInt
                // throw, and nothing here catches it.
                mNativeAd.sendWinNotice(Integer.parseInt(price));
            } else {
                mNativeAd.sendLossNotice(Integer.parseInt(price));
            }
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return wmNativeAdDataList;
    }

    @Override
    public void destroyAd() {
    }

    @Override
    public boolean isReady() {
        // True from a non-empty receive until the data object's destroy or the next loadAd.
        return mNativeAdInfo != null;
    }

}
