/*
 * Adapts a template feed ad from the JADFeed SDK to the mediation framework's native-ad interface.
 * loadAd reads the placement and size, builds a slot and starts the load, and from then on the
 * SDK's listener drives everything. onLoadSuccess stores the price. onRenderSuccess places the
 * rendered view in a RelativeLayout, wraps it in a single WMNativeAdData and reports load success.
 * That data object shares the layout and the two listener fields with the adapter, so clicks,
 * exposures and closes from the SDK reach whatever listeners the host registered on it.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;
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

public class JDTemplateFlowAdapter extends WMCustomNativeAdapter {
    private static final String TAG = "JDTemplateFlowAdapter";
    /**
     * Created by each loadAd and cleared by destroyAd; isReady and onLoadSuccess both check it
     * before use.
     */
    private JADFeed mNativeAd;
    /**
     * Holder created fresh on every load. The SDK's rendered view becomes its only child, and this
     * same instance is handed out as the express ad view.
     */
    private RelativeLayout relativeLayout;
    /**
     * Holds at most one entry, replaced on each successful render. The click, exposure and
     * render-failure callbacks use index 0 only when the list is non-empty.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener; //广告生命周期的注册api
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;//不喜欢的追加回调
    /**
     * Written in onLoadSuccess and sent as the bid in onRenderSuccess, so the bid depends on load
     * success arriving before render success; otherwise it is 0 on a fresh adapter.
     */
    private int price;

    /**
     * Only the SDK feed object is released; the layout and data list stay, but isReady turns false
     * because mNativeAd is now null.
     */
    @Override
    public void destroyAd() {
        if (mNativeAd != null) {//释放当前广告对象
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }


    /**
     * Exceptions thrown while setting up are reported as an adapter load error by the outer catch,
     * for example a null serverExtras or a context that is not an Activity. Failures after the SDK
     * load starts arrive only through the listener.
     */
    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {

        try {
            String placementId = (String) serverExtras.get("placementId");

            // These defaults (340 dp wide, 0 dp high) reach the slot unchanged when localExtras is
            // null or the reads below fail.
            float dpWidth = 340;
            float dpHeight = 0;


            if (localExtras != null) {
                try {

                    Object adWidthObj = localExtras.get("ad_key_width");
                    float adWidth = 340;
                    // The (int) cast needs an Integer. Any other type throws, the inner catch
                    // swallows it, and the size stays 340 x 0. A value of 0 also keeps the
                    // default. Example: width 300 and height 250 become "300" and "250", then 300f
                    // and 250f, so the slot is 300 x 250.
                    if (adWidthObj != null && (int) adWidthObj != 0) {
                        adWidth = Float.parseFloat(String.valueOf(adWidthObj));
                    }

                    Object adHeightObj = localExtras.get("ad_key_height");
                    if (adHeightObj != null && (int) adHeightObj != 0) {
                        dpHeight = Float.parseFloat(String.valueOf(adHeightObj));
                    }
                    // 宽度只在两项都读取成功后生效
                    dpWidth = adWidth;
                } catch (Exception e) {

                }
            }

            Log.e(TAG, "loadAd: ");

            // A non-Activity context makes this cast throw, and the outer catch turns that into a
            // load failure. Because a new layout is made per load, a view from an earlier load is
            // not carried over.
            relativeLayout = new RelativeLayout((Activity) context);

            // The slot uses the size worked out above and keeps the SDK's close button visible.
            JADSlot slot = new JADSlot.Builder()
                    .setSlotID(placementId)
                    .setSize(dpWidth, dpHeight)
                    .setCloseButtonHidden(false)
                    .build();
            mNativeAd = new JADFeed(context, slot);
            // The anonymous listener captures this adapter, so all of its callbacks read and write
            // the adapter's fields.
            mNativeAd.loadAd(new JADFeedListener() {
                @Override
                public void onClick() {
                    // 广告点击
                    if (mNativeAdInteractionListener != null) {
                        // mNativeAdInteractionListener is set only through the data object's
                        // setInteractionListener. A click that arrives before the host registers
                        // one is reported only to the framework, through the call below.
                        mNativeAdInteractionListener.onADClicked(getAdInFo());
                    }

                    if (!wmNativeAdDataList.isEmpty()) {
                        callNativeAdClick(wmNativeAdDataList.get(0));
                    }

                }

                @Override
                public void onClose() {
                    // 广告关闭
                    if (mDislikeInteractionCallback != null) {
                        // A close from the SDK is forwarded as a dislike selection at position 0,
                        // with an empty label and true as the last argument.
                        mDislikeInteractionCallback.onSelected(0, "", true);
                    }
                }

                @Override
                public void onExposure() {
                    //广告展示
                    if (mNativeAdInteractionListener != null) {
                        mNativeAdInteractionListener.onADExposed(getAdInFo());
                    }

                    if (!wmNativeAdDataList.isEmpty()) {
                        callNativeAdShow(wmNativeAdDataList.get(0));
                    }
                }

                @Override
                public void onLoadFailure(int code, String msg) {
                    //广告物料拉取失败
                    WMAdapterError wmAdapterError = new WMAdapterError(code, msg);
                    // The SDK's code and message are passed through unchanged.
                    callLoadFail(wmAdapterError);
                }

                @Override
                public void onLoadSuccess() {
                    //广告物料拉取成功
                    if (mNativeAd != null) {
                        // Kept so that render success can report it as the bid price.
                        price = mNativeAd.getExtra().getPrice();
                    }
                }

                @Override
                public void onRenderFailure(int code, String msg) {
                    //模板广告渲染失败
                    WMAdapterError error = new WMAdapterError(code, msg);
                    // A non-empty list means an earlier render already succeeded and load success
                    // was reported, so the failure counts as a show error for that ad. Otherwise
                    // the load itself fails.
                    if (!wmNativeAdDataList.isEmpty()) {
                        callNativeAdShowError(wmNativeAdDataList.get(0), error);
                    } else {
                        callLoadFail(error);
                    }
                }

                @Override
                public void onRenderSuccess(View view) {
                    //模板广告渲染成功
                    if (view != null) {
                        // Bidding type 1 reports the stored price before load success. For
                        // example, a price of 150 becomes BidPrice("150").
                        if (getBiddingType() == 1) {
                            callLoadBiddingSuccess(new BidPrice(price + ""));
                        }
                        //请对应要展示广告的容器动态添加此view
                        relativeLayout.removeAllViews();
                        relativeLayout.addView(view);

                        // Resetting the list keeps it at a single data object.
                        wmNativeAdDataList.clear();
                        // Template data: the text, image and media getters return empty or null
                        // values and the bind methods do nothing, because the SDK renders the
                        // whole ad itself. Hosts use getExpressAdView and render instead.
                        WMNativeAdData wmNativeAdData = new WMNativeAdData() {
                            @Override
                            public List<String> getImageUrlList() {
                                return null;
                            }

                            @Override
                            public String getIconUrl() {
                                return "";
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
                            public void bindMediaView(Context context, ViewGroup mediaView) {
                                //模板广告忽略
                            }

                            @Override
                            public void bindImageViews(Context context, List<ImageView> imageViews, int logoResID) {
                                //模板广告忽略
                            }

                            @Override
                            public boolean isExpressAd() {
                                return true;
                            }

                            @Override
                            public int getAdPatternType() {
                                return 0;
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
                                // The SDK has already rendered the view, so this only tags the
                                // layout and reports render success with a size of 0 x 0. Nothing
                                // is reported when no listener has been registered yet.
                                if (relativeLayout != null) {
                                    relativeLayout.setTag("nativeAd");
                                    if (mNativeAdInteractionListener != null) {
                                        mNativeAdInteractionListener.onADRenderSuccess(getAdInFo(), relativeLayout, 0, 0);
                                    }
                                }

                            }

                            @Override
                            public void bindViewForInteraction(Context context, View view, List<View> list, List<View> list1, View view1) {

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
                            public void setAdLogoParams(FrameLayout.LayoutParams params) {
                                //必须重写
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
                            public void pauseVideo() {

                            }

                            @Override
                            public void resumeVideo() {

                            }

                            @Override
                            public void destroy() {

                            }

                            @Override
                            public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
                                // Stores the listener in the adapter's field, where the SDK's
                                // click and exposure callbacks read it.
                                mNativeAdInteractionListener = nativeAdInteractionListener;
                            }

                            @Override
                            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
                                // 注册不喜欢的api
                                mDislikeInteractionCallback = dislikeInteractionCallback;
                            }

                            @Override
                            public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

                            }

                            @Override
                            public void setDownloadListener(AppDownloadListener appDownloadListener) {

                            }

                            @Override
                            public void connectAdToView(Activity activity, WMNativeAdContainer adContainer, WMNativeAdRender adRender) {

                            }

                            @Override
                            public int getNetworkId() {
                                // Reports the adapter's channel id as this ad's network.
                                return getChannelId();
                            }
                        };

                        wmNativeAdDataList.add(wmNativeAdData);

                        // The list, now holding just this one entry, is handed to the framework as
                        // the load result.
                        callLoadSuccess(wmNativeAdDataList);
                    }

                }
            });

        } catch (Throwable throwable)

        {
            // Setup failures become the framework's adapter-load error code, carrying the
            // throwable's message.
            WMAdapterError wmAdapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
            callLoadFail(wmAdapterError);
        }

    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the field itself, so callers see the entry from the most recent render.
        return wmNativeAdDataList;
    }

    @Override
    public boolean isReady() {
        // True once onRenderSuccess has added the view to this load's layout, and false after destroyAd.
        return (mNativeAd != null) && relativeLayout != null && relativeLayout.getChildCount() > 0;
    }


}
