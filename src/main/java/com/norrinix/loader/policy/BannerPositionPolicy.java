/*
 * Builds one banner-position ad request that fans out into four sub-requests (native, banner,
 * native express and draw-feed express) and sends all of their results to a single
 * BannerPositionAdListener. Builder collects the context, size preset, width and flags. build
 * validates them, creates the policy and registers the four sub-policies; the three template ones
 * are sized from AdSize.getHeight of the width. Each sub-policy's load callback wraps every
 * returned source ad in a BannerPositionAdCallBack adapter, stores that adapter as the source ad's
 * tag and hands the list to the listener. Later show, click, render and dislike events are mapped
 * back to the same adapter through that tag, so releaseAd, which clears the tag, cuts the link.
 */
package com.norrinix.loader.policy;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norrinix.AdSenseConf;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.ScreenUtils;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.factory.NativeViewBinderFactory;
import com.norrinix.loader.listener.AdCallBack;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.BannerPositionAdCallBack;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.OnDislikeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 横幅广告请求策略
 */
public class BannerPositionPolicy extends SupperPolicy {

    /**
     * Used as the log tag by every Logger call in this class, including those inside the anonymous
     * listeners.
     */
    public static final String TAG = "BannerPositionPolicy";

    /**
     * Size presets for the requests. Each constant keeps a display label and computes a view
     * height from a width. The chosen constant sets the height of the three template requests and
     * is also passed to the native view binder, so it affects every path.
     */
    public static enum AdSize {
        /**
         * Keeps the 690:388 ratio. For width 1080 the product is 419040, and dividing by 690
         * truncates to 607.
         */
        AD_SIZE_W690xH388("W690xH388") {
            @Override
            public int getHeight(int width) {
                return (width * 388 / 690);
            }
        },
        AD_SIZE_W600xH400("W600xH400") {
            @Override
            public int getHeight(int width) {
                return (width * 400 / 600);
            }
        },
        AD_SIZE_W600xH300("W600xH300") {
            @Override
            public int getHeight(int width) {
                return (width * 300 / 600);
            }
        },
        AD_SIZE_W600xH260("W600xH260") {
            @Override
            public int getHeight(int width) {
                return (width * 260 / 600);
            }
        },
        /**
         * Its height is identical to AD_SIZE_W600xH260. The two constants differ only in their
         * label and identity, and identity is what code receiving mAdSize can tell apart.
         */
        AD_SIZE_W600xH260_L_TEXT_R_PICTURE("W600XH260左文右图") {
            @Override
            public int getHeight(int width) {
                return (width * 260 / 600);
            }
        },
        AD_SIZE_W600xH150("W600xH150") {
            @Override
            public int getHeight(int width) {
                return (width * 150 / 600);
            }
        },
        AD_SIZE_W600xH150_L_TEXT_R_PICTURE("W600xH150左文右图") {
            @Override
            public int getHeight(int width) {
                return (width * 150 / 600);
            }
        },
        AD_SIZE_W640xH100("W640xH100") {
            @Override
            public int getHeight(int width) {
                return (width * 100 / 640);
            }
        },
        AD_SIZE_W640xH100_L_TEXT_R_PICTURE("W640xH100左文右图") {
            @Override
            public int getHeight(int width) {
                return (width * 100 / 640);
            }
        },
        AD_SIZE_W600xH90("W600xH90") {
            @Override
            public int getHeight(int width) {
                return (width * 90 / 600);
            }
        },
        AD_SIZE_W600xH90_L_TEXT_R_PICTURE("W600xH90左文右图") {
            @Override
            public int getHeight(int width) {
                return (width * 90 / 600);
            }
        },
        AD_SIZE_W300xH200("W300xH200") {
            @Override
            public int getHeight(int width) {
                return (width * 208 / 300);
            }
        },
        AD_SIZE_W300xH200_BLACK("W300xH200透明背景") {
            @Override
            public int getHeight(int width) {
                return (width * 208 / 300);
            }
        },
        AD_SIZE_W600xH540("W600xH540") {
            @Override
            public int getHeight(int width) {
                return (width * 540 / 600);
            }
        },
        AD_SIZE_W600xH540_TRANSPARENT("W600xH540透明背景") {
            @Override
            public int getHeight(int width) {
                return (width * 540 / 600);
            }
        },
        /**
         * For width 360 the image part is 360*16/9 = 640, so the total is 692. Integer division
         * drops fractions, so width 100 gives 1600/9 = 177, plus 52 = 229.
         */
        AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE("竖版_标题描述在图片下") {
            @Override
            public int getHeight(int width) {
                // 竖版图片高度加上图片下方文字区域
                return (width * 16 / 9 + 52);
            }
        },
        /**
         * Same image height as the constant above with a smaller fixed addition. Width 360 gives
         * 640 + 34 = 674.
         */
        AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE("竖版_标题在图片下") {
            @Override
            public int getHeight(int width) {
                // 竖版图片高度加上图片下方标题区域
                return (width * 16 / 9 + 34);
            }
        },
        /**
         * Image height only, with no extra area. Width 360 gives 640.
         */
        AD_SIZE_VERTICAL_TITLE_ON_BOTTOM("竖版_标题在图片底部") {
            @Override
            public int getHeight(int width) {
                return (width * 16 / 9);
            }
        };
        /**
         * Public and not final, so any caller can change the label that toString returns.
         * Builder.build logs name(), the constant identifier, not this label.
         */
        public String mName;

        private AdSize(String name) {
            this.mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }

        /**
         * Implementations multiply before dividing so the ratio survives integer math. Width 1280
         * with 100/640 gives 128000/640 = 200, whereas 100/640 on its own would be 0. Width 0
         * gives 0 for the ratio-only constants but 52 or 34 for the two vertical ones with text
         * areas.
         */
        public abstract int getHeight(int width);
    }

    /**
     * Private, so instances come only from Builder.build. The listener goes to SupperPolicy. The
     * sub-policies added afterwards report through the Builder's mListener field instead, which
     * holds the same object unless setListener is called again after build.
     */
    private BannerPositionPolicy(BannerPositionAdListener listener) {
        super(listener);
    }

    /**
     * Fixed identifier for this policy kind. It does not depend on the chosen AdSize or width.
     */
    @Override
    public String getTypeName() {
        return "POLICY_BANNER_POSITION";
    }

    /**
     * Its fields stay live after build. The anonymous sub-policy listeners created in addPolicy
     * are inner classes of this Builder and read mListener, mContext, mAdSize, mWidth, mHeight,
     * mShowDislikeView and mDisableAdFlag when an event arrives. Changing the Builder after build
     * therefore changes the later behaviour of policies already built.
     */
    public static class Builder implements AdRequestPolicyBuilder {
        public Context mContext;
        public BannerPositionAdListener mListener;
        /**
         * Defaults to true. Only the native path reads it, passing it to the view binder in
         * renderView.
         */
        public boolean mShowDislikeView = true;
        public boolean mDisableAdFlag;
        public AdSize mAdSize;
        /**
         * Screen width by default. It is passed to the native binder and is also the input to
         * mAdSize.getHeight for the template requests.
         */
        public int mWidth;
        /**
         * Zero until setHeight is called. Only the native renderView passes it to the view binder;
         * the template sub-policies take their height from mAdSize instead.
         */
        public int mHeight;

        /**
         * Both arguments are checked at once. Only the application context is kept, so an Activity
         * passed here is not retained by the Builder or by its long-lived listeners.
         */
        public Builder(Context context, AdSize adSize) {
            Preconditions.checkNotNull(context, "context不能为null");
            Preconditions.checkNotNull(adSize, "adSize不能为null");
            mContext = context.getApplicationContext();
            mAdSize = adSize;
            // If ScreenUtils returns 0 here and setWidth is never called, build rejects the
            // builder with an argument check.
            mWidth = ScreenUtils.getScreenWidth(mContext);// 默认宽度为全屏
        }

        /**
         * Rejects zero and negative values. It has no effect on the banner, native express and
         * draw-feed requests, whose heights come from mAdSize.
         */
        public Builder setHeight(int height) {
            Preconditions.checkArgument(height > 0, "height必须大有0");
            mHeight = height;
            return this;
        }

        /**
         * Rejects non-positive widths. Because the width also drives mAdSize.getHeight, changing
         * it changes the height of the three template requests.
         */
        public Builder setWidth(int width) {
            Preconditions.checkArgument(width > 0, "width必须大有0");
            mWidth = width;
            return this;
        }

        /**
         * Null is rejected here, and build also fails if this is never called.
         */
        public Builder setListener(BannerPositionAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            mListener = listener;
            return this;
        }

        public Builder showDislikeView(boolean showDislikeView) {
            mShowDislikeView = showDislikeView;
            return this;
        }

        /**
         * A one-way switch: nothing on the Builder turns it back off. The flag is applied to each
         * native binder in renderView.
         */
        public Builder disableAdFlag() {
            mDisableAdFlag = true;
            return this;
        }

        /**
         * Checks the listener and width, creates the policy, then registers the four sub-policies
         * before returning it. Each call makes a new policy with new sub-policy builders, but all
         * of them share this Builder's fields.
         */
        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(mListener, "必须设置TemplateBannerAdListener");
            Preconditions.checkArgument(mWidth > 0, "必须设置广告宽度，单位dp");
            BannerPositionPolicy bannerPolicy = new BannerPositionPolicy(mListener);
            Logger.d(TAG, "build. adSize: " + mAdSize.name() + ", ShowDislikeView: " + mShowDislikeView
                    + ", DisableAdFlag: " + mDisableAdFlag);
            // Must run after the policy exists, because it registers the sub-policies on it. The
            // caller receives the policy only once all four are added.
            addPolicy(bannerPolicy);
            return bannerPolicy;
        }

        /**
         * Registers the native, banner, native express and draw-feed express sub-policies on the
         * given policy, in that order. The native one gets no view size here; it reads mWidth and
         * mHeight when its adapter renders.
         */
        public void addPolicy(BannerPositionPolicy policy) {
            // 原生广告
            NativePolicy.Builder nativeBuilder = createNativePolicyBuilder();
            policy.addRequestPolicy(nativeBuilder.build());
            // 横幅广告
            BannerPolicy.Builder bannerBuilder = createBannerPolicyBuilder();
            bannerBuilder.setViewWidth(mWidth);
            // The height comes from the preset. For example, AD_SIZE_W600xH300 with width 720
            // gives 720*300/600 = 360, and the same value is computed again for the next two
            // requests.
            bannerBuilder.setViewHeight(mAdSize.getHeight(mWidth));
            policy.addRequestPolicy(bannerBuilder.build());
            // 自定义模板广告
            NativeExpressPolicy.Builder nativeExpressBuilder = createNativeExpressPolicyBuilder();
            nativeExpressBuilder.setViewWidth(mWidth);
            nativeExpressBuilder.setViewHeight(mAdSize.getHeight(mWidth));
            policy.addRequestPolicy(nativeExpressBuilder.build());
            // Draw信息流模板广告
            DrawFeedExpressPolicy.Builder drawBuilder = createDrawFeedExpressPolicyBuilder();
            drawBuilder.setViewWidth(mWidth);
            drawBuilder.setViewHeight(mAdSize.getHeight(mWidth));
            policy.addRequestPolicy(drawBuilder.build());
        }

        /**
         * 原生广告请求策略
         */
        private NativePolicy.Builder createNativePolicyBuilder() {
            // The listener turns NativeAdCallBack results into BannerPositionAdCallBack adapters
            // and forwards events to mListener. Unlike the template paths, renderView builds a
            // BannerPositionViewBinder here and asks the source ad to render through it.
            return new NativePolicy.Builder().setListener(new NativeAdListener() {
                @Override
                public void onAdLoadedNative(List<NativeAdCallBack> callBacks) {
                    Logger.d(TAG, "createNativePolicyBuilder#onAdLoadedNative" + callBacks.size());
                    // An empty list produces no call to mListener at all, not even an empty
                    // onBannerPositionAdLoaded.
                    if (!callBacks.isEmpty()) {
                        List<BannerPositionAdCallBack> positionAdCallBacks = new ArrayList<>(callBacks.size());
                        for (NativeAdCallBack nativeAdCallBack : callBacks) {
                            // The adapter delegates to the source ad captured from the loop. The
                            // enhanced-for variable is a new binding on each pass, so each adapter
                            // keeps its own ad.
                            final BannerPositionAdCallBack positionAdCallBack = new BannerPositionAdCallBack() {
                                @Override
                                public View getExpressAdView() {
                                    View expressView = nativeAdCallBack.getAdView();
                                    Logger.d(TAG, "createNativePolicyBuilder#onAdLoadedNative#getExpressAdView "
                                            + expressView);
                                    return expressView;
                                }

                                @Override
                                public boolean isAdValidity() {
                                    return nativeAdCallBack.isAdValidity();
                                }

                                // Destroys the source ad, then clears its tag. Any show or click
                                // it reports afterwards finds a null tag in onNativeAdShow or
                                // onNativeAdClick and is not forwarded.
                                @Override
                                public void releaseAd() {
                                    Logger.d(TAG, "createNativePolicyBuilder#onAdLoadedNative#releaseAd");
                                    nativeAdCallBack.destroyNativeAd();
                                    nativeAdCallBack.setTag(null);
                                }

                                @Override
                                public void resumeVideo() {
                                    Logger.d(TAG, "createNativePolicyBuilder#onAdLoadedNative#resumeVideo");
                                    nativeAdCallBack.resumeVideo();
                                }

                                // Only validates the activity and logs; nothing is passed to the
                                // source ad. For native ads, dislikes reach mListener through the
                                // OnDislikeListener set on the source ad below.
                                @Override
                                public void setDislikeContext(Activity context) {
                                    Logger.d(TAG, "createNativePolicyBuilder#onAdLoadedNative#setDislikeContext activity");
                                    Preconditions.checkNotNull(context, "activity不能为null");
                                }

                                // Builds a binder from the ad's sense configuration and the
                                // Builder's current size, dislike and ad-flag fields, then asks
                                // the source ad to render with it. The result is reported to
                                // mListener for this adapter through the render listener.
                                @Override
                                public void renderView() {
                                    Logger.d(TAG, "createNativePolicyBuilder#onAdLoadedNative#renderView");
                                    AdSenseConf adSenseData = nativeAdCallBack.getAdInfo().getAdSense().getAdSenseConf();
                                    BannerPositionViewBinder binder = NativeViewBinderFactory.createBannerPositionViewBinder(
                                            mContext, adSenseData, mAdSize,mWidth,mHeight,mShowDislikeView,nativeAdCallBack);
                                    binder.setDisableAdFlag(mDisableAdFlag);
                                    // Inside the anonymous NativeAdRenderListener, this would
                                    // refer to the render listener. The adapter is therefore saved
                                    // here so it can be the argument passed to mListener.
                                    final BannerPositionAdCallBack currentCallBack = this;
                                    nativeAdCallBack.renderAdView(mContext, binder, new NativeAdRenderListener() {
                                        @Override
                                        public void onRenderSuccess(NativeAdCallBack callBack) {
                                            Logger.d(TAG, "createNativePolicyBuilder#onAdLoadedNative#renderView#onRenderSuccess");
                                            mListener.onRenderSuccess(currentCallBack);
                                        }

                                        @Override
                                        public void onRenderFail(NativeAdCallBack callBack, String msg) {
                                            Logger.d(TAG, "createNativePolicyBuilder#onAdLoadedNative#renderView#onRenderFail mgs: " + msg);
                                            // NativeAdRenderListener supplies no error code, so 0
                                            // is passed as the code for every native render
                                            // failure.
                                            mListener.onRenderFail(currentCallBack,msg,0);
                                        }
                                    });
                                }

                                // Same as the one-argument form: the activity is validated, and
                                // the given listener is not used.
                                @Override
                                public void setDislikeContext(Activity context, OnDislikeListener listener) {
                                    Logger.d(TAG, "createNativePolicyBuilder#onAdLoadedNative#setDislikeContext activity，listener");
                                    Preconditions.checkNotNull(context, "activity不能为null");
                                }
                            };
                            // Registered per source ad, so a dislike on it is reported with its
                            // own adapter. positionAdCallBack is already assigned at this point,
                            // so the captured reference is not null.
                            nativeAdCallBack.setOnDislikeListener(new OnDislikeListener() {
                                @Override
                                public void onDislike(String value) {
                                    Logger.d(TAG, "createNativePolicyBuilder#onAdLoadedNative#onDislike uuid: "
                                            + nativeAdCallBack.getUUID());
                                    mListener.onDislike(positionAdCallBack, value);
                                }
                            });

                            // Ad info is copied and the tag is set before the list is delivered.
                            // Listener code can then read ad info, and show and click events
                            // resolve for any adapter it is handed.
                            positionAdCallBack.setAdInfo(nativeAdCallBack.getAdInfo());
                            nativeAdCallBack.setTag(positionAdCallBack);
                            positionAdCallBacks.add(positionAdCallBack);
                        }
                        // All adapters from one load are delivered in a single call, in the order
                        // the source returned them.
                        mListener.onBannerPositionAdLoaded(positionAdCallBacks);
                    }
                }

                // Maps the source ad back to its adapter through the tag. A null tag, as after
                // releaseAd, means the show is not forwarded.
                @Override
                public void onNativeAdShow(NativeAdCallBack callBack) {
                    Logger.d(TAG, "createNativePolicyBuilder#onNativeAdShow. uuid: " + callBack.getUUID());
                    BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                    if (positionAdCallBack != null) {
                        mListener.onAdShow(positionAdCallBack);
                    }
                }

                @Override
                public void onNativeAdClick(NativeAdCallBack callBack) {
                    Logger.d(TAG, "createNativePolicyBuilder#onNativeAdClick. uuid: " + callBack.getUUID());
                    BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                    if (positionAdCallBack != null) {
                        mListener.onAdClicked(positionAdCallBack);
                    }
                }

                // Dismiss events are logged only. Nothing is forwarded to mListener.
                @Override
                public void onNativeAdDismiss(NativeAdCallBack callBack) {
                    Logger.d(TAG, "createNativePolicyBuilder#onNativeAdDismiss. uuid: " + callBack.getUUID()
                            + ", ignore");
                }

                // Load failures on this path are only logged and are not forwarded to mListener.
                @Override
                public void onFailed(String requestId, String errMsg) {
                    Logger.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                }
            });
        }

        /**
         * 横幅广告请求策略
         */
        private BannerPolicy.Builder createBannerPolicyBuilder() {
            // Render, show, click and dislike events arrive for a source ad and are mapped back
            // through its tag to the adapter made in onBannerExpressAdLoaded. Events for an ad
            // whose tag is null are dropped.
            return new BannerPolicy.Builder()
                    .setListener(new BannerAdListener() {
                        @Override
                        public void onRenderFail(BannerExpressAdCallBack callBack, String msg, int code) {
                            Logger.d(TAG, "createBannerPolicyBuilder#onRenderFail. uuid: " + callBack.getUUID()
                                    + ", msg: " + msg + ", code:" + code);
                            BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                            if (positionAdCallBack != null) {
                                mListener.onRenderFail(positionAdCallBack, msg, code);
                            }
                        }

                        // The rendered view passed in is not forwarded. Callers obtain it through
                        // the adapter's getExpressAdView.
                        @Override
                        public void onRenderSuccess(BannerExpressAdCallBack callBack, View view) {
                            Logger.d(TAG, "createBannerPolicyBuilder#onRenderSuccess. uuid: " + callBack.getUUID());
                            BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                            if (positionAdCallBack != null) {
                                mListener.onRenderSuccess(positionAdCallBack);
                            }
                        }

                        @Override
                        public void onDislike(BannerExpressAdCallBack callBack, String option) {
                            Logger.d(TAG, "createBannerPolicyBuilder#onDislike uuid: " + callBack.getUUID()
                                    + ", value: " + option);
                            BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                            if (positionAdCallBack != null) {
                                mListener.onDislike(positionAdCallBack, option);
                            }
                        }

                        @Override
                        public void onBannerAdShow(BannerExpressAdCallBack callBack) {
                            Logger.d(TAG, "createBannerPolicyBuilder#onBannerAdShow. uuid: " + callBack.getUUID());
                            BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                            if (positionAdCallBack != null) {
                                mListener.onAdShow(positionAdCallBack);
                            }
                        }

                        @Override
                        public void onBannerAdClick(BannerExpressAdCallBack callBack) {
                            Logger.d(TAG, "createBannerPolicyBuilder#onBannerAdClick. uuid: " + callBack.getUUID());
                            BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                            if (positionAdCallBack != null) {
                                mListener.onAdClicked(positionAdCallBack);
                            }
                        }

                        // Wraps each loaded banner in an adapter whose render, dislike and release
                        // calls go straight to the source ad. An empty list sends nothing to
                        // mListener.
                        @Override
                        public void onBannerExpressAdLoaded(List<BannerExpressAdCallBack> callBacks) {
                            int size = callBacks.size();
                            Logger.d(TAG, "createBannerPolicyBuilder#onBannerExpressAdLoaded. size: " + size);
                            if (size > 0) {
                                List<BannerPositionAdCallBack> callBackList = new ArrayList<>();
                                for (BannerExpressAdCallBack callBack : callBacks) {
                                    // Declared as AdCallBack but created as an anonymous
                                    // BannerPositionAdCallBack, so the cast when it is added to
                                    // the list always succeeds.
                                    AdCallBack adCallBack = new BannerPositionAdCallBack() {
                                        @Override
                                        public View getExpressAdView() {
                                            return callBack.getExpressAdView();
                                        }

                                        @Override
                                        public void renderView() {
                                            callBack.render();
                                        }

                                        // Unlike the native adapter, this validates the activity
                                        // and then passes it to the source ad. Dislike events the
                                        // source reports are forwarded by onDislike above, matched
                                        // by tag.
                                        @Override
                                        public void setDislikeContext(Activity context) {
                                            Logger.d(TAG, "createBannerPolicyBuilder#onBannerExpressAdLoaded#setDislikeContext. activity");
                                            Preconditions.checkNotNull(context, "activity不能为null");
                                            callBack.setDislikeContext(context);
                                        }

                                        // After this the tag is null, so later render, show, click
                                        // or dislike events for this ad are dropped by the null
                                        // checks above.
                                        @Override
                                        public void releaseAd() {
                                            callBack.destroy();
                                            callBack.setTag(null);
                                        }

                                        @Override
                                        public void setDislikeContext(Activity context, OnDislikeListener listener) {
                                            Logger.d(TAG, "createBannerPolicyBuilder#onBannerExpressAdLoaded#setDislikeContext. activity, listener");
                                            Preconditions.checkNotNull(context, "activity不能为null");
                                            callBack.setDislikeContext(context, listener);
                                        }

                                        @Override
                                        public boolean isAdValidity() {
                                            return callBack.isAdValidity();
                                        }
                                    };
                                    adCallBack.setAdInfo(callBack.getAdInfo());
                                    callBack.setTag(adCallBack);
                                    callBackList.add((BannerPositionAdCallBack) adCallBack);
                                }
                                mListener.onBannerPositionAdLoaded(callBackList);
                            }
                        }

                        // Only logged here; mListener receives no failure from the banner request.
                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            Logger.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                        }
                    });
        }

        /**
         * 自定义模板广告请求策略
         */
        private NativeExpressPolicy.Builder createNativeExpressPolicyBuilder() {
            // Uses the same adapter pattern as the banner path. renderView calls render on the
            // source ad, and the outcome returns through onRenderSuccess or onRenderFail, matched
            // by tag.
            return new NativeExpressPolicy.Builder().setListener(
                    new NativeExpressAdListener() {
                        // Builds one adapter per loaded ad, sets its ad info and tag, then
                        // delivers the whole list at once. An empty list is ignored.
                        @Override
                        public void onNativeExpressAdLoaded(List<NativeExpressAdCallBack> callBacks) {
                            int size = callBacks.size();
                            Logger.d(TAG, "createNativeExpressPolicyBuilder#onNativeExpressAdLoaded " + size);
                            if (size > 0) {
                                List<BannerPositionAdCallBack> callBackList = new ArrayList<>();
                                for (NativeExpressAdCallBack callBack : callBacks) {
                                    AdCallBack adCallBack = new BannerPositionAdCallBack() {
                                        @Override
                                        public View getExpressAdView() {
                                            Logger.d(TAG, "createNativeExpressPolicyBuilder#onNativeExpressAdLoaded#getExpressAdView");
                                            return callBack.getExpressAdView();
                                        }

                                        @Override
                                        public void renderView() {
                                            Logger.d(TAG, "createNativeExpressPolicyBuilder#onNativeExpressAdLoaded#renderView");
                                            callBack.render();
                                        }

                                        @Override
                                        public void setDislikeContext(Activity context) {
                                            Logger.d(TAG, "createNativeExpressPolicyBuilder#onNativeExpressAdLoaded#setDislikeContext. activity");
                                            Preconditions.checkNotNull(context, "activity不能为null");
                                            callBack.setDislikeContext(context);
                                        }

                                        // Destroys the source ad before clearing its tag. Once the
                                        // tag is null, the event handlers below stop forwarding
                                        // for it.
                                        @Override
                                        public void releaseAd() {
                                            Logger.d(TAG, "createNativeExpressPolicyBuilder#onNativeExpressAdLoaded#releaseAd");
                                            callBack.destroy();
                                            callBack.setTag(null);
                                        }

                                        @Override
                                        public void setDislikeContext(Activity context, OnDislikeListener listener) {
                                            Logger.d(TAG, "createNativeExpressPolicyBuilder#onNativeExpressAdLoaded#setDislikeContext. activity, listener");
                                            Preconditions.checkNotNull(context, "activity不能为null");
                                            callBack.setDislikeContext(context, listener);
                                        }

                                        @Override
                                        public boolean isAdValidity() {
                                            return callBack.isAdValidity();
                                        }
                                    };
                                    adCallBack.setAdInfo(callBack.getAdInfo());
                                    callBack.setTag(adCallBack);
                                    callBackList.add((BannerPositionAdCallBack) adCallBack);
                                }
                                mListener.onBannerPositionAdLoaded(callBackList);
                            }
                        }

                        // The tag lookup finds the adapter created on load. If releaseAd has
                        // already cleared the tag, the result is not forwarded.
                        @Override
                        public void onRenderSuccess(NativeExpressAdCallBack callBack) {
                            Logger.d(TAG, "createNativeExpressPolicyBuilder#onRenderSuccess. uuid: " + callBack.getUUID());
                            BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                            if (positionAdCallBack != null) {
                                mListener.onRenderSuccess(positionAdCallBack);
                            }
                        }

                        @Override
                        public void onDislike(NativeExpressAdCallBack callBack, String option) {
                            Logger.d(TAG, "createNativeExpressPolicyBuilder#onDislike. uuid: " + callBack.getUUID());
                            BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                            if (positionAdCallBack != null) {
                                mListener.onDislike(positionAdCallBack, option);
                            }
                        }

                        // The source's message and code are passed through unchanged, unlike the
                        // native path, which always reports 0.
                        @Override
                        public void onRenderFail(NativeExpressAdCallBack callBack, String msg, int code) {
                            Logger.d(TAG, "createNativeExpressPolicyBuilder#onRenderFail. uuid: " + callBack.getUUID()
                                    + ", msg: " + msg + " , code: " + code);
                            BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                            if (positionAdCallBack != null) {
                                mListener.onRenderFail(positionAdCallBack, msg, code);
                            }
                        }

                        @Override
                        public void onAdShow(NativeExpressAdCallBack callBack) {
                            Logger.d(TAG, "createNativeExpressPolicyBuilder#onAdShow. uuid: " + callBack.getUUID());
                            BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                            if (positionAdCallBack != null) {
                                mListener.onAdShow(positionAdCallBack);
                            }
                        }

                        @Override
                        public void onAdClicked(NativeExpressAdCallBack callBack) {
                            Logger.d(TAG, "createNativeExpressPolicyBuilder#onAdClicked. uuid: " + callBack.getUUID());
                            BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                            if (positionAdCallBack != null) {
                                mListener.onAdClicked(positionAdCallBack);
                            }
                        }

                        // Only logged; this sub-request's failure is not reported to mListener.
                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            Logger.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                        }
                    });
        }

        /**
         * Draw信息流模板广告请求策略
         */
        private DrawFeedExpressPolicy.Builder createDrawFeedExpressPolicyBuilder() {
            // The draw-feed sub-request is wrapped the same way and sized from the same mAdSize
            // height. Its listener forwards render, show and click events but has no dislike
            // callback, so mListener receives no dislike from this path.
            return new DrawFeedExpressPolicy.Builder().setListener(new DrawFeedExpressAdListener() {
                @Override
                public void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> callBacks) {
                    int size = callBacks.size();
                    Logger.d(TAG, "createDrawFeedExpressPolicyBuilder#onDrawFeedExpressAdLoaded " + size);
                    if (size > 0) {
                        List<BannerPositionAdCallBack> callBackList = new ArrayList<>();
                        for (DrawFeedExpressAdCallBack callBack : callBacks) {
                            AdCallBack adCallBack = new BannerPositionAdCallBack() {
                                @Override
                                public View getExpressAdView() {
                                    Logger.d(TAG, "createDrawFeedExpressPolicyBuilder#onDrawFeedExpressAdLoaded#getExpressAdView");
                                    return callBack.getExpressAdView();
                                }

                                @Override
                                public void renderView() {
                                    Logger.d(TAG, "createDrawFeedExpressPolicyBuilder#onDrawFeedExpressAdLoaded#renderView");
                                    callBack.render();
                                }

                                // Only validates the activity and logs. Neither form of
                                // setDislikeContext passes anything to the source ad on this path.
                                @Override
                                public void setDislikeContext(Activity context) {
                                    Logger.d(TAG, "createDrawFeedExpressPolicyBuilder#onDrawFeedExpressAdLoaded#setDislikeContext. activity");
                                    Preconditions.checkNotNull(context, "activity不能为null");
                                }

                                // Destroys the source ad, then clears its tag so that later events
                                // for it are dropped.
                                @Override
                                public void releaseAd() {
                                    Logger.d(TAG, "createDrawFeedExpressPolicyBuilder#onDrawFeedExpressAdLoaded#releaseAd");
                                    callBack.destroy();
                                    callBack.setTag(null);
                                }

                                @Override
                                public void setDislikeContext(Activity context, OnDislikeListener listener) {
                                    Logger.d(TAG, "createDrawFeedExpressPolicyBuilder#onDrawFeedExpressAdLoaded#setDislikeContext. activity, listener");
                                    Preconditions.checkNotNull(context, "activity不能为null");
                                }

                                @Override
                                public boolean isAdValidity() {
                                    return callBack.isAdValidity();
                                }
                            };
                            adCallBack.setAdInfo(callBack.getAdInfo());
                            callBack.setTag(adCallBack);
                            callBackList.add((BannerPositionAdCallBack) adCallBack);
                        }
                        mListener.onBannerPositionAdLoaded(callBackList);
                    }
                }

                // Forwards a successful render for the adapter found through the tag.
                @Override
                public void onRenderSuccess(DrawFeedExpressAdCallBack callBack) {
                    Logger.d(TAG, "createDrawFeedExpressPolicyBuilder#onRenderSuccess. uuid: " + callBack.getUUID());
                    BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                    if (positionAdCallBack != null) {
                        mListener.onRenderSuccess(positionAdCallBack);
                    }
                }

                // Passes the source's message and code through unchanged.
                @Override
                public void onRenderFail(DrawFeedExpressAdCallBack callBack, String msg, int code) {
                    Logger.d(TAG, "createDrawFeedExpressPolicyBuilder#onRenderFail. uuid: " + callBack.getUUID()
                            + ", msg: " + msg + " , code: " + code);
                    BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                    if (positionAdCallBack != null) {
                        mListener.onRenderFail(positionAdCallBack, msg, code);
                    }
                }

                @Override
                public void onAdShow(DrawFeedExpressAdCallBack callBack) {
                    Logger.d(TAG, "createDrawFeedExpressPolicyBuilder#onAdShow. uuid: " + callBack.getUUID());
                    BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                    if (positionAdCallBack != null) {
                        mListener.onAdShow(positionAdCallBack);
                    }
                }

                // A click is forwarded only while the source ad still carries its adapter as tag.
                @Override
                public void onAdClicked(DrawFeedExpressAdCallBack callBack) {
                    Logger.d(TAG, "createDrawFeedExpressPolicyBuilder#onAdClicked. uuid: " + callBack.getUUID());
                    BannerPositionAdCallBack positionAdCallBack = (BannerPositionAdCallBack) callBack.getTag();
                    if (positionAdCallBack != null) {
                        mListener.onAdClicked(positionAdCallBack);
                    }
                }

                // Only logged, as on the other three paths.
                @Override
                public void onFailed(String requestId, String errMsg) {
                    Logger.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                }
            });
        }
    }
}
