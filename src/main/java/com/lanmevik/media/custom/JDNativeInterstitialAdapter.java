/*
 * Adapts a JADNative load into the mediation framework's native-ad model. loadAd builds a JADSlot
 * from the placement id and the requested size and loads it. On success it wraps the first
 * material item in one anonymous WMNativeAdData whose getters read the mJDMaterialData field, puts
 * that wrapper in wmNativeAdDataList and reports the list through callLoadSuccess. Listeners the
 * host registers on the wrapper are stored in adapter fields and are called later from the
 * JADNativeInteractionListener attached in bindViewForInteraction, so they must be set before
 * exposure or click to receive those events. isReady turns true once both the native object and
 * the material exist, and destroyAd releases the native object.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.lanmevik.media.R;

import app.preference.AppContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JDNativeInterstitialAdapter extends WMCustomNativeAdapter {
    private static final String TAG = "JDNativeInterstitial";
    /**
     * Created anew by each loadAd call and set to null by destroyAd; the load callback checks it
     * for null before reading the price or the data list.
     */
    private JADNative mJADNative;
    //接口返回渲染的数据
    private JADMaterialData mJDMaterialData;
    /**
     * The single wrapper handed to the host; connectAdToView renders this same object into the
     * container.
     */
    private WMNativeAdData wmNativeAdData;
    /**
     * Requested image width in dp passed to the JADSlot; it defaults to 340 unless localExtra
     * supplies a nonzero Integer.
     */
    private float mWidthDp;
    /**
     * Requested image height in dp; it defaults to 0 unless localExtra supplies a nonzero Integer.
     */
    private float mHeightDp;
    /**
     * Price read from getJADExtra on load success; it keeps its previous value if mJADNative is
     * null when the callback runs.
     */
    private int price;
    /**
     * Holds at most one entry, because it is cleared and then refilled on each successful load;
     * click and exposure forwarding read index 0.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();
    /**
     * Set through the wrapper's setInteractionListener; a null argument is ignored, so any earlier
     * listener stays in place.
     */
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;
    /**
     * Set through the wrapper's setDislikeInteractionCallback and fired from the JAD onClose
     * event; null arguments are ignored.
     */
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;


    @Override
    public void destroyAd() {
        if (mJADNative != null) {
            mJADNative.destroy();
            mJADNative = null;
        }
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // Any Throwable raised while setting up the load, such as a non-String placementId, is
        // reported through callLoadFail with the adapter load error code and the exception
        // message.
        try {
            String placementId = (String) serverExtra.get("placementId");
            //设置宽高 如果没有就这样设置
            mWidthDp = 340;
            mHeightDp = 0;

            // The (int) casts throw when a value is not an Integer, and the catch then restores
            // both defaults. For example, width 360 and height 200 as Integers give 360f and 200f,
            // but a Float width fails the cast and leaves 340 and 0, discarding a valid height as
            // well.
            try {
                if (localExtra != null) {
                    Object aWidth = localExtra.get("ad_key_width");
                    // A zero value is treated like an absent one and keeps the default.
                    if (aWidth != null && (int) aWidth != 0) {
                        mWidthDp = Float.parseFloat(String.valueOf(aWidth));
                    }
                    Object aHeight = localExtra.get("ad_key_height");
                    if (aHeight != null && (int) aHeight != 0) {
                        mHeightDp = Float.parseFloat(String.valueOf(aHeight));
                    }
                }
            } catch (Exception e) {
                mWidthDp = 340;
                mHeightDp = 0;
            }
            JADSlot slot = new JADSlot.Builder()
                    .setSlotID(placementId)
                    .setImageSize(mWidthDp, mHeightDp)
                    .setAdType(2)
                    .build();
            mJADNative = new JADNative(slot);
            mJADNative.loadAd(new JADNativeLoadListener() {
                @Override
                public void onLoadSuccess() {
                    if (mJADNative != null) {
                        // The price is read before the data list is checked, so a bid price is
                        // still reported when the list later proves empty and the load fails.
                        price = mJADNative.getJADExtra().getPrice();
                    }

                    // 客户端竞价时上报价格
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice("" + price));
                    }

                    // Only the first material item is used; a null list, an empty list or a null
                    // first item each end in callLoadFail with the same "NO ADS" error.
                    if (mJADNative != null && mJADNative.getDataList() != null && !mJADNative.getDataList().isEmpty()) {
                        if (mJADNative.getDataList().get(0) == null) {
                            WMAdapterError wmAdapterError = new WMAdapterError(111111, "NO ADS");
                            callLoadFail(wmAdapterError);
                            return;
                        }
                        // Kept in a field because the wrapper's getters and isReady read it; the
                        // wrapper reads the field at call time, so a later successful load also
                        // changes what an earlier wrapper returns.
                        mJDMaterialData = mJADNative.getDataList().get(0);
                        wmNativeAdDataList.clear();
                        // The video, media-listener, download and logo-parameter hooks are no-ops,
                        // and the wrapper always reports a non-express, non-draw ad.
                        wmNativeAdData = new WMNativeAdData() {

                            @Override
                            public void render() {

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
                            public int getNetworkId() {
                                // Reports the channel id of this adapter instance.
                                return JDNativeInterstitialAdapter.this.getChannelId();
                            }

                            @Override
                            public List<String> getImageUrlList() {
                                return mJDMaterialData.getImageUrls();
                            }

                            @Override
                            public String getIconUrl() {
                                return "";
                            }

                            @Override
                            public String getTitle() {
                                return mJDMaterialData.getTitle();
                            }

                            @Override
                            public View getAdChoice() {
                                return null;
                            }

                            @Override
                            public void setAdLogoParams(FrameLayout.LayoutParams adLogoParams) {
                            }

                            @Override
                            public Bitmap getAdLogo() {
                                // Decodes the bundled logo resource again on every call, using the
                                // Context passed to loadAd.
                                return BitmapFactory.decodeResource(context.getResources(), R.drawable.ytad_jd_logo);
                            }

                            @Override
                            public int getAdPatternType() {
                                return 1;
                            }

                            @Override
                            public String getDesc() {
                                return mJDMaterialData.getDescription();
                            }

                            @Override
                            public int getInteractionType() {
                                return 0;
                            }

                            @Override
                            public String getCTAText() {
                                return "";
                            }


                            @Override
                            public void setDownloadListener(AppDownloadListener listener) {
                            }

                            @Override
                            public View getExpressAdView() {
                                return null;
                            }

                            @Override
                            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
                                if (callback != null) {
                                    mDislikeInteractionCallback = callback;
                                }
                            }

                            @Override
                            public void setMediaListener(NativeADMediaListener mediaListener) {

                            }

                            @Override
                            public void setInteractionListener(NativeAdInteractionListener listener) {
                                if (listener != null) {
                                    mNativeAdInteractionListener = listener;
                                }
                            }


                            @Override
                            public void startVideo() {
                            }

                            @Override
                            public void pauseVideo() {
                            }

                            @Override
                            public void stopVideo() {
                            }

                            @Override
                            public void resumeVideo() {
                            }

                            @Override
                            public void bindMediaView(Context context, ViewGroup mediaViewContainer) {
                            }

                            @Override
                            public void bindViewForInteraction(Context context, View rootView, List<View> needClickView, List<View> needCloseView, View creativeBtView) {
                                // The Context must be an Activity and rootView a ViewGroup because
                                // both are cast. The JAD listener forwards each event both to the
                                // host listener and to the mediation base's callNativeAdClick or
                                // callNativeAdShow.
                                mJADNative.registerNativeView((Activity) context, (ViewGroup) rootView, needClickView, needCloseView, new JADNativeInteractionListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The host listener is notified first, then the base is
                                        // notified with the wrapper at index 0 if the list is not
                                        // empty.
                                        if (mNativeAdInteractionListener != null) {
                                            mNativeAdInteractionListener.onADClicked(JDNativeInterstitialAdapter.this.getAdInFo());
                                        }
                                        if (!wmNativeAdDataList.isEmpty()) {
                                            callNativeAdClick(wmNativeAdDataList.get(0));
                                        }
                                    }

                                    @Override
                                    public void onExposure() {
                                        // The exposure is reported to the host listener first,
                                        // then to the base through callNativeAdShow with the first
                                        // wrapper in the list.
                                        if (mNativeAdInteractionListener != null) {
                                            mNativeAdInteractionListener.onADExposed(JDNativeInterstitialAdapter.this.getAdInFo());
                                        }
                                        callNativeAdShow(wmNativeAdDataList.get(0));
                                    }

                                    @Override
                                    public void onClose(View view) {
                                        // A JAD close is reported to the host as a dislike
                                        // selection, with the same fixed arguments whichever close
                                        // view fired it.
                                        if (mDislikeInteractionCallback != null) {
                                            mDislikeInteractionCallback.onSelected(0, "", true);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void bindImageViews(Context context, List<ImageView> imageViews, int corner) {
                                //填充图片
                                if (mJDMaterialData != null) {
                                    // Every ImageView receives the first image URL rather than the
                                    // URL at its own index. Glide is bound to the context from
                                    // AppContextHolder instead of the Context passed in.
                                    if (!mJDMaterialData.getImageUrls().isEmpty()) {
                                        for (int i = 0; i < imageViews.size(); i++) {
                                            Glide.with(AppContextHolder.getContext()).load(mJDMaterialData.getImageUrls().get(0)).into(imageViews.get(i));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender xmNativeAdRender) {
                                // 取得 普通文本渲染 View
                                if (xmNativeAdRender != null) {
                                    // The view is created for pattern type 1, which
                                    // getAdPatternType returns, and then filled from this wrapper;
                                    // if the container is null, the view is rendered but never
                                    // attached.
                                    View view = xmNativeAdRender.createView(activity, getAdPatternType());
                                    xmNativeAdRender.renderAdView(view, wmNativeAdData);
                                    if (container != null) {
                                        // 渲染前移除所有View
                                        container.removeAllViews();

                                        // The ad fills the container's width and takes the height
                                        // its content needs.
                                        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    }
                                }
                            }

                            @Override
                            public void destroy() {

                            }
                        };
                        wmNativeAdDataList.add(wmNativeAdData);
                        // The list passed here is the field itself, the same object that
                        // getNativeAdDataList returns.
                        callLoadSuccess(wmNativeAdDataList);

                    } else {
                        WMAdapterError wmAdapterError = new WMAdapterError(111111, "NO ADS");
                        callLoadFail(wmAdapterError);
                    }
                }

                @Override
                public void onLoadFailure(int i, String s) {
                    // The JAD error code and message are passed through unchanged.
                    WMAdapterError wmAdapterError = new WMAdapterError(i, s);
                    callLoadFail(wmAdapterError);
                }
            });
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        // Both objects are needed, so the adapter is not ready after destroyAd even though the
        // material is still held.
        if (mJADNative != null && mJDMaterialData != null) {
            return true;
        }
        return false;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the live list rather than a copy, so its contents change on the next successful
        // load.
        return wmNativeAdDataList;
    }
}
