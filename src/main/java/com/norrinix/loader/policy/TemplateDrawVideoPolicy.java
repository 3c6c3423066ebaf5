/*
 * Combines three ad request paths into one draw-feed video policy that reports to a single
 * DrawFeedExpressAdListener. Builder.build requires that listener, creates the policy with the
 * builder's size, and attaches a native sub-policy, a native draw-feed sub-policy and a draw-feed
 * express sub-policy, each with its own anonymous listener. Each of those listeners wraps every
 * loaded ad of its source in a DrawFeedExpressAdCallBack, stores the wrapper on the source ad with
 * setTag, and passes the wrapper list on. Later show, click and render events find the wrapper
 * again through getTag, so the caller gets the objects it received on load. The size getters
 * prefer a positive value from Device over the size given to the builder.
 */
package com.norrinix.loader.policy;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.norrinix.AdLogoLayoutFactory;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.ScreenUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.listener.NativeVideo2TemplateVideoAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the template width and height that the builder copies in. The requests themselves are made
 * by the sub-policies that Builder.addPolicy registers.
 */
public class TemplateDrawVideoPolicy extends SupperPolicy {

    /**
     * Used as the log tag by every Logger call here, including those in the builder's inner
     * listeners.
     */
    public static final String TAG = "TemplateDrawVideoPolicy";
    /**
     * Set by Builder.build and used by getViewHeight only when Device gives no positive height.
     */
    public int mViewHeight;
    /**
     * Set by Builder.build and used by getViewWidth only when Device gives no positive width.
     */
    public int mViewWidth;

    public TemplateDrawVideoPolicy(AdListener listener) {
        super(listener);
    }

    @Override
    public String getTypeName() {
        return "POLICY_NAME_TEMPLATE_DRAW_VIDEO";
    }

    /**
     * Setters return the builder for chaining. Every build call creates a new policy with three
     * new sub-policies and new listeners.
     */
    public static class Builder implements AdRequestPolicyBuilder {

        /**
         * Holds the application context so the builder keeps no Activity alive. It is used to
         * render native views, decode the pause icon and turn dp margins into pixels.
         */
        public Context mContext;
        /**
         * The inner listeners read this field each time an event fires, not when they are built.
         * Calling setListener after build therefore redirects events of a policy that is already
         * built.
         */
        public DrawFeedExpressAdListener mListener;
        /**
         * Stays 0 if setViewHeight is never called. It is copied into the policy and the two
         * draw-feed sub-builders during build, so later changes do not reach a built policy.
         */
        public int mViewHeight; // 表示模板广告的高度
        public int mViewWidth; // 表示模板广告的宽度

        /**
         * A null context is rejected here by Preconditions.checkNotNull, before
         * getApplicationContext could be reached.
         */
        public Builder(Context context) {
            Preconditions.checkNotNull(context, "context不能为null");
            this.mContext = context.getApplicationContext();
        }

        /**
         * setListener must be called before this. The steps run in order: construct, copy the
         * size, then register the sub-policies, which read mListener and the size from this
         * builder.
         */
        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(mListener, "必须设置DrawFeedExpressAdListener");
            TemplateDrawVideoPolicy policy = new TemplateDrawVideoPolicy(mListener);
            policy.mViewHeight = mViewHeight;
            policy.mViewWidth = mViewWidth;
            addPolicy(policy);
            return policy;
        }

        /**
         * Registers the sub-policies in a fixed order: native, native draw-feed, draw-feed
         * express. Each sub-builder is created and built on the spot.
         */
        public void addPolicy(TemplateDrawVideoPolicy policy) {
            policy.addRequestPolicy(createNativePolicyBuilder().build());
            policy.addRequestPolicy(createNativeDrawFeedPolicyBuilder().build());
            policy.addRequestPolicy(createDrawFeedExpressPolicyBuilder().build());
        }

        /**
         * This path gets plain native ads and renders them itself into the draw-video layout. The
         * caller sees each one only through a DrawFeedExpressAdCallBack wrapper.
         */
        private NativePolicy.Builder createNativePolicyBuilder() {
            NativePolicy.Builder nativeDrawFeedPolicyBuilder = new NativePolicy.Builder();
            nativeDrawFeedPolicyBuilder.setListener(new NativeAdListener() {

                // The list is a field of this listener and is replaced at the start of each load,
                // so only the ads of that load are passed on.
                List<DrawFeedExpressAdCallBack> callBackList = new ArrayList<>();

                @Override
                public void onAdLoadedNative(List<NativeAdCallBack> list) {
                    Logger.d(TAG, "onAdLoadedNative size " + list.size());
                    callBackList = new ArrayList<>();
                    // An empty result is reported as a failure with an empty request id, not as a
                    // load of zero ads.
                    if (!list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            final NativeAdCallBack nativeAdCallBack = list.get(i);
                            // One wrapper is made per native ad. It captures that ad through the
                            // final local and delegates render, resume, release, view and validity
                            // calls to it.
                            DrawFeedExpressAdCallBack expressAdCallBack = new DrawFeedExpressAdCallBack() {
                                @Override
                                public void renderView() {
                                    // A new binder is built on every renderView call, and render
                                    // results come back asynchronously through the listener below.
                                    NativeViewBinder publisherNativeViewBinder = getViewBinder();
                                    nativeAdCallBack.setOnDislikeListener(new OnDislikeListener() {
                                        @Override
                                        public void onDislike(String reason) {

                                        }
                                    });
                                    nativeAdCallBack.renderAdView(mContext, publisherNativeViewBinder,
                                            new NativeAdRenderListener() {
                                                @Override
                                                public void onRenderFail(NativeAdCallBack nativeAd, String message) {
                                                    Logger.d(TAG, "showNativeAd#onRenderFail uuid: " + nativeAd.getUUID());
                                                    if (mListener != null) {
                                                        // A native render failure gives only a message, so
                                                        // the code passed on is always 0.
                                                        mListener.onRenderFail(
                                                                nativeAd2DrawFeedExpressAd(nativeAd), message,0);
                                                    }
                                                }

                                                @Override
                                                public void onRenderSuccess(NativeAdCallBack nativeAd) {
                                                    Logger.d(TAG, "showNativeAd#onRenderSuccess uuid: " + nativeAd.getUUID());

                                                    if (mListener != null) {
                                                        mListener.onRenderSuccess(nativeAd2DrawFeedExpressAd(nativeAd));
                                                    }
                                                }
                                            });
                                }

                                @Override
                                public void resumeVideo() {
                                    if (nativeAdCallBack != null) {
                                        nativeAdCallBack.resumeVideo();
                                    }
                                }

                                @Override
                                public void releaseAd() {
                                    nativeAdCallBack.destroyNativeAd();
                                }

                                @Override
                                public View getExpressAdView() {
                                    return nativeAdCallBack.getAdView();
                                }

                                @Override
                                public boolean isAdValidity() {
                                    return nativeAdCallBack.isAdValidity();
                                }
                            };
                            // Links the native ad to its wrapper. nativeAd2DrawFeedExpressAd needs
                            // this link; without it, click, show and render events would find no
                            // wrapper.
                            nativeAdCallBack.setTag(expressAdCallBack);
                            // The ad info is copied here once and copied again each time an event
                            // looks the wrapper up.
                            expressAdCallBack.setAdInfo(nativeAdCallBack.getAdInfo());
                            callBackList.add(expressAdCallBack);
                        }
                        // Sent once per load, with one wrapper per ad in the order of the incoming
                        // list.
                        mListener.onDrawFeedExpressAdLoaded(callBackList);
                    } else {
                        if (mListener != null) {
                            mListener.onFailed("", "请求成功，但是返回广告数量为0");
                        }
                    }
                }

                // Maps the view ids of the native draw-video layout, including the video view and
                // the three group images. It then places the ad logo in the bottom-right corner
                // with a 2dp bottom margin and an 8dp right margin.
                public NativeViewBinder getViewBinder() {
                    NativeViewBinder binder = new NativeViewBinder();
                    binder.setLayoutId(R.layout.reaper_template_draw_video_native)
                            .setMainImageView(R.id.clean_adv_image)
                            .setGroupImageView1(R.id.image1)
                            .setGroupImageView2(R.id.image2)
                            .setGroupImageView3(R.id.image3)
                            .setVideoView(R.id.video_view)
                            .setCreativeButton(R.id.reaper_download_download_btn)
                            .setAdSourceView(R.id.ad_flag_source_layout)
                            .setDescTextView(R.id.clean_adv_desc)
                            .setTitleTextView(R.id.clean_adv_title)
                            .setIconImageView(R.id.app_icon);
                    FrameLayout.LayoutParams adLogoLayoutParams = AdLogoLayoutFactory.createLayoutParams(mContext);
                    adLogoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    adLogoLayoutParams.bottomMargin = ScreenUtils.dp2px(mContext, 2.0F);
                    adLogoLayoutParams.rightMargin = ScreenUtils.dp2px(mContext, 8.0F);
                    binder.setGdtAdLogoParams(adLogoLayoutParams);

                    return binder;
                }

                @Override
                public void onNativeAdClick(NativeAdCallBack nativeAd) {
                    Logger.d(TAG, "onNativeAdClick uuid: " + nativeAd.getUUID());
                    DrawFeedExpressAdCallBack drawFeedExpressAdCallBack = nativeAd2DrawFeedExpressAd(nativeAd);
                    // If an ad carries no wrapper tag, the event is dropped and the caller is not
                    // told.
                    if (drawFeedExpressAdCallBack != null) {
                        mListener.onAdClicked(drawFeedExpressAdCallBack);
                    }
                }

                @Override
                public void onNativeAdShow(NativeAdCallBack nativeAd) {
                    Logger.d(TAG, "onNativeAdShow uuid: " + nativeAd.getUUID());
                    DrawFeedExpressAdCallBack drawFeedExpressAdCallBack = nativeAd2DrawFeedExpressAd(nativeAd);
                    if (drawFeedExpressAdCallBack != null) {
                        mListener.onAdShow(drawFeedExpressAdCallBack);
                    }
                }

                // A dismiss is only logged and is not forwarded to the caller.
                @Override
                public void onNativeAdDismiss(NativeAdCallBack nativeAd) {
                    Logger.d(TAG, "onNativeAdDismiss uuid: " + nativeAd.getUUID());
                }

                @Override
                public void onFailed(String requestId, String errMsg) {
                    Logger.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                    if (mListener != null) {
                        mListener.onFailed(requestId, errMsg);
                    }
                }

                // Returns the wrapper stored on the ad and refreshes its ad info from the ad
                // first. It returns null when the tag is missing or of another type.
                private DrawFeedExpressAdCallBack nativeAd2DrawFeedExpressAd(NativeAdCallBack nativeAd) {
                    Object tag = nativeAd.getTag();
                    if (tag != null && tag instanceof DrawFeedExpressAdCallBack) {
                        DrawFeedExpressAdCallBack expressAdCallBack = (DrawFeedExpressAdCallBack) tag;
                        expressAdCallBack.setAdInfo(nativeAd.getAdInfo());
                        return expressAdCallBack;
                    }
                    return null;
                }
            });

            return nativeDrawFeedPolicyBuilder;
        }

        /**
         * The size is handed to this sub-builder before the listener is set. This path delivers
         * draw-feed ads that are wrapped without being rendered by this code.
         */
        private NativeDrawFeedPolicy.Builder createNativeDrawFeedPolicyBuilder() {
            NativeDrawFeedPolicy.Builder nativeDrawFeedPolicyBuilder = new NativeDrawFeedPolicy.Builder();
            nativeDrawFeedPolicyBuilder.setViewHeight(mViewHeight);
            nativeDrawFeedPolicyBuilder.setViewWidth(mViewWidth);
            nativeDrawFeedPolicyBuilder.setListener(new NativeDrawFeedAdListener() {

                // As in the native path, this list is replaced at the start of each load.
                List<DrawFeedExpressAdCallBack> callBackList = new ArrayList<>();

                @Override
                public void onAdShow(NativeDrawFeedAdCallBack nativeAd) {
                    Logger.d(TAG, "onAdShow");
                    mListener.onAdShow(nativeDrawFeedAd2DrawFeedExpressAd(nativeAd));
                }

                @Override
                public void onAdClicked(NativeDrawFeedAdCallBack nativeAd) {
                    Logger.d(TAG, "onAdClicked");
                    mListener.onAdClicked(nativeDrawFeedAd2DrawFeedExpressAd(nativeAd));
                }

                // A creative-button click is only logged. Unlike onAdClicked, it is not forwarded.
                @Override
                public void onAdCreativeClick(NativeDrawFeedAdCallBack nativeAd) {
                    Logger.d(TAG, "onAdCreativeClick");
                }

                @Override
                public void onDrawFeedExpressAdLoaded(List<NativeDrawFeedAdCallBack> list) {
                    // A null or empty list is reported through onFailed with an empty request id.
                    if (list != null && !list.isEmpty()) {
                        Logger.d(TAG, "onDrawFeedExpressAdLoaded size " + list.size());
                        callBackList = new ArrayList<>();
                        for (NativeDrawFeedAdCallBack nativeAdCallBack : list) {
                            // Each ad is configured before it is wrapped: its video may be
                            // interrupted, and it gets a pause icon decoded from resources, passed
                            // together with the value 60.
                            nativeAdCallBack.setCanInterruptVideoPlay(true);
                            nativeAdCallBack.setPauseIcon(BitmapFactory.
                                    decodeResource(mContext.getResources(), R.drawable.reaper_video_pause), 60);
                            Object object = nativeAdCallBack.getTag();

                            final NativeVideo2TemplateVideoAdCallBack templateVideoAdCallBack;

                            if (object != null && object instanceof NativeVideo2TemplateVideoAdCallBack) {
                                templateVideoAdCallBack = (NativeVideo2TemplateVideoAdCallBack) object;
                            } else {
                                templateVideoAdCallBack = null;
                            }

                            DrawFeedExpressAdCallBack expressAdCallBack =
                                    new DrawFeedExpressAdCallBack() {

                                        @Override
                                        public void renderView() {
                                            // No rendering happens here. Success is reported at
                                            // once with the wrapper found through the ad's tag.
                                            mListener.onRenderSuccess(nativeDrawFeedAd2DrawFeedExpressAd(nativeAdCallBack));
                                        }

                                        @Override
                                        public void resumeVideo() {

                                        }

                                        @Override
                                        public void releaseAd() {

                                        }

                                        @Override
                                        public View getExpressAdView() {
                                            // A view can only be built when a
                                            // NativeVideo2TemplateVideoAdCallBack tag was found at
                                            // load time. Otherwise this method returns null.
                                            if (templateVideoAdCallBack != null) {
                                                NativeViewBinder binder = new NativeViewBinder();
                                                // The express layout binds fewer ids than the native
                                                // one: there is no main image, no group images and
                                                // no video view.
                                                binder.setLayoutId(R.layout.reaper_template_draw_video_express)
                                                        .setIconImageView(R.id.app_icon)
                                                        .setCreativeButton(R.id.reaper_download_download_btn)
                                                        .setDescTextView(R.id.clean_adv_desc)
                                                        .setTitleTextView(R.id.clean_adv_title)
                                                        .setAdSourceView(R.id.ad_flag_source_layout);
                                                FrameLayout.LayoutParams adLogoLayoutParams = AdLogoLayoutFactory.createLayoutParams(mContext);
                                                adLogoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                                                adLogoLayoutParams.bottomMargin = ScreenUtils.dp2px(mContext, 2.0F);
                                                adLogoLayoutParams.rightMargin = ScreenUtils.dp2px(mContext, 8.0F);
                                                binder.setGdtAdLogoParams(adLogoLayoutParams);
                                                return templateVideoAdCallBack.getAdView(binder);
                                            }
                                            return null;
                                        }

                                        @Override
                                        public boolean isAdValidity() {
                                            return nativeAdCallBack.isAdValidity();
                                        }
                                    };
                            // From here on the ad's tag is the wrapper, and
                            // nativeDrawFeedAd2DrawFeedExpressAd relies on that to map events
                            // back.
                            nativeAdCallBack.setTag(expressAdCallBack);
                            callBackList.add(expressAdCallBack);
                        }
                        mListener.onDrawFeedExpressAdLoaded(callBackList);
                    } else {
                        mListener.onFailed("", "请求成功，但是返回广告列表为空");
                    }
                }

                @Override
                public void onFailed(String requestId, String errMsg) {
                    Logger.d(TAG, "onFailed," + requestId + ", " + errMsg);
                    mListener.onFailed(requestId, errMsg);
                }

                // Works the same way as the native path's lookup: it refreshes the ad info from
                // the ad and returns the tagged wrapper, or null.
                private DrawFeedExpressAdCallBack nativeDrawFeedAd2DrawFeedExpressAd(NativeDrawFeedAdCallBack nativeAd) {
                    Object tag = nativeAd.getTag();
                    if (tag != null && tag instanceof DrawFeedExpressAdCallBack) {
                        DrawFeedExpressAdCallBack expressAdCallBack = (DrawFeedExpressAdCallBack) tag;
                        expressAdCallBack.setAdInfo(nativeAd.getAdInfo());
                        return expressAdCallBack;
                    }
                    return null;
                }
            });
            return nativeDrawFeedPolicyBuilder;
        }

        /**
         * The ads from this path already render themselves. The wrappers only delegate to them, so
         * that all three paths give the caller the same wrapper type.
         */
        private DrawFeedExpressPolicy.Builder createDrawFeedExpressPolicyBuilder() {
            DrawFeedExpressPolicy.Builder drawFeedExpressPolicyBuilder = new DrawFeedExpressPolicy.Builder();
            DrawFeedExpressAdListener listener = new DrawFeedExpressAdListener() {

                // As in the other paths, this list is replaced at the start of each load.
                List<DrawFeedExpressAdCallBack> callBackList = new ArrayList<>();

                @Override
                public void onAdShow(DrawFeedExpressAdCallBack adCallBack) {
                    Logger.d(TAG, "onAdShow");
                    mListener.onAdShow(getCallBack(adCallBack));
                }

                @Override
                public void onAdClicked(DrawFeedExpressAdCallBack adCallBack) {
                    Logger.d(TAG, "onAdClicked");
                    mListener.onAdClicked(getCallBack(adCallBack));
                }

                @Override
                public void onFailed(String requestId, String errMsg) {
                    Logger.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                    mListener.onFailed(requestId, errMsg);
                }

                @Override
                public void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> list) {
                    Logger.d(TAG, "onDrawFeedExpressAdLoaded " + list.size());
                    callBackList = new ArrayList<>();
                    for (DrawFeedExpressAdCallBack expressAdCallBack : list) {
                        // A final alias lets the anonymous wrapper keep a reference to the source
                        // ad.
                        final DrawFeedExpressAdCallBack ad = expressAdCallBack;
                        DrawFeedExpressAdCallBack expressAdCallBack1 =
                                new DrawFeedExpressAdCallBack() {

                                    @Override
                                    public void renderView() {
                                        ad.render();
                                    }

                                    @Override
                                    public void resumeVideo() {

                                    }

                                    @Override
                                    public void releaseAd() {
                                        ad.destroy();
                                    }

                                    @Override
                                    public boolean isAdValidity() {
                                        return ad.isAdValidity();
                                    }

                                    @Override
                                    public View getExpressAdView() {
                                        return ad.getExpressAdView();
                                    }
                                };
                        // The ad info is copied only once, at wrap time. getCallBack does not
                        // refresh it, unlike the lookups in the other two paths.
                        expressAdCallBack1.setAdInfo(expressAdCallBack.getAdInfo());
                        // The tag maps each source ad back to its wrapper, so getCallBack can turn
                        // source events into wrapper events.
                        expressAdCallBack.setTag(expressAdCallBack1);
                        callBackList.add(expressAdCallBack1);
                    }
                    mListener.onDrawFeedExpressAdLoaded(callBackList);
                }

                @Override
                public void onRenderFail(DrawFeedExpressAdCallBack adCallBack, String msg, int code) {
                    Logger.d(TAG, "onRenderFail msg: " + msg + " , code: " + code);

                    // The caller is notified first and the source ad is destroyed after that, so
                    // during the callback the wrapper still delegates to an ad that has not been
                    // destroyed.
                    mListener.onRenderFail(getCallBack(adCallBack), msg, code);
                    adCallBack.destroy();
                }

                @Override
                public void onRenderSuccess(DrawFeedExpressAdCallBack adCallBack) {
                    Logger.d(TAG, "onRenderSuccess");

                    mListener.onRenderSuccess(getCallBack(adCallBack));
                }

                // Returns the wrapper from the tag that onDrawFeedExpressAdLoaded set. It returns
                // null when there is no such tag.
                private DrawFeedExpressAdCallBack getCallBack(DrawFeedExpressAdCallBack adCallBack) {
                    Object tag = adCallBack.getTag();
                    if (tag != null && tag instanceof DrawFeedExpressAdCallBack) {
                        return (DrawFeedExpressAdCallBack) tag;
                    }
                    return null;
                }
            };
            drawFeedExpressPolicyBuilder.setListener(listener);
            // The size is read from this builder when the sub-builder is made, during build.
            drawFeedExpressPolicyBuilder.setViewHeight(mViewHeight);
            drawFeedExpressPolicyBuilder.setViewWidth(mViewWidth);
            return drawFeedExpressPolicyBuilder;
        }

        /**
         * 必须设置
         * 设置广告事件监听器
         *
         * @param listener 监听器
         */
        public Builder setListener(DrawFeedExpressAdListener listener) {
            // A null listener is rejected here, and build separately rejects a builder on which
            // setListener was never called.
            Preconditions.checkNotNull(listener, "listener不能为null");
            mListener = listener;
            return this;
        }

        /**
         * 设置模板广告高度
         *
         * @param viewHeight 广告高度
         */
        public Builder setViewHeight(int viewHeight) {
            // The value is stored as given, with no range check. Zero or a negative number reaches
            // the sub-builders unchanged.
            mViewHeight = viewHeight;
            return this;
        }

        /**
         * 设置模板广告宽度
         *
         * @param viewWidth 广告宽度
         */
        public Builder setViewWidth(int viewWidth) {
            mViewWidth = viewWidth;
            return this;
        }
    }

    /**
     * A positive height from Device always wins. Otherwise the builder's height is logged and
     * returned; for example, with a device height of 0 and mViewHeight set to 640, the result is
     * 640.
     */
    public int getViewHeight() {
        int deviceHeight = Device.getDrawVideoViewHeight();
        if (deviceHeight > 0) {
            return deviceHeight;
        }
        Logger.d(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    /**
     * Works like getViewHeight: a positive device width wins, and otherwise the builder's width is
     * logged and returned.
     */
    public int getViewWidth() {
        int deviceWidth = Device.getDrawVideoViewWidth();
        if (deviceWidth > 0) {
            return deviceWidth;
        }
        Logger.d(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

}
