/*
 * Assembles an interstitial-style template ad by registering two sub-policies on an
 * InteractTemplatePolicy: a native (self-rendered) request and an interaction-express request.
 * When native ads load, NativeListener wraps the first one in an ExpressCallBack, keeps it in
 * mExpressAdCallBack and hands it to the app's InteractionExpressAdListener as if it were an
 * express ad. The app then calls renderView, which picks a view binder from the ad sense style and
 * renders the native ad, and showInteractionAd, which puts the rendered view into an
 * InteractTemplateAdDialog. The Builder's fields (dialog, wrapper, listener wrappers) are state
 * shared by all these callbacks. Close, dismiss and render-failure paths hide the dialog through
 * dismissInteractTemplateAd and drop both listener wrappers through release.
 */
package com.norrinix.loader.policy;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.norrinix.AdLogoLayoutFactory;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.ScreenUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.NativeWithBackgroundViewBinder;
import com.norrinix.loader.NativeWithDislikeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListenerImpl;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdListenerImpl;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.view.InteractTemplateAdDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏策略
 */
public class InteractTemplatePolicy extends SupperPolicy {

    public final static String TAG = "InteractTemplatePolicy";

    /**
     * The app's listener is passed on to SupperPolicy; the Builder forwards all converted events
     * to this same listener.
     */
    public InteractTemplatePolicy(AdListener listener) {
        super(listener);
    }

    /**
     * @return 策略的名称
     */
    @Override
    public String getTypeName() {
        return "POLICY_INTERACT_TEMPLATE";
    }

    /**
     * Holds the state shared by the native flow, the express flow and the dialog; each build call
     * replaces both listener wrappers with new ones.
     */
    @SuppressWarnings("rawtypes")
    public static class Builder implements AdRequestPolicyBuilder {

        /**
         * Wraps the NativeListener created in createNativePolicyBuilder; release releases it and
         * sets it to null.
         */
        public NativeAdListenerImpl nativeAdListenerImpl;

        public InteractionExpressAdListenerImpl interactionExpressAdListenerImpl;

        public Context mContext;

        /**
         * The app callback; every forwarding path checks it for null, even though build requires
         * it to be set.
         */
        public InteractionExpressAdListener mListener;

        /**
         * Created on first show and reused while non-null; dismissInteractTemplateAd sets it back
         * to null, so the next show creates a new dialog.
         */
        public InteractTemplateAdDialog mDialog;

        /**
         * Wrapper for the most recently loaded native ad; native events reach the app with this
         * object instead of the native callback, and showInteractTemplateAd hands it the dialog,
         * so it must be set by onAdLoadedNative before any show.
         */
        public InteractionExpressAdCallBack mExpressAdCallBack;

        public Builder(Context context) {
            Preconditions.checkNotNull(context, "context不能为null");
            // Only the application context is kept, so the Builder does not hold a passed-in
            // Activity; the dialog gets its Activity as an argument in showInteractTemplateAd.
            this.mContext = context.getApplicationContext();
        }


        /**
         * 设置广告回调
         */
        public Builder setListener(InteractionExpressAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.mListener = listener;
            return this;
        }

        /**
         * The new NativeAdListenerImpl is stored in a field as well as passed to the policy, so
         * that release can free it later.
         */
        private NativePolicy.Builder createNativePolicyBuilder() {
            nativeAdListenerImpl = new NativeAdListenerImpl(new NativeListener(this));
            final NativePolicy.Builder builder = new NativePolicy.Builder()
                    .setListener(nativeAdListenerImpl);
            return builder;
        }

        /**
         * The template width is the shorter screen edge minus 30, so the value is the same in both
         * orientations: a 1080x2340 screen gives min(1080, 2340) = 1080 and width 1050, and so
         * does 2340x1080.
         */
        private InteractionExpressPolicy.Builder createInteractionExpressPolicyBuilder() {
            int width = ScreenUtils.getScreenWidth(mContext);
            int height = ScreenUtils.getScreenHeight(mContext);
            int minEdge;
            if (width > height) {
                minEdge = height;
            } else {
                minEdge = width;
            }
            // Each express event is logged and forwarded to mListener; click and close also hide
            // the dialog, and close and render failure then release the listener wrappers.
            interactionExpressAdListenerImpl = new InteractionExpressAdListenerImpl(new InteractionExpressAdListener() {
                @Override
                public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> nativeExpressADList) {
                    Logger.d(TAG, "onNativeExpressAdLoaded " + nativeExpressADList.size());
                    if (mListener != null) {
                        mListener.onInteractionExpressAdLoaded(nativeExpressADList);
                    }
                }

                @Override
                public void onFailed(String uuid, String error) {
                    Logger.e(TAG, "onFailed, requestId: " + uuid + ", errMsg: " + error);
                    if (mListener != null) {
                        mListener.onFailed(uuid, error);
                    }
                }

                @Override
                public void onAdShow(InteractionExpressAdCallBack callBack) {
                    Logger.d(TAG, "onAdShow");
                    if (mListener != null) {
                        mListener.onAdShow(callBack);
                    }
                }

                @Override
                public void onAdClicked(InteractionExpressAdCallBack callBack) {
                    Logger.d(TAG, "onAdClicked");
                    dismissInteractTemplateAd();
                    if (mListener != null) {
                        mListener.onAdClicked(callBack);
                    }
                }

                @Override
                public void onAdClosed(InteractionExpressAdCallBack callBack) {
                    Logger.d(TAG, "onAdClosed");
                    // The dialog is hidden before the app hears of the close, and release runs
                    // only after the app's callback has returned.
                    dismissInteractTemplateAd();
                    if (mListener != null) {
                        mListener.onAdClosed(callBack);
                    }
                    release();
                }

                @Override
                public void onRenderFail(InteractionExpressAdCallBack expressAdCallBack, String errMsg, int code) {
                    Logger.d(TAG, "onRenderFail msg: " + errMsg + " , code: " + code);
                    // The failed express ad is destroyed before the app is told, and both listener
                    // wrappers are released afterwards.
                    expressAdCallBack.destroy();
                    if (mListener != null) {
                        mListener.onRenderFail(expressAdCallBack, errMsg, code);
                    }
                    release();
                }

                @Override
                public void onRenderSuccess(InteractionExpressAdCallBack expressAdCallBack) {
                    Logger.d(TAG, "onRenderSuccess");
                    if (mListener != null) {
                        mListener.onRenderSuccess(expressAdCallBack);
                    }
                }
            });

            // 流程如下：
            //1、先请求一个原生广告（自渲染）
            //2、走原有的渲染流程《包括业务渲染结束回调等》
            //3、构造出来一个InteractionExpressAdCallBack，然后把原生广告放到callBack，然后设置给回调给接入层
            //4、接入层显示的时候，调用callBack的renderView（原生广告的原生渲染），然后callBack提供一个show方法来显示出来
            //5、当接入层销毁的时候，调用callBack的destroy去销毁原生广告
            final InteractionExpressPolicy.Builder builder = new InteractionExpressPolicy.Builder()
                    .setViewWidth(minEdge - 30)
                    .setListener(interactionExpressAdListenerImpl);
            return builder;
        }

        /**
         * The native policy is registered before the express policy; building each one also stores
         * a new listener wrapper in this Builder, replacing any earlier one.
         */
        public void addPolicy(InteractTemplatePolicy policy) {
            // 请求一个原生广告（自渲染）
            final AdRequestPolicy nativePolicy = createNativePolicyBuilder().build();
            policy.addRequestPolicy(nativePolicy);
            final AdRequestPolicy interactionExpressPolicy = createInteractionExpressPolicyBuilder().build();
            policy.addRequestPolicy(interactionExpressPolicy);
        }

        @Override
        public AdRequestPolicy build() {
            // setListener must have been called before build; the same listener is both the
            // policy's listener and the target of every forwarded event.
            Preconditions.checkNotNull(mListener, "必须设置InteractionExpressAdListener");
            final InteractTemplatePolicy policy = new InteractTemplatePolicy(mListener);
            addPolicy(policy);
            return policy;
        }

        /**
         * 隐藏掉插屏
         */
        final void dismissInteractTemplateAd() {
            // The dialog is dismissed only when it is showing, but the reference is cleared in
            // every case, so the next show builds a fresh dialog.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }

        final void release() {
            // Each wrapper is set to null after release, so later calls from other close paths do
            // nothing more.
            if (nativeAdListenerImpl != null) {
                nativeAdListenerImpl.release();
                nativeAdListenerImpl = null;
            }
            if (interactionExpressAdListenerImpl != null) {
                interactionExpressAdListenerImpl.release();
                interactionExpressAdListenerImpl = null;
            }
        }

        /**
         * 展示插屏
         */
        final boolean showInteractTemplateAd(Activity activity, NativeAdCallBack nativeAdCallBack) {
            // Without an ad view (renderView not yet called, or rendering gave none), no dialog is
            // created and false is returned.
            if (nativeAdCallBack == null || nativeAdCallBack.getAdView() == null) {
                Logger.e(TAG, "showInteractTemplateAd. nativeAdCallBack is null or nativeAdCallBack.getAdView() is null");
                return false;
            }
            Logger.d(TAG, "begin showInteractTemplateAd...");
            try {
                // An existing dialog is reused with the new data rather than replaced.
                if (mDialog == null) {
                    mDialog = new InteractTemplateAdDialog(activity);
                }
                mDialog.setData(nativeAdCallBack);
                mDialog.show();
                // 把mDialog丢给mExpressAdCallBack，
                // mExpressAdCallBack.destroy的时候需要销毁dialog
                mExpressAdCallBack.setDialog(mDialog);
                return true;
            } catch (Throwable tr) {
                Logger.e(TAG, "showInteractTemplateAd. " + tr.getMessage());
                tr.printStackTrace();
            }
            return false;
        }

        /**
         * Receives native ad events and turns them into express events on mListener, always
         * reporting mExpressAdCallBack as the ad.
         */
        class NativeListener implements NativeAdListener {

            /**
             * Set when the user dislikes the ad, which already reports onAdClosed;
             * onNativeAdDismiss checks it to avoid a second close report.
             */
            boolean onDislike;

            /**
             * Adapts a NativeAdCallBack to the InteractionExpressAdCallBack contract: show,
             * release and validity delegate to the native ad or to the Builder's dialog code.
             */
            class ExpressCallBack extends InteractionExpressAdCallBack {

                private final NativeAdCallBack nativeAdCallBack;

                ExpressCallBack(NativeAdCallBack nativeAdCallBack) {
                    this.nativeAdCallBack = nativeAdCallBack;
                }

                @Override
                public boolean showInteractionAd(Activity activity) {
                    // true 展示成功
                    // false 展示失败
                    return showInteractTemplateAd(activity, nativeAdCallBack);
                }

                @Override
                public void releaseAd() {
                    // 把原生广告销毁掉
                    nativeAdCallBack.destroyNativeAd();
                }

                @Override
                public boolean isAdValidity() {
                    return nativeAdCallBack.isAdValidity();
                }

                @Override
                public void renderView() {
                    final NativeAdCallBack callBack = nativeAdCallBack;

                    // The binder and layout depend on the ad sense style, the close settings and
                    // the image shape, as chosen in getViewBinder.
                    NativeViewBinder binder = getViewBinder(callBack);

                    // 设置Ad Logo的初始位置，设置到左上角
                    final FrameLayout.LayoutParams layoutParams = AdLogoLayoutFactory.createLayoutParams(mContext);
                    // The gravity and margins from AdLogoLayoutFactory are overridden, so the ad
                    // logo sits 8dp from the top and left edges.
                    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                    layoutParams.topMargin = ScreenUtils.dp2px(mContext, 8.0F);
                    layoutParams.leftMargin = ScreenUtils.dp2px(mContext, 8.0F);
                    binder.setGdtAdLogoParams(layoutParams);

                    // A dislike hides the dialog and reports a close right away, and sets
                    // onDislike so the later dismiss does not report it again.
                    callBack.setOnDislikeListener(new OnDislikeListener() {
                        @Override
                        public void onDislike(String tip) {
                            onDislike = true;
                            dismissInteractTemplateAd();
                            if (mListener != null) {
                                mListener.onAdClosed(mExpressAdCallBack);
                            }
                        }
                    });

                    // Native render results are passed to the app with the wrapper; a failure is
                    // reported with code 0 and then releases both listener wrappers.
                    callBack.renderAdView(mContext, binder, new NativeAdRenderListener() {
                        @Override
                        public void onRenderSuccess(NativeAdCallBack nativeAdCallBack) {
                            Logger.d(TAG, "showNativeAd#onRenderSuccess uuid: " + nativeAdCallBack.getUUID());
                            if (mListener != null) {
                                mListener.onRenderSuccess(mExpressAdCallBack);
                            }
                        }

                        @Override
                        public void onRenderFail(NativeAdCallBack nativeAdCallBack, String errMsg) {
                            Logger.d(TAG, "showNativeAd#onRenderFail uuid: " + nativeAdCallBack.getUUID());
                            if (mListener != null) {
                                mListener.onRenderFail(mExpressAdCallBack, errMsg, 0);
                            }
                            release();
                        }
                    });
                }
            }

            /**
             * @param dataType 关闭按钮尺寸
             */
            private void setCloseViewResID(NativeWithDislikeViewBinder binder, String dataType) {
                // Unknown and null sizes both fall back to the default reaper_ad_close_r drawable;
                // for example, "size_1.2" selects reaper_ad_close_r12.
                if ("size_0.5".equals(dataType)) {
                    binder.setCloseViewResID(R.drawable.reaper_ad_close_r07);
                } else if ("size_0.8".equals(dataType)) {
                    binder.setCloseViewResID(R.drawable.reaper_ad_close_r08);
                } else if ("size_1.2".equals(dataType)) {
                    binder.setCloseViewResID(R.drawable.reaper_ad_close_r12);
                } else if ("size_1.5".equals(dataType)) {
                    binder.setCloseViewResID(R.drawable.reaper_ad_close_r15);
                } else if ("size_1.8".equals(dataType)) {
                    binder.setCloseViewResID(R.drawable.reaper_ad_close_r18);
                } else if ("size_2.0".equals(dataType)) {
                    binder.setCloseViewResID(R.drawable.reaper_ad_close_r20);
                } else {
                    binder.setCloseViewResID(R.drawable.reaper_ad_close_r);
                }
            }

            public NativeViewBinder getViewBinder(NativeAdCallBack callBack) {
                // "H16B9" selects the horizontal binder, "F9B16" the full-screen one, and the
                // three V9B16 styles, along with any other or unknown style, the vertical one.
                String styleName = callBack.getAdInfo().getAdSense().getAdSenseConf().getStyle();
                if ("H16B9".equals(styleName)) {
                    return getViewBinderHorizon(callBack);
                } else if ("V9B16".equals(styleName) || "V9B16MINI".equals(styleName) || "V9B16MAX".equals(styleName)) {
                    return getViewBinderVertical(callBack);
                } else if ("F9B16".equals(styleName)) {
                    return getViewBinderFullScreen(callBack);
                } else {
                    return getViewBinderVertical(callBack);
                }
            }

            /**
             * Binds the icon and the three group images; action type 2 binds the description view,
             * any other type binds the title view.
             */
            private NativeViewBinder getViewBinderFullScreen(NativeAdCallBack nativeAdCallBack) {
                NativeWithDislikeViewBinder builder = new NativeWithDislikeViewBinder();
                builder.setAdCloseView(R.id.iv_close);
                // The close view is always bound here; its drawable comes from the close size in
                // the ad sense config.
                setCloseViewResID(builder, nativeAdCallBack.getAdInfo().getAdSense().getAdSenseConf().getCloseSize());
                builder.setLayoutId(R.layout.reaper_interact_template_layout_fs)
                        .setMainImageView(R.id.clean_adv_image)
                        .setIconImageView(R.id.app_icon)
                        .setGroupImageView1(R.id.image1)
                        .setGroupImageView2(R.id.image2)
                        .setGroupImageView3(R.id.image3)
                        .setVideoView(R.id.video_view)
                        .setCreativeButton(R.id.reaper_download_download_btn)
                        .setAdSourceView(R.id.ad_flag_source_layout); //广告标识图标，例如：广，推
                if (nativeAdCallBack.getAdInfo().getActionType() == 2) {
                    builder.setDescTextView(R.id.clean_adv_desc); //广告描述 (h5)
                } else {
                    builder.setTitleTextView(R.id.clean_adv_title); //广告标题 (下载)
                }
                return builder;
            }

            /**
             * Unlike the other binders, this one binds both the description and the title for
             * every action type, and no icon view.
             */
            private NativeViewBinder getViewBinderHorizon(NativeAdCallBack nativeAdCallBack) {
                NativeWithDislikeViewBinder builder = new NativeWithDislikeViewBinder();
                setCloseViewResID(builder, nativeAdCallBack.getAdInfo().getAdSense().getAdSenseConf().getCloseSize());
                builder.setAdCloseView(R.id.iv_close);
                builder.setLayoutId(R.layout.reaper_interact_template_layout)
                        .setMainImageView(R.id.clean_adv_image)
                        .setGroupImageView1(R.id.image1)
                        .setGroupImageView2(R.id.image2)
                        .setGroupImageView3(R.id.image3)
                        .setVideoView(R.id.video_view)
                        .setCreativeButton(R.id.reaper_download_download_btn)
                        .setAdSourceView(R.id.ad_flag_source_layout)
                        .setDescTextView(R.id.clean_adv_desc);
                builder.setTitleTextView(R.id.clean_adv_title); //广告标题 (下载)
                return builder;
            }

            /**
             * The plain vertical layout is the default, used unless the image is wider than tall
             * or the close position is "RU".
             */
            private NativeViewBinder getViewBinderVertical(NativeAdCallBack nativeAdCallBack) {
                NativeWithDislikeViewBinder builder = new NativeWithDislikeViewBinder();
                int imageWidth = nativeAdCallBack.getAdInfo().getImageWidth();
                int imageHeight = nativeAdCallBack.getAdInfo().getImageHeight();
                int layout = R.layout.reaper_interact_template_layout_vertical;
                boolean isMultiImageType = nativeAdCallBack.getAdInfo().getContentType() == 5;
                Logger.d(TAG, "getViewBinderVertical width: " + imageWidth
                        + ", height: " + imageHeight + ", isMultiImageType: " + isMultiImageType);
                // Example: a 1280x720 single image with content type other than 5 takes the
                // background binder and a horizontal-image layout, while 720x1280, or any content
                // type 5 ad, takes the standard vertical layout with group images.
                if (!isMultiImageType && imageWidth > imageHeight) { // 尺寸是横版
                    // The binder is replaced with a NativeWithBackgroundViewBinder, so
                    // interact_ad_root can be bound as the background view.
                    builder = new NativeWithBackgroundViewBinder();
                    ((NativeWithBackgroundViewBinder) builder).setBackgroundView(R.id.interact_ad_root);
                    // Only close position "RU" sets a close drawable and iv_close and picks the
                    // top-close layout; with any other position this binder binds no close view.
                    if ("RU".equals(nativeAdCallBack.getAdInfo().getAdSense().getAdSenseConf().getClosePosition())) {
                        setCloseViewResID(builder, nativeAdCallBack.getAdInfo().getAdSense().getAdSenseConf().getCloseSize());
                        layout = R.layout.reaper_interact_template_layout_vertical_top_close_horizontal_image;
                        Logger.d(TAG, "getViewBinderVertical layout: reaper_interact_template_layout_vertical_top_close_horizontal_image");
                        builder.setAdCloseView(R.id.iv_close);
                    } else {
                        layout = R.layout.reaper_interact_template_layout_vertical_horizontal_image;
                        Logger.d(TAG, "getViewBinderVertical layout: reaper_interact_template_layout_vertical_horizontal_image");
                    }
                    builder.setLayoutId(layout)
                            .setMainImageView(R.id.clean_adv_image)
                            .setVideoView(R.id.video_view)
                            .setIconImageView(R.id.app_icon)
                            .setCreativeButton(R.id.reaper_download_download_btn)
                            .setAdSourceView(R.id.ad_flag_source_layout)
                            .setTitleTextView(R.id.clean_adv_title);
                } else {
                    if ("RU".equals(nativeAdCallBack.getAdInfo().getAdSense().getAdSenseConf().getClosePosition())) {
                        setCloseViewResID(builder, nativeAdCallBack.getAdInfo().getAdSense().getAdSenseConf().getCloseSize());
                        layout = R.layout.reaper_interact_template_layout_vertical_top_close;
                        Logger.d(TAG, "getViewBinderVertical layout: reaper_interact_template_layout_vertical_top_close");
                        builder.setAdCloseView(R.id.iv_close);
                    } else {
                        Logger.d(TAG, "getViewBinderVertical layout: reaper_interact_template_layout_vertical");
                    }
                    // Reached for multi-image ads and images that are not wider than tall; the
                    // group image views are bound only on this path.
                    builder.setLayoutId(layout)
                            .setMainImageView(R.id.clean_adv_image)
                            .setGroupImageView1(R.id.image1)
                            .setGroupImageView2(R.id.image2)
                            .setGroupImageView3(R.id.image3)
                            .setVideoView(R.id.video_view)
                            .setCreativeButton(R.id.reaper_download_download_btn)
                            .setAdSourceView(R.id.ad_flag_source_layout);
                    if (nativeAdCallBack.getAdInfo().getActionType() == 2) {
                        builder.setDescTextView(R.id.clean_adv_desc); //广告描述 (h5)
                    } else {
                        builder.setTitleTextView(R.id.clean_adv_title); //广告标题 (下载)
                    }
                }
                return builder;
            }

            /**
             * Only the first loaded ad is used; its ad info is copied onto the wrapper, and the
             * native ad is tagged with the wrapper.
             */
            @Override
            public void onAdLoadedNative(List<NativeAdCallBack> nativeAdCallBackList) {
                // 构造InteractionExpressAdCallBack
                Logger.d(TAG, "onAdLoadedNative" + nativeAdCallBackList.size());
                if (!nativeAdCallBackList.isEmpty()) {
                    final NativeAdCallBack callBack = nativeAdCallBackList.get(0);
                    mExpressAdCallBack = new ExpressCallBack(callBack);
                    mExpressAdCallBack.setAdInfo(callBack.getAdInfo());
                    callBack.setTag(mExpressAdCallBack);
                    if (mListener != null) {
                        List<InteractionExpressAdCallBack> callBacks = new ArrayList<>();
                        callBacks.add(mExpressAdCallBack);
                        mListener.onInteractionExpressAdLoaded(callBacks);
                    }
                } else {
                    // An empty list is reported to the app as a failure with empty request id and
                    // message.
                    if (mListener != null) {
                        mListener.onFailed("", "");
                    }
                }
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                Logger.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                if (mListener != null) {
                    mListener.onFailed(requestId, errMsg);
                }
            }

            /**
             * The show event carries the wrapper, not the native callback passed in.
             */
            @Override
            public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
                Logger.d(TAG, "onNativeAdShow uuid: " + nativeAdCallBack.getUUID());
                if (mListener != null) {
                    mListener.onAdShow(mExpressAdCallBack);
                }
            }

            /**
             * Unlike an express click, a native click does not hide the dialog; it only marks the
             * dialog as clicked after telling the app.
             */
            @Override
            public void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
                Logger.d(TAG, "onNativeAdClick uuid: " + nativeAdCallBack.getUUID());
                if (mListener != null) {
                    mListener.onAdClicked(mExpressAdCallBack);
                }
                if (mDialog != null) {
                    mDialog.setAdClicked(true);
                }
            }

            /**
             * Hides the dialog, reports a close unless a dislike already did, and then releases
             * both listener wrappers.
             */
            @Override
            public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
                Logger.d(TAG, "onNativeAdDismiss uuid: " + nativeAdCallBack.getUUID());
                dismissInteractTemplateAd();
                if (mListener != null && !onDislike) {
                    mListener.onAdClosed(mExpressAdCallBack);
                }
                release();
            }

            final Builder builder;

            NativeListener(Builder builder) {this.builder = builder;}
        }
    }
}
