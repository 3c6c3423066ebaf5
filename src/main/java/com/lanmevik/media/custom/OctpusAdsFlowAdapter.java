/*
 * Adapts an Octopus native ad into the mediation SDK's custom native adapter as a single express
 * ad. loadAd builds a RelativeLayout container, creates a NativeAd with a load listener and starts
 * loading. When a response arrives, it is bound into that container, and one WMNativeAdData
 * wrapper that exposes the container as its express view is put in wmNativeAdDataList and passed
 * to callLoadSuccess. The bound view's event listener and the wrapper's render() share
 * mNativeAdInteractionListener, mDislikeInteractionCallback and isShowReported, so the show is
 * reported once per response. Bidding results and destroy() later act on the same mNativeAd.
 */
package com.lanmevik.media.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OctpusAdsFlowAdapter extends WMCustomNativeAdapter {

    /**
     * Replaced on each loadAd; isReady, notifyBiddingResult and the wrapper's destroy() all act on
     * the latest instance.
     */
    private NativeAd mNativeAd;
    /**
     * Stays null until the host calls the wrapper's setInteractionListener, so every event path
     * checks it before use.
     */
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;
    /**
     * Holds at most one wrapper, because it is cleared before each add. This same list object is
     * handed to callLoadSuccess and returned by getNativeAdDataList.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();
    /**
     * One-shot guard for callNativeAdShow, shared by onADExposed and render(); it is reset to
     * false for each new response.
     */
    private boolean isShowReported;

    private float viewWidth;
    private float viewHeight;
    /**
     * Container the response is bound into; the wrapper also returns it as its express view and
     * render target.
     */
    RelativeLayout relativeLayout;

    @Override
    @SuppressLint("MissingPermission")
    public void loadAd(final Context context, final Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            //获取服务器下发的自定义平台必须的参数，比如：appid、placementid、apikey
            final String appId = (String) serverExtra.get("placementId");
            // Defaults are 340 wide and 0 high. Only non-zero ad_key_width and ad_key_height
            // values from localExtra replace them.
            viewWidth = 340;
            viewHeight = 0;
            if (localExtra != null) {
                try {
                    Object objWidth = localExtra.get("ad_key_width");
                    // The cast requires an Integer. For example, with width 360 and height given
                    // as a String, width first becomes 360.0f, then the height cast throws, and
                    // the catch resets both values to 340 and 0.
                    if (objWidth != null && (Integer) objWidth != 0) {
                        // Goes through String.valueOf, so Integer 360 becomes "360" and then
                        // 360.0f.
                        viewWidth = Float.parseFloat(String.valueOf(objWidth));
                    }
                    Object objHeight = localExtra.get("ad_key_height");
                    if (objHeight != null && (Integer) objHeight != 0) {
                        viewHeight = Float.parseFloat(String.valueOf(objHeight));
                    }
                } catch (Exception e) {
                    viewWidth = 340;
                    viewHeight = 0;
                }

            }

            // The context must be an Activity. Any other Context throws here, and the outer catch
            // reports it through callLoadFail with ERROR_AD_ADAPTER_LOAD.
            relativeLayout = new RelativeLayout((Activity) context);
            // Clearing here keeps isReady false while the new load is in flight.
            wmNativeAdDataList.clear();

            mNativeAd = new NativeAd(context, appId, new NativeAdListener() {
                @Override
                public void onAdLoaded(NativeAdResponse response) {

                    // When getBiddingType() is 1, the response price is reported as a string
                    // before load success, so a price of 120 becomes BidPrice "120".
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice("" + response.getPrice()));
                    }

                    // Events from the bound container come back through the listener below and are
                    // forwarded both to the host listener and to the base adapter.
                    response.bindView(relativeLayout, new NativeAdEventListener() {
                        @Override
                        public void onADExposed() {
                            //广告展示回调
                            if (mNativeAdInteractionListener != null) {
                                mNativeAdInteractionListener.onADExposed(getAdInFo());
                            }
                            // The list is filled only after bindView returns, so an exposure
                            // before that finds it empty and leaves the show for render() to
                            // report.
                            if (!isShowReported && !wmNativeAdDataList.isEmpty()) {
                                isShowReported = true;
                                callNativeAdShow(wmNativeAdDataList.get(0));
                            }
                        }

                        @Override
                        public void onAdClick() {
                            //广告点击回调
                            if (mNativeAdInteractionListener != null) {
                                mNativeAdInteractionListener.onADClicked(getAdInFo());
                            }
                            if (!wmNativeAdDataList.isEmpty()) {
                                // Clicks have no one-shot guard, so each click is reported against
                                // the single wrapper.
                                callNativeAdClick(wmNativeAdDataList.get(0));
                            }
                        }

                        @Override
                        public void onAdRenderFailed(int errorCode) {
                            //广告渲染失败回调
                            WMAdapterError e2 = new WMAdapterError(errorCode, "Octpus Flow Error");
                            // A render failure after binding is reported to the base adapter as a
                            // load failure, carrying the Octopus error code.
                            callLoadFail(e2);
                        }

                        @Override
                        public void onAdClose() {
                            if (mDislikeInteractionCallback != null) {
                                // A close is passed to the host as a dislike selection with
                                // position 0, an empty string and true.
                                mDislikeInteractionCallback.onSelected(0, "", true);
                            }
                        }
                    });
                    // Dropping any earlier wrapper and resetting the guard makes each response
                    // start with one fresh entry and an unreported show.
                    wmNativeAdDataList.clear();
                    isShowReported = false;
                    // Express-only wrapper: the text, image and video getters return empty values,
                    // and the binding and video methods do nothing, because the content lives in
                    // the bound container.
                    WMNativeAdData nativeAdData = new WMNativeAdData() {
                        @Override
                        public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
                            mNativeAdInteractionListener = nativeAdInteractionListener;
                        }

                        @Override
                        public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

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
                        public List<String> getImageUrlList() {
                            return null;
                        }

                        @Override
                        public List<WMImage> getImageList() {
                            return null;
                        }

                        @Override
                        public String getIconUrl() {
                            return "";
                        }

                        @Override
                        public String getCTAText() {
                            return "";
                        }

                        @Override
                        public int getInteractionType() {
                            return 0;
                        }

                        @Override
                        public void setDownloadListener(AppDownloadListener appDownloadListener) {

                        }

                        @Override
                        public void resumeVideo() {

                        }

                        @Override
                        public void pauseVideo() {

                        }

                        @Override
                        public void startVideo() {

                        }

                        @Override
                        public void stopVideo() {

                        }

                        @Override
                        public int getAdPatternType() {
                            return 0;
                        }

                        @Override
                        public int getNetworkId() {
                            // Reports the channel id that the base adapter was configured with.
                            return getChannelId();
                        }

                        @Override
                        public boolean isExpressAd() {
                            return true;
                        }

                        @Override
                        public View getExpressAdView() {
                            if (relativeLayout != null) {
                                return relativeLayout;
                            }
                            return null;
                        }


                        @Override
                        public void render() {

                            View layout = relativeLayout;
                            if (layout != null) {
                                layout.setTag("nativeAd");
                                if (mNativeAdInteractionListener != null) {
                                    // Render success passes 0 and 0 as the size rather than
                                    // viewWidth and viewHeight.
                                    mNativeAdInteractionListener.onADRenderSuccess(getAdInFo(), relativeLayout, 0, 0);
                                }
                                if (!isShowReported && !wmNativeAdDataList.isEmpty()) {
                                    // Whichever of render and onADExposed comes first reports the
                                    // show for this list entry.
                                    isShowReported = true;
                                    callNativeAdShow(wmNativeAdDataList.get(0));
                                }
                            }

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
                        public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
                            // The activity argument is ignored; only the callback is kept, for
                            // onAdClose to use.
                            mDislikeInteractionCallback = dislikeInteractionCallback;
                        }

                        @Override
                        public boolean isNativeDrawAd() {
                            return false;
                        }

                        @Override
                        public void destroy() {
                            if (mNativeAd != null) {
                                // Releases the shared NativeAd; the adapter's own destroyAd does
                                // not release it, so cleanup runs through this wrapper.
                                mNativeAd.destroy();
                            }
                        }

                        @Override
                        public void bindImageViews(Context context, List<ImageView> imageViews, int i) {

                        }

                        @Override
                        public void bindMediaView(Context context, ViewGroup viewGroup) {

                        }

                        @Override
                        public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {

                        }

                        @Override
                        public void bindViewForInteraction(Context context, View view, List<View> list, List<View> list1, View view1) {

                        }
                    };
                    wmNativeAdDataList.add(nativeAdData);
                    // Load success is reported only after the wrapper is in the list, so the host
                    // receives a one-entry list.
                    callLoadSuccess(wmNativeAdDataList);
                }

                @Override
                public void onAdFailed(int errorCode) {
                    callLoadFail(new WMAdapterError(errorCode, "Octpus Flow Error"));
                }
            });
            // Set before loadAd so the setting applies to this request.
            mNativeAd.openAdInNativeBrowser(true);
            mNativeAd.loadAd();
        } catch (Throwable e) {
            // Catching Throwable also covers cast failures and errors thrown by the SDK
            // constructor. The exception message becomes the error text.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public boolean isReady() {
        // True once onAdLoaded has published the wrapper for this load.
        return mNativeAd != null && !wmNativeAdDataList.isEmpty();
    }

    @Override
    public void destroyAd() {

    }

    @Override
    public void notifyBiddingResult(boolean isWin, String winnerPrice) {
        // Does nothing when loadAd never created an ad.
        if (mNativeAd != null) {
            if (isWin) {
                // winnerPrice must be an integer string: "150" is sent as 150, while "1.5" throws
                // NumberFormatException, which this method does not catch.
                mNativeAd.sendWinNotice(Integer.parseInt(winnerPrice));
            } else {
                // The loss notice sends the parsed price with the fixed values "1002" and "OTHER".
                mNativeAd.sendLossNotice(Integer.parseInt(winnerPrice), "1002", "OTHER");
            }
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the live list rather than a copy, so a later load's clear() empties what the
        // host holds.
        return wmNativeAdDataList;
    }

}
