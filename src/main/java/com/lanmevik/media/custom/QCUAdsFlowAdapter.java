/*
 * Wraps the network's mixed native ad as a self-rendered native ad for the mediation framework.
 * loadAd reads the size from local extras and requests an ad. On load it swaps the new ad into
 * mNativeAd, destroys the previous one, registers event forwarding, and publishes one
 * WMNativeAdData in wmNativeAdDataList; an express ad is reported as a load failure instead. The
 * ad data reads its fields from mNativeAd at each call, and connectAdToView wraps the app's
 * rendered layout in a NativeAdView for the SDK. Impressions and clicks go both to the listener
 * the app registered and to the framework.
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

import com.bumptech.glide.Glide;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.api.YdSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.AdManager;

public class QCUAdsFlowAdapter extends WMCustomNativeAdapter {
    /**
     * The ad data built on the latest non-express load. connectAdToView also passes it to the
     * app's render.
     */
    private WMNativeAdData wmNativeAdData;
    /**
     * The currently loaded ad. Each load replaces it and destroyAd nulls it, so isReady and every
     * ad-data getter depend on it.
     */
    private NativeAd mNativeAd;
    private int price;
    /**
     * Wrapper view created in connectAdToView, but only when a container is passed.
     */
    private NativeAdView nativeAdView;
    /**
     * Taken from ad_key_width when present and non-zero, otherwise 340. It is sent to the SDK as
     * the express width.
     */
    private float viewWidth;
    private float viewHeight;
    /**
     * Stored by the ad data's setter and called from the impression and click events.
     */
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;
    /**
     * Stored by the ad data's setter and called when the ad reports a close.
     */
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;
    /**
     * Holds at most one entry, because each non-express load clears and refills it. Event
     * callbacks report against its first element.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();


    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A missing serverExtra map or a non-String value throws, and the outer catch turns
            // that into a load failure.
            String placementId = (String) serverExtra.get("placementId");
            // These defaults are also restored if reading the extras fails.
            viewWidth = 340;
            viewHeight = 0.0f;
            if (localExtra != null) {
                try {
                    Object viewWidthObj = localExtra.get("ad_key_width");
                    if (viewWidthObj != null) {
                        // The extras must be Integer objects. A zero keeps the default, and any
                        // other type throws ClassCastException, which the inner catch turns back
                        // into the defaults. For example, ad_key_width 360 gives viewWidth 360.0f,
                        // while 0 leaves it at 340.
                        if ((Integer) viewWidthObj != 0) {
                            viewWidth = Float.parseFloat(String.valueOf(viewWidthObj));
                        }
                    }
                    Object viewHeightObj = localExtra.get("ad_key_height");
                    if (viewHeightObj != null) {
                        if ((Integer) viewHeightObj != 0) {
                            viewHeight = Float.parseFloat(String.valueOf(viewHeightObj));
                        }
                    }
                } catch (Exception e) {
                    viewWidth = 340;
                    viewHeight = 0.0f;
                }
            }
            AdParams nativeAdParams = new AdParams.Builder(placementId)
                    .setExpressWidth(viewWidth).build();
            // The listener below is the only path by which results reach the framework.
            YdSDK.loadMixNative(context, nativeAdParams, new NativeLoadListener() {
                @Override
                public void onNativeAdLoaded(NativeAd ad) {
                    // Keeps the previous ad so it can be destroyed after the new one has been
                    // stored.
                    NativeAd nativeAd  = mNativeAd;
                    mNativeAd = ad;


                    // Bidding type 1 reports the new ad's eCPM, converted to a string, as the bid
                    // price before success or failure is sent.
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(ad.getECPM() + ""));
                    }
                    if (nativeAd != null){
                        nativeAd.destroy();
                    }
                    // Only non-express ads are wrapped. An express ad stays in mNativeAd but is
                    // reported through callLoadFail with a fixed code and message.
                    if (!mNativeAd.isNativeExpress()) {
                        // Registers impression, click, close and failure forwarding on the new ad
                        // before the ad data is rebuilt.
                        setNativeEvent(mNativeAd);
                        // Clearing first keeps the list at one entry per load.
                        wmNativeAdDataList.clear();
                        wmNativeAdData = new WMNativeAdData() {

                            @Override
                            public View getAdChoice() {
                                return null;
                            }

                            @Override
                            public String getTitle() {
                                // Text fields are read from mNativeAd at call time, so after a
                                // later load they describe the newer ad.
                                return mNativeAd.getAdMaterial().getTitle();
                            }

                            @Override
                            public String getDesc() {
                                return mNativeAd.getAdMaterial().getDescription();
                            }

                            @Override
                            public int getNetworkId() {
                                return getChannelId();
                            }

                            @Override
                            public String getCTAText() {
                                return mNativeAd.getAdMaterial().getCallToAction();
                            }

                            @Override
                            public boolean isExpressAd() {
                                return false;
                            }

                            @Override
                            public boolean isNativeDrawAd() {
                                return false;
                            }

                            @Override
                            public void pauseVideo() {

                            }

                            @Override
                            public void resumeVideo() {

                            }

                            @Override
                            public void startVideo() {

                            }

                            @Override
                            public void stopVideo() {

                            }

                            @Override
                            public View getExpressAdView() {
                                return null;
                            }

                            @Override
                            public void render() {

                            }

                            @Override
                            public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
                                // A null argument is ignored and the previously stored listener
                                // stays in place.
                                if (nativeAdInteractionListener != null) {
                                    mNativeAdInteractionListener = nativeAdInteractionListener;
                                }
                            }

                            @Override
                            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
                                // A null argument is ignored and the previously stored callback
                                // stays in place.
                                if (dislikeInteractionCallback != null) {
                                    mDislikeInteractionCallback = dislikeInteractionCallback;
                                }
                            }

                            @Override
                            public void setDownloadListener(AppDownloadListener appDownloadListener) {

                            }

                            @Override
                            public int getInteractionType() {
                                // Returns 1 when the material carries app info with a non-empty
                                // app name, otherwise 0. getAppInfo uses the same test.
                                if (mNativeAd.getAdMaterial().getAdAppInfo() != null && !TextUtils.isEmpty(mNativeAd.getAdMaterial().getAdAppInfo().getAppName())) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }

                            @Override
                            public int getAdPatternType() {
                                // Maps the network's ad type to the framework's pattern type: 0 to
                                // 0, 1 to 1, 2 to 3, 3 to 4, and any other value to 0.
                                // connectAdToView passes the result to createView.
                                if (mNativeAd.getAdMaterial().getAdType() == 0) {
                                    return 0;
                                } else if (mNativeAd.getAdMaterial().getAdType() == 1) {
                                    return 1;
                                } else if (mNativeAd.getAdMaterial().getAdType() == 2) {
                                    return 3;
                                } else if (mNativeAd.getAdMaterial().getAdType() == 3) {
                                    return 4;
                                } else {
                                    return 0;
                                }
                            }

                            @Override
                            public void bindImageViews(Context context, List<ImageView> list, int i) {
                                // Loads the main image into every given view. Without one, the
                                // first URL of the image list goes into every view, and with
                                // neither the views are left unchanged. Loads go through the
                                // application context rather than the passed one, and the int
                                // argument is not read.
                                if (mNativeAd != null) {
                                    if (!TextUtils.isEmpty(mNativeAd.getAdMaterial().getMainImageUrl())) {
                                        for (int j = 0; j < list.size(); j++) {
                                            Glide.with(AdManager.appContext)
                                                    .load(mNativeAd.getAdMaterial().getMainImageUrl()).into(list.get(j));
                                        }
                                    } else {
                                        if (mNativeAd.getAdMaterial().getImageUrlList() != null && !mNativeAd.getAdMaterial().getImageUrlList().isEmpty()) {
                                            for (int j = 0; j < list.size(); j++) {
                                                Glide.with(AdManager.appContext)
                                                        .load(mNativeAd.getAdMaterial().getImageUrlList().get(0)).into(list.get(j));
                                            }
                                        }
                                    }

                                }
                            }

                            @Override
                            public void bindMediaView(Context context, ViewGroup viewGroup) {

                            }

                            @Override
                            public void bindViewForInteraction(Context context, View view, List<View> list, List<View> list1, View view1) {
                                NativePrepareInfo nativePrepareInfo = new NativePrepareInfo();
                                // The context is cast to Activity, so a non-Activity context
                                // throws ClassCastException here.
                                nativePrepareInfo.setActivity((Activity) context);
                                // view1 is registered as the close view. Only the first CTA view
                                // and the first click view are registered below.
                                nativePrepareInfo.setCloseView(view1);
                                if (list1 != null && list1.size() > 0) {
                                    nativePrepareInfo.setCtaView(list1.get(0));
                                }

                                if (list != null && list.size() > 0) {
                                    nativePrepareInfo.setClickView(list.get(0));
                                }

                                // Hands the views to the SDK so it can track clicks and closes on
                                // them.
                                mNativeAd.prepare(nativePrepareInfo);
                            }

                            @Override
                            public Bitmap getAdLogo() {
                                return mNativeAd.getAdMaterial().getAdLogo();
                            }

                            @Override
                            public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {

                            }

                            @Override
                            public AppInfo getAppInfo() {
                                // App info is exposed only when an app name is present; without
                                // one, the base class default is returned.
                                if (mNativeAd.getAdMaterial().getAdAppInfo() != null && !TextUtils.isEmpty(mNativeAd.getAdMaterial().getAdAppInfo().getAppName())) {
                                    return new AppInfo() {
                                        @Override
                                        public String getPrivacyUrl() {
                                            return mNativeAd.getAdMaterial().getAdAppInfo().getAppPrivacyUrl();
                                        }

                                        @Override
                                        public String getPermissionInfoUrl() {
                                            return mNativeAd.getAdMaterial().getAdAppInfo().getAppPermissionUrl();
                                        }

                                        @Override
                                        public String getPermissionInfo() {
                                            return "";
                                        }

                                        @Override
                                        public String getDeveloperName() {
                                            return mNativeAd.getAdMaterial().getAdAppInfo().getPublisher();
                                        }

                                        @Override
                                        public String getFunctionDescUrl() {
                                            return mNativeAd.getAdMaterial().getAdAppInfo().getFunctionUrl();
                                        }

                                        @Override
                                        public String getAppName() {
                                            return mNativeAd.getAdMaterial().getAdAppInfo().getAppName();
                                        }

                                        @Override
                                        public String getAppPackageName() {
                                            return "";
                                        }

                                        @Override
                                        public long getAppPackageSize() {
                                            return 0;
                                        }

                                        @Override
                                        public String getAppVersion() {
                                            return mNativeAd.getAdMaterial().getAdAppInfo().getAppVersion();
                                        }
                                    };
                                }
                                return super.getAppInfo();
                            }

                            @Override
                            public String getIconUrl() {
                                return mNativeAd.getAdMaterial().getIconUrl();
                            }

                            @Override
                            public List<WMImage> getImageList() {
                                return null;
                            }

                            @Override
                            public List<String> getImageUrlList() {
                                return mNativeAd.getAdMaterial().getImageUrlList();
                            }

                            @Override
                            public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {
                                if (wmNativeAdContainer != null) {
                                    // A container gets a fresh NativeAdView as its only child, at
                                    // full width and wrap-content height (-1 is MATCH_PARENT, -2
                                    // is WRAP_CONTENT).
                                    nativeAdView = new NativeAdView(activity);
                                    wmNativeAdContainer.removeAllViews();
                                    wmNativeAdContainer.addView(nativeAdView, new FrameLayout.LayoutParams(-1, -2));
                                }

                                // This step uses nativeAdView, so it relies on a container passed
                                // in this call or an earlier one.
                                if (wmNativeAdRender != null) {
                                    // The app's layout is created for the current pattern type and
                                    // placed to fill the wrapper. The SDK receives both the
                                    // wrapper and the layout, and the render then fills the layout
                                    // with this ad data.
                                    View layout = wmNativeAdRender.createView(activity, getAdPatternType());
                                    nativeAdView.removeAllViews();
                                    nativeAdView.addView(layout, new FrameLayout.LayoutParams(-1, -1));
                                    mNativeAd.renderAdContainer(nativeAdView, layout);
                                    wmNativeAdRender.renderAdView(layout, wmNativeAdData);
                                }
                            }

                            @Override
                            public void destroy() {

                            }

                            @Override
                            public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

                            }
                        };
                        // This is the same list instance that getNativeAdDataList returns.
                        wmNativeAdDataList.add(wmNativeAdData);
                        callLoadSuccess(wmNativeAdDataList);

                    } else {
                        WMAdapterError error = new WMAdapterError(111111, "广告位异常");
                        callLoadFail(error);
                    }

                }

                @Override
                public void onAdFailed(YdError error) {
                    // Load failures pass the network's own code and message through unchanged.
                    WMAdapterError adapterError = new WMAdapterError(error.getCode(), error.getMsg());
                    callLoadFail(adapterError);
                }
            });
        } catch (Throwable e) {
            // Any throwable during setup or request becomes a load failure with the generic
            // adapter load code.
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
            callLoadFail(error);
        }

    }


    /**
     * Forwards the ad's lifecycle events to the app listener and to the framework. The video
     * callbacks do nothing.
     */
    private void setNativeEvent(NativeAd nativeAd) {
        nativeAd.setNativeEventListener(new NativeEventListener() {
            @Override
            public void onAdVideoStart(NativeAdView nativeAdView) {
            }

            @Override
            public void onAdVideoProgress(NativeAdView nativeAdView, long progress) {
            }

            @Override
            public void onAdVideoEnd(NativeAdView nativeAdView) {

            }

            @Override
            public void onAdImpressed(NativeAdView nativeAdView) {
                // An impression is passed to the app listener with getAdInFo() and to the
                // framework via callNativeAdShow for the first list entry. The framework is
                // skipped when the list is empty.
                if (mNativeAdInteractionListener != null) {
                    mNativeAdInteractionListener.onADExposed(getAdInFo());
                }
                if (!wmNativeAdDataList.isEmpty()){
                    callNativeAdShow(wmNativeAdDataList.get(0));
                }

            }

            @Override
            public void onAdClicked(NativeAdView nativeAdView) {
                // A click follows the same two paths as an impression: the app listener first,
                // then callNativeAdClick for the first list entry.
                if (mNativeAdInteractionListener != null) {
                    mNativeAdInteractionListener.onADClicked(getAdInFo());
                }
                if (!wmNativeAdDataList.isEmpty()){
                    callNativeAdClick(wmNativeAdDataList.get(0));
                }

            }

            @Override
            public void onAdClose(NativeAdView nativeAdView) {
                if (mDislikeInteractionCallback != null) {
                    // A close is reported as a dislike selection at position 0 with an empty
                    // reason, and the boolean is passed as true.
                    mDislikeInteractionCallback.onSelected(0, "", true);
                }
            }

            @Override
            public void onAdFailed(NativeAdView nativeAdView, YdError error) {
                // Show failures carry the network's own code and message to the framework.
                WMAdapterError adapterError = new WMAdapterError(error.getCode(), error.getMsg());

                callNativeAdShowError(wmNativeAdDataList.get(0), adapterError);
            }
        });
    }

    @Override
    public void destroyAd() {
        // Destroys and clears the current ad, which makes isReady false. The list and the ad data
        // are left as they are.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the field itself rather than a copy, so a later load clears and refills the same
        // instance.
        return wmNativeAdDataList;
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on whether an ad is stored, not on the ad's type.
        return mNativeAd != null;
    }
}
