/*
 * Adapts one Octopus native ad to the WindMill custom native interface. loadAd reads the placement
 * id and optional size extras, creates an Octopus NativeAd and starts the request. On a non-null
 * response the listener stores it in mResponse, reports a bid price when the bidding type is 1,
 * and calls solveData, which wraps the response in a single WMNativeAdData and passes it to
 * callLoadSuccess. Most getters of that wrapper read mResponse when called, so they depend on a
 * successful load that destroyAd has not yet cleared. Exposure and click events from the bound
 * view go both to the host's interaction listener and to the WindMill callbacks, using the first
 * list entry.
 */
package com.lanmevik.media.custom;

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

public class OctopusNativeInterstitialAdapter extends WMCustomNativeAdapter {

    /**
     * Request object kept after loadAd so that notifyBiddingResult can send win or loss notices on
     * it.
     */
    private NativeAd mNativeAd;
    /**
     * Set by the wrapper's setInteractionListener and null until the host registers one, which is
     * why the exposure and click handlers check it first.
     */
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;
    /**
     * Requested size from localExtra: 340 wide and 0 high by default, and reset to those values on
     * every loadAd.
     */
    private float viewWidth;
    private float viewHeight;
    private Context mContext;
    /**
     * Latest loaded response, null before a load, after a failed load and after destroyAd; isReady
     * reports exactly this.
     */
    private NativeAdResponse mResponse;
    /**
     * Holds at most one entry, because solveData clears it before adding the new wrapper; event
     * callbacks always refer to index 0.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();
    private int price;
    /**
     * Stored by setDislikeInteractionCallback and invoked when the dislike view is clicked.
     */
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;

    /**
     * Kept as a field so that connectAdToView can pass the wrapper itself to the renderer.
     */
    private WMNativeAdData wmNativeAdData;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Cleared first so that isReady reports false while this request is pending.
            mResponse = null;
            // If the value is not a String the cast throws, and the outer catch turns that into a
            // load failure.
            String placementId = (String) serverExtra.get("placementId");
            viewWidth = 340;
            mContext = context;
            viewHeight = 0;
            if (localExtra != null) {
                try {
                    Object widthO = localExtra.get("ad_key_width");
                    // The cast requires an Integer: any other type throws, and the catch below
                    // restores 340 by 0. Zero counts as unset, so width 0 keeps 340 while width
                    // 300 becomes 300.0f.
                    if (widthO != null && (int) widthO != 0) {
                        viewWidth = Float.parseFloat(String.valueOf(widthO));
                    }
                    Object heightO = localExtra.get("ad_key_height");
                    if (heightO != null && (int) heightO != 0) {
                        viewHeight = Float.parseFloat(String.valueOf(heightO));
                    }
                } catch (Exception e) {
                    viewWidth = 340;
                    viewHeight = 0;
                }
            }

            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                    if (nativeAdResponse != null) {
                        mResponse = nativeAdResponse;
                        // The response price is reported only when getBiddingType returns 1,
                        // converted to text by concatenation (a price of 120 becomes "120"), and
                        // always before load success.
                        if (getBiddingType() == 1){
                            callLoadBiddingSuccess(new BidPrice(nativeAdResponse.getPrice() + ""));
                        }
                        // Must run after mResponse is assigned, because the wrapper's getters read
                        // it.
                        solveData();
                    } else {
                        // A null response is treated as a load failure, so mResponse stays null
                        // and isReady stays false.
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Octpus response null"));
                    }
                }

                @Override
                public void onAdFailed(int i) {
                    // The Octopus error code is passed through unchanged.
                    callLoadFail(new WMAdapterError(i, "章鱼广告异常"));
                }
            };
            mNativeAd = new NativeAd(context, placementId, nativeAdListener);
            mNativeAd.openAdInNativeBrowser(true);
            // Results arrive through nativeAdListener, not through a return value.
            mNativeAd.loadAd();
        } catch (Exception e) {
            // Any exception while setting up the request is reported as an adapter load failure
            // that carries its message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }


    }

    /**
     * Builds the single WMNativeAdData wrapper over mResponse and reports load success with the
     * one-element list.
     */
    private void solveData() {
        // Clearing first keeps the list at one entry when a later load succeeds on the same
        // adapter.
        wmNativeAdDataList.clear();
        wmNativeAdData = new WMNativeAdData() {
            @Override
            public int getNetworkId() {
                return getChannelId();
            }

            @Override
            public int getAdPatternType() {
                return 1;
            }

            @Override
            public List<String> getImageUrlList() {
                // Returns the response's own URL list, the same list that bindImageViews reads.
                return mResponse.getImageUrls();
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
            public String getTitle() {
                return mResponse.getTitle();
            }

            @Override
            public String getDesc() {
                return mResponse.getDescription();
            }

            @Override
            public void bindMediaView(Context context, ViewGroup container) {

            }

            @Override
            public void setMediaListener(NativeADMediaListener mediaListener) {

            }

            @Override
            public String getCTAText() {
                return "";
            }

            @Override
            public void bindImageViews(Context context, List<ImageView> imageViews, int width) {
                // Only the first image URL is used. Every ImageView supplied gets that same image,
                // and nothing loads when the URL list is empty.
                if (!mResponse.getImageUrls().isEmpty()) {
                    for (int i = 0; i < imageViews.size(); i++) {
                        // Glide is given the app-wide context from AdManager rather than the
                        // context argument.
                        Glide.with(AdManager.appContext).load(mResponse.getImageUrls().get(0)).into(imageViews.get(i));
                    }
                }
            }

            @Override
            public int getInteractionType() {
                // Maps Octopus interaction types (2, 4) to WindMill's (1, 2)
                int interactionType = mResponse.getInteractionType();
                if (interactionType == 2) {
                    return 1;
                } else if (interactionType == 4) {
                    return 2;
                } else {
                    // Every Octopus interaction type other than 2 or 4 maps to 0.
                    return 0;
                }
            }

            @Override
            public void render() {

            }

            @Override
            public void bindViewForInteraction(Context context, View container, List<View> clickViews, List<View> creativeViews, View dislikeView) {
                // The container is cast to ViewGroup, so it must be one. Octopus tracks exposure
                // and clicks on it and on clickViews, and reports them through this listener.
                mResponse.bindUnifiedView((ViewGroup) container, clickViews, new NativeAdEventListener() {
                    @Override
                    public void onADExposed() {
                        if (mNativeAdInteractionListener != null) {
                            mNativeAdInteractionListener.onADExposed(getAdInFo());
                        }
                        // Show is reported with the wrapper that solveData placed at index 0.
                        if (!wmNativeAdDataList.isEmpty()) {
                            callNativeAdShow(wmNativeAdDataList.get(0));
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (mNativeAdInteractionListener != null) {
                            mNativeAdInteractionListener.onADClicked(getAdInFo());
                        }
                        if (!wmNativeAdDataList.isEmpty()) {
                            callNativeAdClick(wmNativeAdDataList.get(0));
                        }
                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onAdRenderFailed(int code) {
                        WMAdapterError mError = new WMAdapterError(code, "Octpus error");
                        // Forwards the Octopus render failure code as a show error for the wrapper
                        // at index 0.
                        callNativeAdShowError(wmNativeAdDataList.get(0), mError);
                    }
                });

                // A dislike view must be supplied, because it receives a click listener without a
                // null check.
                dislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDislikeInteractionCallback != null) {
                            // Passes fixed arguments: position 0, empty text and true.
                            mDislikeInteractionCallback.onSelected(0, "", true);
                        }
                    }
                });

            }

            @Override
            public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender adRender) {
                // Without a renderer nothing is created. With a renderer but no container, the
                // view is rendered but not attached.
                if (adRender != null) {
                    View adView = adRender.createView(activity, getAdPatternType());
                    adRender.renderAdView(adView, wmNativeAdData);
                    if (container != null) {
                        // Existing children are removed so that the container holds only this ad
                        // view, at full width and wrapped height.
                        container.removeAllViews();
                        container.addView(adView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }

            @Override
            public void setDownloadListener(AppDownloadListener downloadListener) {

            }

            @Override
            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
                // A null callback leaves any earlier callback in place.
                if (callback != null) {
                    mDislikeInteractionCallback = callback;
                }
            }

            @Override
            public boolean isExpressAd() {
                return false;
            }

            @Override
            public View getExpressAdView() {
                return null;
            }

            @Override
            public AppInfo getAppInfo() {
                // Uses Octopus compliance details when they are present, otherwise the base class
                // result. Package size, permission text and package name are fixed defaults.
                if (mResponse.getComplianceInfo() != null) {
                    return new AppInfo() {
                        @Override
                        public String getAppName() {
                            return mResponse.getComplianceInfo().getAppName();
                        }

                        @Override
                        public String getAppVersion() {
                            return mResponse.getComplianceInfo().getAppVersion();
                        }

                        @Override
                        public String getPrivacyUrl() {
                            return mResponse.getComplianceInfo().getPrivacyUrl();
                        }

                        @Override
                        public long getAppPackageSize() {
                            return 0;
                        }

                        @Override
                        public String getDeveloperName() {
                            return mResponse.getComplianceInfo().getDeveloperName();
                        }

                        @Override
                        public String getPermissionInfo() {
                            return "";
                        }

                        @Override
                        public String getPermissionInfoUrl() {
                            return mResponse.getComplianceInfo().getPermissionsUrl();
                        }

                        @Override
                        public String getFunctionDescUrl() {
                            return mResponse.getComplianceInfo().getFunctionDescUrl();
                        }

                        @Override
                        public String getAppPackageName() {
                            return "";
                        }
                    };
                }
                return super.getAppInfo();
            }

            @Override
            public void setInteractionListener(NativeAdInteractionListener listener) {
                // A null listener leaves any earlier listener registered.
                if (listener != null) {
                    mNativeAdInteractionListener = listener;
                }
            }

            @Override
            public Bitmap getAdLogo() {
                // The logo bitmap is produced with the context saved during loadAd.
                return mResponse.getLogo(mContext);
            }

            @Override
            public View getAdChoice() {
                return null;
            }

            @Override
            public void setAdLogoParams(FrameLayout.LayoutParams params) {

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
            public boolean isNativeDrawAd() {
                return false;
            }

            @Override
            public void destroy() {

            }
        };
        wmNativeAdDataList.add(wmNativeAdData);
        callLoadSuccess(wmNativeAdDataList);
    }

    @Override
    public boolean isReady() {
        // Ready once a non-null response has arrived. loadAd resets mResponse, so a pending or
        // failed load reports false.
        return mResponse != null;
    }

    @Override
    public void destroyAd() {
        // Only the response is cleared, which makes isReady false; wmNativeAdDataList and
        // mNativeAd are left as they are.
        mResponse = null;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return wmNativeAdDataList;
    }

    @Override
    public void notifyBiddingResult(boolean isBiddingWin, String highestLossPrice) {
        // Notices need the request object, so a call before loadAd does nothing.
        if (mNativeAd != null) {
            if (isBiddingWin) {
                // The highest loss price must parse as an integer, so "150" gives 150. A win sends
                // it as the win notice value, and a loss sends it with fixed code and reason
                // arguments.
                mNativeAd.sendWinNotice(Integer.parseInt(highestLossPrice));
            } else {
                mNativeAd.sendLossNotice(Integer.valueOf(highestLossPrice), "1002", "OTHER");
            }
        }
    }
}
