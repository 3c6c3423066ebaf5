/*
 * Adapts a mixed native ad from the YdSDK network to the mediation SDK's native ad contract.
 * loadAd reads the slot id and an optional width, then requests an ad. When one arrives, it is
 * swapped into mNativeAd and its events are wired by setNativeEvent. One WMNativeAdData is then
 * published: either an express wrapper whose view the network renders into relativeLayout, or,
 * through inflateAd, a self-render wrapper whose getters read the ad's material on each call. Both
 * wrappers share the adapter's listener fields, the data list and the isShowReported flag, so a
 * show is reported at most once per load whether render() or the impression event comes first.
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

/**
 * Holds at most one loaded ad at a time; a new load destroys the previous ad only after the new
 * one is in place.
 */
public class QCAdsFlowAdapter extends WMCustomNativeAdapter {
    /**
     * The current ad; null before the first load and after destroyAd() or the express wrapper's
     * destroy(), which is exactly what isReady() tests.
     */
    private NativeAd mNativeAd ;
    /**
     * Cleared and refilled with one wrapper per successful load; the same list object goes to
     * callLoadSuccess and is returned by getNativeAdDataList, and the event listener reads its
     * first item.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();
    /**
     * Reset to false on every load and set by whichever of render() and onAdImpressed reports the
     * show first.
     */
    private boolean isShowReported;
    private int price;
    /**
     * View the network renders into, built in the express load path or in connectAdToView for
     * self-render ads.
     */
    private NativeAdView nativeAdView;
    /**
     * Root returned by the express wrapper's getExpressAdView; recreated on each loadAd call from
     * the context, which must be an Activity.
     */
    private RelativeLayout relativeLayout;

    private WMNativeAdData wmNativeAdData;

    /**
     * Set through the wrappers and read by the event listener when an event fires, so events only
     * reach the app after it has called setInteractionListener.
     */
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;

    /**
     * Requested express width; stays 340 unless the local extras carry a non-zero integer width.
     */
    private float viewWidth ;
    private float viewHeight ;
    @Override
    public void loadAd(final Context context, final Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {

            // A missing server map or a non-String placementId throws here, and the outer catch
            // turns that into a load failure.
            String slotId = (String) serverExtra.get("placementId");
            viewWidth = 340;
            viewHeight = 0;
            if(localExtra != null){
                try{
                    Object width = localExtra.get("ad_key_width");
                    // The (int) cast needs an Integer; any other type throws and the catch below
                    // restores both defaults, so an Integer 360 gives 360.0f but a Long 360 falls
                    // back to 340.
                    if(width != null && (int)width != 0){
                        viewWidth = Float.parseFloat(String.valueOf(width));
                    }
                    Object height = localExtra.get("ad_key_height");
                    if(height != null && (int)height != 0){
                        viewHeight = Float.parseFloat(String.valueOf(height));
                    }
                }catch (Exception e){
                    viewWidth = 340;
                    viewHeight = 0;
                }
            }
            // The width is the only size handed to the network request.
            AdParams adParams = new AdParams.Builder(slotId).setExpressWidth(viewWidth).build();
            // This cast throws if context isn't an Activity, which reaches the outer catch before
            // any request is made.
            relativeLayout = new RelativeLayout((Activity) context);

            YdSDK.loadMixNative(context, adParams, new NativeLoadListener() {
                @Override
                public void onAdFailed(YdError error) {
                    WMAdapterError adapterError;
                    // The network's code and message are passed unchanged into the load failure.
                    adapterError = new WMAdapterError(error.getCode(), error.getMsg());
                    callLoadFail(adapterError);
                }

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The previous ad is kept here so it can be destroyed at the end of this
                    // callback, after the new ad has replaced it.
                    NativeAd tempNativeAd = mNativeAd;
                    mNativeAd = nativeAd;
                    // With bidding type 1 the ad's eCPM is reported as the bid price before load
                    // success, e.g. an eCPM of 250 becomes the bid string "250".
                    if(getBiddingType() == 1){
                        callLoadBiddingSuccess(new BidPrice(""+nativeAd.getECPM()));
                    }
                    // Listeners are attached before the wrapper exists; they look up the wrapper
                    // in wmNativeAdDataList only when an event fires.
                    setNativeEvent(mNativeAd);
                    wmNativeAdDataList.clear();
                    isShowReported = false;
                    // Express ads are laid out by the network; other ads go to inflateAd so the
                    // app renders them itself.
                    if(mNativeAd.isNativeExpress()){
                        // Clearing the layout drops the view left by an earlier load, so only the
                        // new ad is shown.
                        relativeLayout.removeAllViews();
                        nativeAdView = new NativeAdView(context);
                        relativeLayout.addView(nativeAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        // The network's media view is nested inside nativeAdView, which sits
                        // inside relativeLayout, the view the app receives from getExpressAdView.
                        View adView = mNativeAd.getAdMaterial().getAdMediaView();
                        nativeAdView.addView(adView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        nativeAd.renderAdContainer(nativeAdView, null);

                        // The prepare info is built now but passed to the ad only in render(), so
                        // binding waits until the app asks for rendering.
                        final NativePrepareInfo prepareInfo = new NativePrepareInfo();
                        prepareInfo.setActivity((Activity) context);
                        // Express wrapper: text, image and app fields are empty or null because
                        // the app only places the ready-made view.
                        wmNativeAdData = new WMNativeAdData() {
                            @Override
                            public int getNetworkId() {
                                return getChannelId();
                            }

                            @Override
                            public boolean isExpressAd() {
                                return true;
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
                            public String getDesc() {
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
                            public String getIconUrl() {
                                return "";
                            }

                            @Override
                            public List<WMImage> getImageList() {
                                return null;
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
                            public View getAdChoice() {
                                return null;
                            }

                            @Override
                            public int getAdPatternType() {
                                return 0;
                            }

                            @Override
                            public View getExpressAdView() {
                                if(relativeLayout != null){
                                    return relativeLayout;
                                }
                                return null;
                            }

                            @Override
                            public void render() {
                                // render() prepares the ad, reports render success with 0 by 0
                                // size, then reports a show, unless onAdImpressed has already
                                // reported it.
                                if(mNativeAd != null){
                                    if(adView != null){
                                        adView.setTag("nativeAd");
                                    }
                                    mNativeAd.prepare(prepareInfo);
                                    if(mNativeAdInteractionListener != null){
                                        mNativeAdInteractionListener.onADRenderSuccess(getAdInFo(),relativeLayout,0,0);
                                    }
                                    // Shares isShowReported with onAdImpressed so the mediation
                                    // SDK sees one show per load.
                                    if(!isShowReported && !wmNativeAdDataList.isEmpty()){
                                        isShowReported = true;
                                        callNativeAdShow(wmNativeAdDataList.get(0));
                                    }
                                }
                            }

                            @Override
                            public void startVideo() {

                            }

                            @Override
                            public void pauseVideo() {

                            }

                            @Override
                            public void resumeVideo() {

                            }

                            @Override
                            public void stopVideo() {

                            }

                            @Override
                            public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {

                            }

                            @Override
                            public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

                            }

                            @Override
                            public void setInteractionListener(NativeAdInteractionListener listener) {
                                mNativeAdInteractionListener = listener;
                            }

                            @Override
                            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
                                mDislikeInteractionCallback = dislikeInteractionCallback;
                            }

                            @Override
                            public void bindMediaView(Context context, ViewGroup media) {

                            }

                            @Override
                            public void bindImageViews(Context context, List<ImageView> imageViews, int i) {

                            }

                            @Override
                            public void setDownloadListener(AppDownloadListener appDownloadListener) {

                            }

                            @Override
                            public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {

                            }

                            @Override
                            public void bindViewForInteraction(Context context, View root, List<View> clickViews, List<View> creativeViews, View videoView) {

                            }

                            @Override
                            public void destroy() {
                                // Freeing the ad and nulling mNativeAd makes isReady() false and
                                // turns a later render() into a no-op.
                                if(mNativeAd != null){
                                    mNativeAd.destroy();
                                    mNativeAd = null;
                                }
                            }
                        };
                        // The one wrapper is published through the shared list, the same object
                        // getNativeAdDataList returns.
                        wmNativeAdDataList.add(wmNativeAdData);
                        callLoadSuccess(wmNativeAdDataList);
                    }else{
                        inflateAd(context);
                    }
                    // Runs on both paths, after the new ad has been wired, so the replaced ad is
                    // released.
                    if(tempNativeAd != null){
                        tempNativeAd.destroy();
                    }
                }
            });
        }catch (Throwable e){
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Builds and publishes the self-render wrapper; its getters read mNativeAd's material on every
     * call, so they reflect whichever ad is current at that moment.
     */
    private void inflateAd(final Context context) {
        wmNativeAdData = new WMNativeAdData() {
            @Override
            public int getNetworkId() {
                return getChannelId();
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
            public String getTitle() {
                return mNativeAd.getAdMaterial().getTitle();
            }

            @Override
            public String getDesc() {
                return mNativeAd.getAdMaterial().getDescription();
            }

            @Override
            public String getCTAText() {
                return mNativeAd.getAdMaterial().getCallToAction();
            }

            @Override
            public int getInteractionType() {
                // Returns 1 when the material carries app info with a non-empty app name,
                // otherwise 0.
                if(mNativeAd.getAdMaterial().getAdAppInfo() != null && !TextUtils.isEmpty(mNativeAd.getAdMaterial().getAdAppInfo().getAppName())){
                    return 1;
                }else{
                    return 0;
                }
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
            public Bitmap getAdLogo() {
                return mNativeAd.getAdMaterial().getAdLogo();
            }

            @Override
            public View getAdChoice() {
                return null;
            }

            @Override
            public View getExpressAdView() {
                return null;
            }

            @Override
            public void bindMediaView(Context context, ViewGroup viewGroup) {

            }

            @Override
            public int getAdPatternType() {
                // Maps the network's material type to the mediation pattern type: 0 to 0, 1 to 1,
                // 2 to 3, 3 to 4 and anything else to 0, so type 2 makes connectAdToView ask the
                // renderer for pattern 3.
                if (mNativeAd.getAdMaterial().getAdType() == 0) {
                    return 0;
                } else if (mNativeAd.getAdMaterial().getAdType() == 1) {
                    return 1;
                } else if (mNativeAd.getAdMaterial().getAdType() == 2) {
                    return 3;
                } else if (mNativeAd.getAdMaterial().getAdType() == 3) {
                    return 4;
                }else{
                    return 0;
                }
            }

            @Override
            public AppInfo getAppInfo() {
                // Uses the same non-empty app name test as getInteractionType; without it the base
                // class's value is returned. Package name, size and permission text are fixed
                // empty or zero.
                if(mNativeAd.getAdMaterial().getAdAppInfo() != null && !TextUtils.isEmpty(mNativeAd.getAdMaterial().getAdAppInfo().getAppName())){
                    return new AppInfo() {
                        @Override
                        public String getAppName() {
                            return mNativeAd.getAdMaterial().getAdAppInfo().getAppName();
                        }

                        @Override
                        public String getAppPackageName() {
                            return "";
                        }

                        @Override
                        public String getDeveloperName() {
                            return mNativeAd.getAdMaterial().getAdAppInfo().getPublisher();
                        }

                        @Override
                        public String getPermissionInfoUrl() {
                            return mNativeAd.getAdMaterial().getAdAppInfo().getAppPermissionUrl();
                        }

                        @Override
                        public String getFunctionDescUrl() {
                            return mNativeAd.getAdMaterial().getAdAppInfo().getFunctionUrl();
                        }

                        @Override
                        public String getPrivacyUrl() {
                            return mNativeAd.getAdMaterial().getAdAppInfo().getAppPrivacyUrl();
                        }

                        @Override
                        public String getAppVersion() {
                            return  mNativeAd.getAdMaterial().getAdAppInfo().getAppVersion();
                        }

                        @Override
                        public long getAppPackageSize() {
                            return 0;
                        }

                        @Override
                        public String getPermissionInfo() {
                            return "";
                        }
                    };
                }
                return super.getAppInfo();
            }

            @Override
            public void bindViewForInteraction(Context activity, View root, List<View> clickViews, List<View> creativeViews, View videoView) {
                // Only the first creative view becomes the call-to-action view and only the first
                // click view becomes the click view; the videoView argument is passed as the close
                // view.
                NativePrepareInfo prepareInfo = new NativePrepareInfo();
                prepareInfo.setActivity((Activity)activity);
                prepareInfo.setCloseView(videoView);
                if(creativeViews != null && creativeViews.size() > 0){
                    prepareInfo.setCtaView(creativeViews.get(0));
                }
                if(clickViews != null && clickViews.size() > 0){
                    prepareInfo.setClickView(clickViews.get(0));
                }
                // Binds the ad to these views, as render() does for express ads.
                mNativeAd.prepare(prepareInfo);
            }

            // Releases nothing here; the ad is freed by destroyAd() or when the next load replaces
            // it.
            @Override
            public void destroy() {

            }

            @Override
            public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {
                // The container gets a fresh NativeAdView, replacing anything it held, and that
                // view also becomes the adapter's nativeAdView.
                if (wmNativeAdContainer != null) {
                    nativeAdView = new NativeAdView(activity);
                    wmNativeAdContainer.removeAllViews();
                    wmNativeAdContainer.addView(nativeAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }

                if (wmNativeAdRender != null) {
                    // The renderer builds a view for the mapped pattern type, which is placed in
                    // nativeAdView, handed to the ad with renderAdContainer, and finally filled by
                    // renderAdView from this wrapper's getters.
                    View adView = wmNativeAdRender.createView(activity, getAdPatternType());
                    nativeAdView.removeAllViews();
                    nativeAdView.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    mNativeAd.renderAdContainer(nativeAdView,adView);
                    wmNativeAdRender.renderAdView(adView, wmNativeAdData);
                }
            }

            @Override
            public void render() {
            }

            @Override
            public void startVideo() {
            }

            @Override
            public void pauseVideo() {

            }

            @Override
            public void resumeVideo() {
            }

            @Override
            public void stopVideo() {
            }

            @Override
            public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {

            }

            @Override
            public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

            }

            @Override
            public void setInteractionListener(NativeAdInteractionListener listener) {
                // A null listener is ignored so an earlier one is kept, unlike in the express
                // wrapper.
                if (listener != null) {
                    mNativeAdInteractionListener = listener;
                }
            }

            @Override
            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
                if (callback != null) {
                    mDislikeInteractionCallback = callback;
                }
            }

            @Override
            public void bindImageViews(Context context, List<ImageView> list, int i) {
                if (mNativeAd != null) {
                    // The main image URL takes priority, else the first image-list URL; either way
                    // the same URL loads into every view, so three ImageViews all show one
                    // picture. Glide is given the app context, not the passed context.
                    if (!TextUtils.isEmpty(mNativeAd.getAdMaterial().getMainImageUrl())) {
                        for (int j = 0; j < list.size(); j++) {
                            Glide.with(AdManager.appContext).load(mNativeAd.getAdMaterial().getMainImageUrl())
                                    .into(list.get(j));
                        }
                    } else if (mNativeAd.getAdMaterial().getImageUrlList() != null && !mNativeAd.getAdMaterial().getImageUrlList().isEmpty()) {
                        for (int j = 0; j < list.size(); j++) {
                            Glide.with(AdManager.appContext).load(mNativeAd.getAdMaterial().getImageUrlList().get(0))
                                    .into(list.get(j));
                        }
                    }
                }
            }

            @Override
            public void setDownloadListener(AppDownloadListener appDownloadListener) {
            }

        };
        wmNativeAdDataList.add(wmNativeAdData);
        callLoadSuccess(wmNativeAdDataList);
    }

    /**
     * Forwards the ad's events to the app listener and to the mediation SDK's report calls,
     * reading the listener fields when each event fires.
     */
    private void setNativeEvent(NativeAd nativeAd){
        nativeAd.setNativeEventListener(new NativeEventListener() {
            @Override
            public void onAdImpressed(NativeAdView view) {
                // Each impression reaches the app listener, but it counts as a show only once per
                // load.
                if(mNativeAdInteractionListener != null)
                    mNativeAdInteractionListener.onADExposed(getAdInFo());
                if(!isShowReported && !wmNativeAdDataList.isEmpty()){
                    isShowReported = true;
                    callNativeAdShow(wmNativeAdDataList.get(0));
                }
            }

            @Override
            public void onAdClicked(NativeAdView view) {
                // Clicks are reported on every event; there is no once-only flag as with shows.
                if(mNativeAdInteractionListener != null)
                    mNativeAdInteractionListener.onADClicked(getAdInFo());
                if(!wmNativeAdDataList.isEmpty()){
                    callNativeAdClick(wmNativeAdDataList.get(0));
                }
            }

            @Override
            public void onAdClose(NativeAdView view) {
                // A close reaches the dislike callback as selection 0 with an empty reason and
                // true as the third argument.
                if(mDislikeInteractionCallback != null)
                    mDislikeInteractionCallback.onSelected(0,"",true);
            }

            @Override
            public void onAdFailed(NativeAdView view, YdError ydError) {
                WMAdapterError adapterError;
                adapterError = new WMAdapterError(ydError.getCode(),ydError.getMsg());
                // A network render failure becomes a show error against the first wrapper in the
                // list.
                callNativeAdShowError(wmNativeAdDataList.get(0),adapterError);
            }

            @Override
            public void onAdVideoStart(NativeAdView view) {

            }

            @Override
            public void onAdVideoProgress(NativeAdView view, long progress) {

            }

            @Override
            public void onAdVideoEnd(NativeAdView view) {

            }
        });
    }

    @Override
    public boolean isReady() {
        // True once any ad has loaded, until destroyAd() or the express wrapper's destroy() clears it.
        return mNativeAd != null;
    }

    @Override
    public void destroyAd() {
        // Frees the current ad so isReady() turns false; the data list keeps its wrapper until the
        // next load.
        if(mNativeAd != null){
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }


    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the live list itself, holding the wrapper from the latest successful load.
        return wmNativeAdDataList;
    }
}
