/*
 * Loads one JD native ad into an inflated feed layout and hands it to the mediation SDK as a
 * single express-style native ad. loadAd reads an optional size from the first map and the
 * placement id from the second, then reuses or inflates the layout, resizes it for short heights
 * and starts the JD load. On success it reports a bid price when the bidding type is 1, stores the
 * first material and calls showAD. showAD fills the views, registers click and dislike views with
 * JADNative, and publishes a WMNativeAdData wrapper. The wrapper's listener setters store
 * callbacks in this adapter's fields, and the JD interaction callbacks forward to them. destroyAd
 * releases the JADNative, which disables the wrapper's view and render.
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

import com.lanmevik.media.utils.PandaUtils;

public class JDNativeFlowAdapter extends WMCustomNativeAdapter {

    private static final String TAG = "JDNativeFlowAdapter";

    /**
     * Requested ad width in dp; loadAd resets it to 340 on every load unless the first map
     * supplies a non-zero width, and it is passed to the JD slot as the image width.
     */
    private float mWidthDp;
    /**
     * Requested height in dp; it defaults to 0, and a height of 0 skips the layout resizing in
     * loadAd.
     */
    private float mHeightDp;
    private float newRate;
    private float oldRate;

    /**
     * Inflated once and reused across loads; it is both the only registered click view and the
     * view returned by the wrapper's getExpressAdView.
     */
    private RelativeLayout relativeLayout;

    private ImageView iv_native_img;
    private RelativeLayout rl_native_ad_img;


    private RelativeLayout rl_native_container;
    private RelativeLayout rl_native_artical;
    private TextView tv_native_title;
    private TextView tv_native_desc;
    private ImageView iv_native_ad_logo;
    private ImageView iv_native_dislike;
    private TextView tv_from;
    /**
     * Holds at most one wrapper, because showAD clears the list before adding; getNativeAdDataList
     * returns this same list instance.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();

    /**
     * Set from the JD extra on load success and sent as a string bid when bidding type is 1.
     */
    private int price;
    /**
     * Stays null until the host calls the wrapper's setInteractionListener, so each JD callback
     * checks it before forwarding.
     */
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;

    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;

    /**
     * Reset to null before each load, so isReady stays false until a new material arrives.
     */
    private JADMaterialData mJDMaterialData;
    private JADNative mJADNative;
    private Activity mActivity;
    private Context mContext;

    /**
     * Needs mJDMaterialData and the view fields set by loadAd; it is called only from
     * onLoadSuccess.
     */
    private void showAD() {

        if (!TextUtils.isEmpty(mJDMaterialData.getTitle())) {
            tv_native_title.setText(mJDMaterialData.getTitle());
        } else {
            tv_native_title.setText("点击查看详情");
        }
        // Only the first image URL is shown, loaded with the application context; an empty list
        // shows the bundled placeholder drawable instead.
        if (!mJDMaterialData.getImageUrls().isEmpty()) {
            Glide.with(AppContextHolder.getContext()).load(mJDMaterialData.getImageUrls().get(0)).into(iv_native_img);
        } else {
            Glide.with(AppContextHolder.getContext()).load(R.drawable.ytad_no_banner).into(iv_native_img);
        }

        // The source label falls back to fixed text when the material has none.
        if (!TextUtils.isEmpty(mJDMaterialData.getResource())) {
            tv_from.setText(mJDMaterialData.getResource());
        } else {
            tv_from.setText("广告");
        }

        // The whole container is the only click target and the dislike icon the only dislike
        // target handed to registerNativeView.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(relativeLayout);

        List<View> dislikeViews = new ArrayList<>();
        dislikeViews.add(iv_native_dislike);

        //注册小view
        mJADNative.registerNativeView(mActivity, relativeLayout, clickViews, dislikeViews, new JADNativeInteractionListener() {
            @Override
            public void onClick(View view) {
                // A click goes both to the host listener and to the mediation SDK through
                // callNativeAdClick with the single published wrapper.
                if (mNativeAdInteractionListener != null) {
                    mNativeAdInteractionListener.onADClicked(getAdInFo());
                }


                if (!wmNativeAdDataList.isEmpty()) {
                    callNativeAdClick(wmNativeAdDataList.get(0));
                }

            }

            @Override
            public void onExposure() {
                // Exposure is only forwarded to the host listener; the show is reported to the
                // mediation SDK from render instead.
                if (mNativeAdInteractionListener != null) {
                    mNativeAdInteractionListener.onADExposed(getAdInFo());
                }
            }

            @Override
            public void onClose(View view) {
                // Closing is forwarded as a dislike selection with index 0, empty text and true.
                if (mDislikeInteractionCallback != null) {
                    mDislikeInteractionCallback.onSelected(0, "", true);
                }
            }
        });

        //添加返回
        wmNativeAdDataList.clear();
        // An express wrapper: the text and image getters return empty strings or null because the
        // content is already drawn into relativeLayout.
        WMNativeAdData wmNativeAdData = new WMNativeAdData() {

            @Override
            public View getExpressAdView() {
                // Returns null once destroyAd has cleared mJADNative.
                if (mJADNative == null || mJDMaterialData == null) {
                    return null;
                }
                return relativeLayout;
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
            public String getIconUrl() {
                return "";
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
            public int getNetworkId() {
                // The network id is this adapter's channel id.
                return getChannelId();
            }

            @Override
            public int getAdPatternType() {
                return 0;
            }

            @Override
            public void setInteractionListener(NativeAdInteractionListener listener) {
                // Stores the listener in the adapter field so the JD callbacks registered above
                // can reach it, even though registration happened earlier.
                mNativeAdInteractionListener = listener;
            }

            @Override
            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
                // Only the callback is kept; the activity argument is ignored.
                mDislikeInteractionCallback = callback;
            }

            @Override
            public void setMediaListener(NativeADMediaListener mediaListener) {

            }

            @Override
            public void render() {
                // Does no drawing: it reports render success with zero sizes and then calls
                // callNativeAdShow; after destroyAd neither happens.
                if (mJADNative != null) {
                    if (mNativeAdInteractionListener != null) {
                        mNativeAdInteractionListener.onADRenderSuccess(getAdInFo(), relativeLayout, 0, 0);
                    }
                    if (!wmNativeAdDataList.isEmpty()) {
                        callNativeAdShow(wmNativeAdDataList.get(0));
                    }
                }

            }

            @Override
            public View getAdChoice() {
                return null;
            }

            @Override
            public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {
            }


            @Override
            public void connectAdToView(Activity activity, WMNativeAdContainer adContainer, WMNativeAdRender adRender) {

            }

            @Override
            public void bindViewForInteraction(Context context, View adView, List<View> clickViews, List<View> creativeViews, View dislikeView) {


            }

            @Override
            public void bindMediaView(Context context, ViewGroup viewGroup) {
            }

            @Override
            public void bindImageViews(Context context, List<ImageView> imageViews, int logoId) {
            }

            @Override
            public void destroy() {
            }

            @Override
            public boolean isExpressAd() {
                // Marked as express, and the binding methods above are empty, so the layout from
                // getExpressAdView carries all content.
                return true;
            }

            @Override
            public int getInteractionType() {
                return 0;
            }

            @Override
            public void setDownloadListener(AppDownloadListener listener) {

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

        };

        wmNativeAdDataList.add(wmNativeAdData);

        // The list handed to the mediation SDK contains only the wrapper just built.
        callLoadSuccess(wmNativeAdDataList);

    }

    @Override
    public void destroyAd() {
        // Clearing the field makes the wrapper return no view and skip render; the material and
        // wrapper list are left as they are.
        if (mJADNative != null) {
            mJADNative.destroy();
            mJADNative = null;
        }
    }

    @Override
    public void loadAd(Context context, Map<String, Object> map, Map<String, Object> map1) {
        try {
            this.mContext = context;
            // A context that is not an Activity throws here, and the outer catch reports it as a
            // load failure.
            mActivity = (Activity) context;
            // The placement id comes from the second map; a missing map throws and is reported the
            // same way.
            String mSpaceId = (String) map1.get("placementId");
            mWidthDp = 340;
            mHeightDp = 0;
            if (map != null) {
                try {
                    Object objw = map.get("ad_key_width");
                    if (objw != null) {
                        // The value must be an Integer; any other type throws, and the catch below
                        // restores 340 and 0. An Integer 360 becomes 360.0f through its string
                        // form.
                        int w = (int) objw;
                        if (w != 0) {
                            mWidthDp = Float.parseFloat(String.valueOf(objw));
                        }
                    }
                    Object objh = map.get("ad_key_height");
                    if (objh != null) {
                        int h;
                        h = (int) objh;
                        if (h != 0) {
                            mHeightDp = Float.parseFloat(String.valueOf(objh));
                        }
                    }
                } catch (Exception e) {
                    mWidthDp = 340;
                    mHeightDp = 0;
                }
            }
            // The layout is inflated only on the first load and then reused.
            if (relativeLayout == null) {
                relativeLayout = (RelativeLayout) View.inflate(context, R.layout.jd_flow_ad_container, null);
            }

            // Detaches the layout from any previous parent so it can be attached again for the new
            // ad.
            if (relativeLayout.getParent() != null) {
                ((ViewGroup) relativeLayout.getParent()).removeView(relativeLayout);
            }

            // Views are looked up again each load, so the fields always point into the current
            // layout.
            rl_native_container = relativeLayout.findViewById(R.id.rl_native_container);
            rl_native_artical = relativeLayout.findViewById(R.id.rl_native_artical);
            tv_native_title = relativeLayout.findViewById(R.id.tv_native_title);
            tv_native_desc = relativeLayout.findViewById(R.id.tv_native_desc);
            iv_native_ad_logo = relativeLayout.findViewById(R.id.iv_native_ad_logo);
            iv_native_dislike = relativeLayout.findViewById(R.id.iv_native_dislike);
            iv_native_img = relativeLayout.findViewById(R.id.iv_native_img);
            rl_native_ad_img = relativeLayout.findViewById(R.id.rl_native_ad_img);
            tv_from = relativeLayout.findViewById(R.id.tv_from);

            // Resizing happens only for a given height up to 100 dp; 340 x 80 qualifies, while a
            // height of 0 or 120 keeps the layout's own sizes.
            if (mHeightDp != 0 && mWidthDp != 0 && mHeightDp <= 100) {
                // Width over height in pixels; for 340 x 80 this is about 4.25.
                newRate = ((float) PandaUtils.dip2px(mContext, mWidthDp)) / ((float) PandaUtils.dip2px(mContext, mHeightDp));
                // Screen width over 100 dp in pixels.
                oldRate = ((float) PandaUtils.getScreenWidth(mContext)) / ((float) PandaUtils.dip2px(mContext, 100));
                RelativeLayout.LayoutParams rl_native_container_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The container is fixed to the requested size converted to pixels.
                rl_native_container_params.width = PandaUtils.dip2px(mContext, mWidthDp);
                rl_native_container_params.height = PandaUtils.dip2px(mContext, mHeightDp);
                rl_native_container.setLayoutParams(rl_native_container_params);

                RelativeLayout.LayoutParams rl_native_ad_img_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The image box uses the height minus 20 with a 3:2 width. With a height of 80 it
                // is PandaUtils.dip2px(mContext, 60) tall and PandaUtils.dip2px(mContext, 60) * 3 / 2 wide, and the integer
                // division truncates.
                rl_native_ad_img_params.width = PandaUtils.dip2px(mContext, mHeightDp - 20) * 3 / 2;
                rl_native_ad_img_params.height = PandaUtils.dip2px(mContext, mHeightDp - 20);
                // The image sits at the right edge with a 10 dp right margin, centred vertically.
                rl_native_ad_img_params.rightMargin = PandaUtils.dip2px(mContext, 10);
                rl_native_ad_img_params.addRule(RelativeLayout.CENTER_VERTICAL);
                rl_native_ad_img_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rl_native_ad_img.setLayoutParams(rl_native_ad_img_params);

                RelativeLayout.LayoutParams rl_native_artical_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl_native_artical_params.height = PandaUtils.dip2px(mContext, mHeightDp - 20);
                // The text block takes the width minus 20, less the image width. With 340 x 80
                // that is PandaUtils.dip2px(mContext, 320) minus the image width above.
                rl_native_artical_params.width = PandaUtils.dip2px(mContext, mWidthDp - 20) - PandaUtils.dip2px(mContext, mHeightDp - 20) * 3 / 2;
                // A 10 dp margin on each side of the text block.
                rl_native_artical_params.setMargins(PandaUtils.dip2px(mContext, 10), PandaUtils.dip2px(mContext, 10), PandaUtils.dip2px(mContext, 10), PandaUtils.dip2px(mContext, 10));
                rl_native_artical_params.addRule(RelativeLayout.CENTER_VERTICAL);
                rl_native_artical.setLayoutParams(rl_native_artical_params);

            }

            // The slot uses the requested dp size, so a height of 0 is passed through when none
            // was given.
            JADSlot mJadSlot = new JADSlot.Builder().setSlotID(mSpaceId).setImageSize(mWidthDp, mHeightDp).setAdType(2).build();
            // Cleared before loading, so isReady stays false while the request is in flight.
            mJDMaterialData = null;
            mJADNative = new JADNative(mJadSlot);
            mJADNative.loadAd(new JADNativeLoadListener() {

                @Override
                public void onLoadSuccess() {
                    if (mJADNative != null) {
                        // Guarded because destroyAd may have cleared mJADNative before this
                        // callback runs.
                        price = mJADNative.getJADExtra().getPrice();
                    }
                    // The bid is sent before the data list is checked, so it is reported even when
                    // the list then turns out empty and the load fails.
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice("" + price));
                    }
                    // Only the first material in the list is used; an empty list or a null first
                    // entry fails the load.
                    if (mJADNative != null && mJADNative.getDataList() != null && !mJADNative.getDataList().isEmpty() && mJADNative.getDataList().get(0) != null) {
                        mJDMaterialData = mJADNative.getDataList().get(0);
                        showAD();
                    } else {
                        WMAdapterError wmAdapterError = new WMAdapterError(111111, "NO ADS");
                        callLoadFail(wmAdapterError);
                    }
                }

                @Override
                public void onLoadFailure(int i, String s) {
                    // The JD error code and message are passed through unchanged.
                    WMAdapterError wmAdapterError = new WMAdapterError(i, s);
                    callLoadFail(wmAdapterError);
                }

            });

        } catch (Throwable e) {
            // Any throwable during setup becomes an adapter load error carrying the exception
            // message.
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
            //广告加载失败回调，info建议传广告加载失败的原因，便于分析问题
            callLoadFail(error);
        }
    }


    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the live list, which the next showAD clears and refills.
        return wmNativeAdDataList;
    }

    @Override
    public boolean isReady() {
        // This is true only once loading has stored a material and published a wrapper.
        return mJADNative != null && relativeLayout != null && mJDMaterialData != null && !wmNativeAdDataList.isEmpty();
    }

}
