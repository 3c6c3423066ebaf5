/*
 * Adapts one native feed ad from a third-party ad SDK to the WMCustomNativeAdapter contract of the
 * mediation framework. loadAd reads the placement and optional size extras, builds a NativeAd and
 * starts the request. On success the response is kept in mResponse, and solveData wraps it in a
 * single WMNativeAdData whose getters read mResponse on each call, then reports load success.
 * connectAdToView and bindViewForInteraction hand the view to the response and forward exposure
 * and click events to both the stored interaction listener and the base class. isReady depends on
 * mResponse, which destroyAd clears.
 */
package com.lanmevik.media.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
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

import app.ads.AdManager;

/**
 * Octpus信息流
 */
public class OctpusUAdsFlowAdapter extends WMCustomNativeAdapter {
    /**
     * The single wrapper built by solveData, also the object that connectAdToView passes to the
     * renderer.
     */
    private WMNativeAdData wmNativeAdData;
    /**
     * Holds at most one entry after solveData; the exposure, click and render-failure callbacks
     * report against its first element.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();
    private NativeAd mNativeAd;
    private Context mContext;
    /**
     * Set in onAdLoaded and read by every getter of the wrapper, so those getters need a
     * successful load and no destroyAd since then.
     */
    private NativeAdResponse mResponse;
    /**
     * Reset to width 340 and height 0 on each load and overwritten only by non-zero extras.
     */
    private float viewWidth;
    private float viewHeight;
    /**
     * Set by the wrapper's setInteractionListener; null arguments are ignored, so an earlier
     * listener stays in place.
     */
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;

    @Override
    @SuppressLint("MissingPermission")
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        // mResponse is cleared first so isReady reports false until the new response arrives; any
        // exception while building or starting the request ends in callLoadFail with the adapter
        // load error code.
        try {
            mResponse = null;
            // A null serverExtras or a non-String value throws here and is caught by the outer
            // catch as a load failure.
            String placementId = (String) serverExtras.get("placementId");
            viewWidth  = 340;
            viewHeight = 0;
            mContext = context;
            if (localExtras != null) {
                try {
                    Object width = localExtras.get("ad_key_width");
                    // The (int) cast needs an Integer, and any other type throws. The inner catch
                    // then resets both sizes, even a width already applied: a String "300" for
                    // width leaves 340 and 0.
                    if (width != null && ((int) width != 0)) {
                        viewWidth = Float.parseFloat(String.valueOf(width));
                    }
                    Object height = localExtras.get("ad_key_height");
                    if (height != null && ((int) height != 0)) {
                        viewHeight = Float.parseFloat(String.valueOf(height));
                    }
                } catch (Exception e) {
                    viewWidth  = 340;
                    viewHeight = 0;
                }
            }
            mNativeAd = new NativeAd(context, placementId, new NativeAdListener() {
                @Override
                public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                    if (nativeAdResponse != null) {
                        mResponse = nativeAdResponse;

                        // 1 = bidding
                        if (getBiddingType() == 1) {
                            // The price is passed to BidPrice in its string form, so a price of 12
                            // becomes "12".
                            callLoadBiddingSuccess(new BidPrice(mResponse.getPrice() + ""));
                        }

                        // solveData calls callLoadSuccess itself, so in bidding mode the bid is
                        // reported before load success.
                        solveData();
                    } else {
                        // A null response counts as a load failure, and mResponse stays null, so
                        // isReady stays false.
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Octpus response null"));
                    }
                }

                @Override
                public void onAdFailed(int i) {
                    // The network's integer error code is passed through unchanged as the adapter
                    // error code.
                    callLoadFail(new WMAdapterError(i, "章鱼广告异常"));
                }
            });
            //增加打开原生内置浏览器的能力.
            mNativeAd.openAdInNativeBrowser(true);
            //请求广告
            mNativeAd.loadAd();

        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    private void solveData() {
        // Clearing before adding keeps the list at exactly one entry, even after repeated loads.
        wmNativeAdDataList.clear();
        wmNativeAdData = new WMNativeAdData() {

            @Override
            public int getAdPatternType() {
                // Pattern type 1 is also what connectAdToView passes to the renderer's createView.
                return 1;
            }

            @Override
            public int getInteractionType() {
                // Maps Octopus interaction types (2, 4) to WindMill types (1, 2)
                int octpusType = mResponse.getInteractionType();
                if (octpusType == 2){
                    return 1;
                } else if (octpusType == 4) {
                    return 2;
                }
                // Any other network type maps to 0.
                return 0;
            }

            @Override
            public boolean isExpressAd() {
                // No ready-made view is offered (getExpressAdView returns null), so display goes
                // through the renderer in connectAdToView.
                return false;
            }

            @Override
            public View getExpressAdView() {
                return null;
            }

            @Override
            public String getTitle() {
                return mResponse.getTitle();
            }

            @Override
            public String getDesc() {
                return mResponse.getDescription();
            }

            @Override
            public String getIconUrl() {
                // The response supplies no icon URL or call-to-action text, so both come back
                // empty.
                return "";
            }

            @Override
            public List<String> getImageUrlList() {
                return mResponse.getImageUrls();
            }

            @Override
            public List<WMImage> getImageList() {
                return null;
            }

            @Override
            public String getCTAText() {
                return "";
            }

            @Override
            public Bitmap getAdLogo() {
                // The response builds the logo bitmap using the Context saved in loadAd.
                return mResponse.getLogo(mContext);
            }

            @Override
            public View getAdChoice() {
                return null;
            }

            @Override
            public int getNetworkId() {
                // Reports the adapter's own channel id as the network id.
                return OctpusUAdsFlowAdapter.this.getChannelId();
            }

            @Override
            public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

            }

            @Override
            public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
                if (nativeAdInteractionListener != null) {
                    mNativeAdInteractionListener = nativeAdInteractionListener;
                }
            }

            @Override
            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
                if (dislikeInteractionCallback != null) {
                    mDislikeInteractionCallback = dislikeInteractionCallback;
                }
            }

            @Override
            public void setDownloadListener(AppDownloadListener appDownloadListener) {

            }

            @Override
            public boolean isNativeDrawAd() {
                return false;
            }

            @Override
            public void startVideo() {

            }

            @Override
            public void stopVideo() {

            }

            @Override
            public void resumeVideo() {

            }

            @Override
            public void pauseVideo() {

            }

            @Override
            public void render() {

            }

            @Override
            public void bindImageViews(Context context, List<ImageView> list, int i) {
                // The index argument is ignored: every ImageView gets the first image URL, loaded
                // by Glide with the application context from AdManager. For example, three views
                // and two URLs show the first URL three times.
                if (!mResponse.getImageUrls().isEmpty()) {
                    for (int i1 = 0; i1 < list.size(); i1++) {
                        Glide.with(AdManager.appContext).load(mResponse.getImageUrls().get(0)).into(list.get(i1));
                    }
                }
            }

            @Override
            public void bindViewForInteraction(Context context, View view, List<View> list, List<View> list1, View view1) {
                // The root view is cast to ViewGroup, so it must be one. The response registers
                // the given click views and reports exposure, click and render failures through
                // this listener.
                mResponse.bindUnifiedView((ViewGroup) view, list, new NativeAdEventListener() {

                    @Override
                    public void onADExposed() {
                        if (mNativeAdInteractionListener != null) {
                            // Each exposure is reported twice: to the host listener with the
                            // adapter's ad info, and to the base class for the wrapped ad.
                            mNativeAdInteractionListener.onADExposed(OctpusUAdsFlowAdapter.this.getAdInFo());
                        }
                        if (!wmNativeAdDataList.isEmpty()) {
                            callNativeAdShow(wmNativeAdDataList.get(0));
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (mNativeAdInteractionListener != null) {
                            mNativeAdInteractionListener.onADClicked(OctpusUAdsFlowAdapter.this.getAdInFo());
                        }
                        if (!wmNativeAdDataList.isEmpty()) {
                            // Clicks follow the same double path as exposure.
                            callNativeAdClick(wmNativeAdDataList.get(0));
                        }
                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onAdRenderFailed(int i) {
                        WMAdapterError error = new WMAdapterError(i, "Octpus error");
                        // The network's render error code becomes a show error for the wrapped ad.
                        callNativeAdShowError(wmNativeAdDataList.get(0), error);
                    }

                });

                // The last view acts as the dislike control: tapping it sends the stored callback
                // selection 0, an empty reason and true.
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDislikeInteractionCallback != null) {
                            mDislikeInteractionCallback.onSelected(0, "", true);
                        }
                    }
                });
            }

            @Override
            public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {
                // Without a renderer nothing is attached. Otherwise the rendered view replaces
                // every child of the container, with MATCH_PARENT width and WRAP_CONTENT height
                // (-1, -2).
                if (wmNativeAdRender != null) {
                    View view = wmNativeAdRender.createView(activity, getAdPatternType());
                    wmNativeAdRender.renderAdView(view, wmNativeAdData);
                    if (wmNativeAdContainer != null) {
                        wmNativeAdContainer.removeAllViews();
                        wmNativeAdContainer.addView(view, new ViewGroup.LayoutParams(-1, -2));
                    }
                }
            }

            @Override
            public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {

            }

            @Override
            public void destroy() {

            }

            @Override
            public void bindMediaView(Context context, ViewGroup viewGroup) {
                
            }

            @Override
            public AppInfo getAppInfo() {
                // Each getter re-reads the compliance info; package name and permission text are
                // empty and the package size is 0. Without compliance info, the base class
                // implementation is used.
                if (mResponse.getComplianceInfo() != null) {
                    return new AppInfo() {
                        @Override
                        public String getAppPackageName() {
                            return "";
                        }

                        @Override
                        public String getAppName() {
                            return mResponse.getComplianceInfo().getAppName();
                        }

                        @Override
                        public String getDeveloperName() {
                            return mResponse.getComplianceInfo().getDeveloperName();
                        }

                        @Override
                        public String getPermissionInfoUrl() {
                            return mResponse.getComplianceInfo().getPermissionsUrl();
                        }

                        @Override
                        public String getPermissionInfo() {
                            return "";
                        }

                        @Override
                        public String getPrivacyUrl() {
                            return mResponse.getComplianceInfo().getPrivacyUrl();
                        }

                        @Override
                        public String getFunctionDescUrl() {
                            return mResponse.getComplianceInfo().getFunctionDescUrl();
                        }

                        @Override
                        public long getAppPackageSize() {
                            return 0;
                        }

                        @Override
                        public String getAppVersion() {
                            return mResponse.getComplianceInfo().getAppVersion();
                        }
                    };
                }
                return super.getAppInfo();
            }
        };
        wmNativeAdDataList.add(wmNativeAdData);
        callLoadSuccess(wmNativeAdDataList);
    }

    @Override
    public boolean isReady() {
        // Ready only means a response was stored after the last load started and destroyAd has not
        // cleared it since.
        return mResponse != null;
    }

    @Override
    public void destroyAd() {
        // Drops only the response; mNativeAd and the data list are kept, so the wrapper getters
        // can no longer be used.
        mResponse = null;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String winAdnId) {
        // Nothing is sent if loadAd never created a NativeAd. Both branches turn winAdnId into an
        // integer, so a non-numeric id throws NumberFormatException; a loss also passes fixed
        // reason strings.
        if (mNativeAd != null) {
            if (isWin) {
                mNativeAd.sendWinNotice(Integer.parseInt(winAdnId));
            } else {
                mNativeAd.sendLossNotice(Integer.valueOf(winAdnId), "1002", "OTHER");
            }
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the list that solveData refills, not a copy.
        return wmNativeAdDataList;
    }
}
