/*
 * Loads one native ad from the ad network and gives it to the mediation SDK as a single express ad
 * built on an inflated layout. loadAd reads optional width and height extras, inflates or detaches
 * the shared root view, and starts a request. When that request's onAdLoaded callback gets a
 * non-null ad, it stores the ad and calls showAD. showAD binds the views, resizes them when
 * needed, loads images with Glide, sets the click and dislike handlers, then wraps everything in
 * one WMNativeAdData and reports load success. The wrapper's setters store the host's listeners in
 * adapter fields, which the click handlers and render read later.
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
import com.shu.priory.config.AdError;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.lanmevik.media.R;
import com.lanmevik.media.utils.PandaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adlistener.XFNativeAdListener;

import adsdk.XFNativeAdRequest;

import addata.XFNativeAd;

public class XFAdsFlowAdapter extends WMCustomNativeAdapter {

    /**
     * Root view, inflated once in loadAd and reused on later loads; showAD looks up its children,
     * and the wrapper returns it as the express view.
     */
    private RelativeLayout relativeLayout;
    private RelativeLayout rl_native_container, rl_native_artical, rl_native_ad_img;
    private TextView tv_native_title, tv_native_desc;
    private ImageView iv_native_img, iv_native_ad_logo, iv_native_dislike;

    private Context mContext;
    /**
     * Requested size in dp, set by loadAd. Width defaults to 340 and height to 0, and a height of
     * 0 keeps the layout's own XML sizes.
     */
    private float mWidthDp, mHeightDp, oldRate, newRate;
    private XFNativeAd mNative;
    /**
     * This field and the next are set only through the wrapper's setters, so they stay null until
     * the host registers them; every read checks for null.
     */
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;
    /**
     * Holds at most one wrapper, because showAD clears it before adding. getNativeAdDataList
     * returns this same list object.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();
    /**
     * Request object created in loadAd; destroyAd sets it to null, which makes isReady return
     * false.
     */
    private XFNativeAdRequest mNativeAd;


    //展示广告
    private void showAD() {
        // These lookups need relativeLayout, which loadAd has already inflated. showAD also needs
        // mNative, which onAdLoaded assigns just before calling it.
        rl_native_container = relativeLayout.findViewById(R.id.rl_native_container);
        rl_native_artical = relativeLayout.findViewById(R.id.rl_native_artical);
        tv_native_title = relativeLayout.findViewById(R.id.tv_native_title);
        tv_native_desc = relativeLayout.findViewById(R.id.tv_native_desc);
        iv_native_ad_logo = relativeLayout.findViewById(R.id.iv_native_ad_logo);
        iv_native_dislike = relativeLayout.findViewById(R.id.iv_native_dislike);
        iv_native_img = relativeLayout.findViewById(R.id.iv_native_img);
        rl_native_ad_img = relativeLayout.findViewById(R.id.rl_native_ad_img);

        // Both sizes must be non-zero. With loadAd's defaults the height is 0, so the XML sizes
        // stay in place unless the host passed a height.
        if (mHeightDp != 0 && mWidthDp != 0) {
            // Custom layout only applies up to 100dp height
            if (mHeightDp <= 100) {
                newRate = (float) PandaUtils.dip2px(mContext, mWidthDp) / PandaUtils.dip2px(mContext, mHeightDp);
                oldRate = (float) PandaUtils.getScreenWidth(mContext) / PandaUtils.dip2px(mContext, 100);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.width = PandaUtils.dip2px(mContext, mWidthDp);
                params.height = PandaUtils.dip2px(mContext, mHeightDp);
                rl_native_container.setLayoutParams(params);

                RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The image box is 20dp shorter than the container and 3:2 wide, with integer
                // division. For example, height 100 gives a box dip2px(80) high and dip2px(80)*3/2
                // wide.
                img_params.width = PandaUtils.dip2px(mContext, mHeightDp - 20) * 3 / 2;
                img_params.height = PandaUtils.dip2px(mContext, mHeightDp - 20);
                img_params.rightMargin = PandaUtils.dip2px(mContext, 10);
                img_params.addRule(RelativeLayout.CENTER_VERTICAL);
                img_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rl_native_ad_img.setLayoutParams(img_params);


                RelativeLayout.LayoutParams text_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                text_params.height = PandaUtils.dip2px(mContext, mHeightDp - 20);
                // The text column gets the container width less 20dp, minus the image width. For a
                // 340 by 100 request that is dip2px(320) minus dip2px(80)*3/2.
                text_params.width = PandaUtils.dip2px(mContext, mWidthDp - 20) - PandaUtils.dip2px(mContext, mHeightDp - 20) * 3 / 2;
                text_params.setMargins(PandaUtils.dip2px(mContext, 10), PandaUtils.dip2px(mContext, 10), PandaUtils.dip2px(mContext, 10), PandaUtils.dip2px(mContext, 10));
                text_params.addRule(RelativeLayout.CENTER_VERTICAL);
                rl_native_artical.setLayoutParams(text_params);
            }
        }

        // TextUtils.isEmpty also treats null as empty, so a missing title gets the fixed fallback
        // text.
        if (!TextUtils.isEmpty(mNative.getTitle())) {
            tv_native_title.setText(mNative.getTitle());
        } else {
            tv_native_title.setText("点击查看详情");
        }
        // The icon is loaded only when a URL is present; otherwise the logo view keeps its layout
        // default.
        if (!TextUtils.isEmpty(mNative.getIconUrl())) {
            Glide.with(mContext).load(mNative.getIconUrl()).into(iv_native_ad_logo);
        }

        // Image source order: the single image URL, then the first entry of the image list, then
        // the bundled placeholder drawable.
        if (!TextUtils.isEmpty(mNative.getImageUrl())) {
            Glide.with(mContext).load(mNative.getImageUrl()).into(iv_native_img);
        } else if (!mNative.getImageUrlList().isEmpty()) {
            Glide.with(mContext).load(mNative.getImageUrlList().get(0)).into(iv_native_img);
        } else Glide.with(mContext).load(R.drawable.ytad_no_banner).into(iv_native_img);
        // Click order: the ad network is told first, with the clicked view, then the host's
        // listener, then the mediation click callback with the single wrapper.
        rl_native_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNative.onAdClick(view);
                if (mNativeAdInteractionListener != null) {
                    mNativeAdInteractionListener.onADClicked(getAdInFo());
                }
                if (!wmNativeAdDataList.isEmpty()) {
                    callNativeAdClick(wmNativeAdDataList.get(0));
                }
            }
        });

        // The dislike click only forwards index 0 and a true flag to the host's callback; the
        // adapter does not hide or remove the view itself.
        iv_native_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDislikeInteractionCallback != null) {
                    mDislikeInteractionCallback.onSelected(0, "", true);
                }
            }
        });

        // callLoadSuccess runs only after this wrapper has been added, so load success is reported
        // only once the views are bound and the listeners are set.
        wmNativeAdDataList.clear();
        WMNativeAdData adData = new WMNativeAdData() {
            @Override
            public int getNetworkId() {
                return XFAdsFlowAdapter.this.getChannelId();
            }

            @Override
            public void render() {
                // If an ad is loaded, render reports render success with width and height 0,
                // records exposure on the root view, then fires the mediation show callback. With
                // no ad loaded it does nothing.
                if (mNative != null) {
                    if (mNativeAdInteractionListener != null) {
                        mNativeAdInteractionListener.onADRenderSuccess(XFAdsFlowAdapter.this.getAdInFo(), relativeLayout, 0, 0);
                    }
                    mNative.onAdExposure(relativeLayout);
                    if (!wmNativeAdDataList.isEmpty()) {
                        XFAdsFlowAdapter.this.callNativeAdShow(wmNativeAdDataList.get(0));
                    }
                }
            }

            @Override
            public View getExpressAdView() {
                // Returns the shared root view only once an ad is loaded; this view is what the
                // host displays.
                if (mNative != null){
                    return relativeLayout;
                }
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
            public String getCTAText() {
                return "";
            }

            @Override
            public boolean isExpressAd() {
                // Marked as express, so the host shows getExpressAdView. The asset getters here
                // return empty strings or null, and the media and binding methods do nothing.
                return true;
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
            public void bindViewForInteraction(Context context, View view, List<View> list, List<View> list1, View view1) {

            }

            @Override
            public void bindMediaView(Context context, ViewGroup viewGroup) {

            }

            @Override
            public void destroy() {

            }

            @Override
            public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {

            }

            // The stored callback is read by the dislike click handler set in showAD.
            @Override
            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
                mDislikeInteractionCallback = callback;
            }

            @Override
            public void setInteractionListener(NativeAdInteractionListener listener) {
                // The stored listener is used by both the click handler and render.
                mNativeAdInteractionListener = listener;
            }

            @Override
            public void setMediaListener(NativeADMediaListener listener) {

            }

            @Override
            public void setDownloadListener(AppDownloadListener listener) {

            }

            @Override
            public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {

            }

            @Override
            public void bindImageViews(Context context, List<ImageView> list, int i) {

            }

            @Override
            public int getInteractionType() {
                return 0;
            }

            @Override
            public int getAdPatternType() {
                return 0;
            }
        };
        wmNativeAdDataList.add(adData);
        callLoadSuccess(wmNativeAdDataList);
    }

    @Override
    public void destroyAd() {
        // Only the request reference is dropped. mNative and relativeLayout are kept, so a later
        // loadAd reuses the same root view.
        if (mNativeAd != null){
            mNativeAd = null;
        }
    }

    @Override
    public void loadAd(Context context, Map<String, Object> adExtras, Map<String, Object> adHeaders) {
        try {
            mContext = context;
            // A null header map, or a placementId that is not a String, throws here; the outer
            // catch reports it as a load failure.
            String placementId = (String) adHeaders.get("placementId");
            mWidthDp = 340;
            mHeightDp = 0;
            if (adExtras != null) {
                try {
                    Object width = adExtras.get("ad_key_width");
                    if (width != null) {
                        // The extras must hold Integer values. Any other type throws
                        // ClassCastException, and the inner catch resets both sizes to their
                        // defaults. For example, width 360 and height 90 give 360.0 and 90.0,
                        // while a width of 0 keeps 340.
                        int w = (int) width;
                        if (w != 0) {
                            String sw = String.valueOf(width);
                            mWidthDp = Float.parseFloat(sw);
                        }
                    }
                    Object height = adExtras.get("ad_key_height");
                    if (height != null) {
                        int h = (int) height;
                        if (h != 0) {
                            String sh = String.valueOf(height);
                            mHeightDp = Float.parseFloat(sh);
                        }
                    }
                } catch (Exception e) {
                    mWidthDp = 340;
                    mHeightDp = 0;
                }
            }

            if (relativeLayout == null) {
                relativeLayout = (RelativeLayout) View.inflate(context, R.layout.xf_flow_ad_container, null);
            }
            // Detaching from the previous parent lets the host add the same view to a new
            // container; Android throws if a view that already has a parent is added again.
            if (relativeLayout.getParent() != null) {
                ((ViewGroup) relativeLayout.getParent()).removeView(relativeLayout);
            }
            mNativeAd = new XFNativeAdRequest(context, placementId, new XFNativeAdListener<XFNativeAd>() {
                @Override
                public void onAdLoaded(XFNativeAd nativeADDataRef) {
                    // A null ad is reported as a load failure with code 111111 and showAD is not
                    // called.
                    if (nativeADDataRef != null) {
                        mNative = nativeADDataRef;
                        showAD();
                    } else {
                        WMAdapterError error = new WMAdapterError(111111, "NO ads");
                        callLoadFail(error);
                    }
                }

                @Override
                public void onAdFailed(AdError error) {
                    // The network's own error code and description are passed through unchanged.
                    WMAdapterError adapterError = new WMAdapterError(error.getErrorCode(), error.getErrorDescription());
                    callLoadFail(adapterError);
                }

                @Override
                public void onDownloading() {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {

                }
            });

            // Options are set before load so they apply to this request.
            mNativeAd.setOption("debug_mode", false);
            mNativeAd.setOption("download_alert", true);

            mNativeAd.load();
        } catch (Throwable e) {
            // Any Throwable during setup, including the casts and the inflate above, becomes a
            // load failure with the adapter-load error code.
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
            callLoadFail(error);
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return wmNativeAdDataList;
    }

    @Override
    public boolean isReady() {
        // All three are needed: the request must still exist, an ad must have arrived through
        // onAdLoaded, and the root view must be inflated.
        return mNativeAd != null && mNative != null && relativeLayout != null;
    }

}
