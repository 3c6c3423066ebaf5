/*
 * Combines a native ad request and a rewarded-video request into one policy, and presents a loaded
 * native ad as a rewarded video. The Builder wraps the caller's RewardedVideoAdListener in a
 * native listener. When native ads arrive, the first one is rendered with a full-screen template
 * binder and exposed to the caller as a reward-video callback. That callback's show call parks the
 * ad and listener in RewardVideoAdHolder and then launches ReaperRewardVideoTemplateActivity.
 * Native click, show and dismiss events are translated into rewarded-video listener events.
 * addPolicy registers the native policy before the rewarded-video policy.
 */
package com.norrinix.loader.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norrinix.activities.ReaperRewardVideoTemplateActivity;
import com.norrinix.Preconditions;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.NativeWithBackgroundViewBinder;
import com.norrinix.loader.NativeWithDislikeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdListenerImpl;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.Logger;
import com.norrinix.RewardVideoAdHolder;

import java.util.List;

/**
 * 组合原生广告与激励视频策略，原生广告以激励视频模板页面展示。
 */
public class ReaperCombineVideoAdPolicy extends SupperPolicy {
    public static final String TAG = "ReaperCombineVideoAdPolicy";


    public ReaperCombineVideoAdPolicy(AdListener listener) {
        super(listener);
    }

    @Override
    public String getTypeName() {
        return "POLICY_COMBINE_VIDEO_AD";
    }

    public static class Builder implements AdRequestPolicyBuilder {

        /**
         * Always the application context, so any activity started from it needs
         * FLAG_ACTIVITY_NEW_TASK.
         */
        public Context mContext;
        public ServerVerificationOptions mServerVerificationOptions;
        public RewardedVideoAdListener mListener;
        public int orientation;

        /**
         * Set from the first loaded native ad and read later by the reward-video adapter when it
         * shows the ad or checks validity. It lives on the builder, so a later load replaces it.
         */
        public NativeAdCallBack mNativeAdCallBack;
        /**
         * Kept so release() can release and drop it after a failure or a dismissal.
         */
        public NativeAdListenerImpl nativeAdListenerImpl;

        public Builder(Context context) {
            Preconditions.checkNotNull(context, "context不能为null");
            // Only the application context is kept, so the builder holds no reference to the
            // caller's Activity.
            this.mContext = context.getApplicationContext();
        }

        public Builder setListener(RewardedVideoAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.mListener = listener;
            return this;
        }

        /**
         * 设置视频播放方向。
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }


        /**
         * 设置激励视频相关配置。
         */
        public Builder setServerVerificationOptions(ServerVerificationOptions serverVerificationOptions) {
            this.mServerVerificationOptions = serverVerificationOptions;
            return this;
        }

        private NativePolicy.Builder createNativePolicyBuilder() {
            // Creates a new wrapper on each call, overwriting any earlier nativeAdListenerImpl.
            // The anonymous listener reads mListener when each event arrives rather than capturing
            // it now.
            nativeAdListenerImpl = new NativeAdListenerImpl(new NativeAdListener() {
                public SimpleRewardVideoCallBack mRewardVideoAdCallBack;

                public NativeViewBinder getViewBinder(NativeAdCallBack adCallBack) {
                    return getViewBinderFullScreen(adCallBack);
                }

                private NativeViewBinder getViewBinderFullScreen(NativeAdCallBack nativeAdCallBack) {
                    NativeWithBackgroundViewBinder nativeViewBinder = new NativeWithBackgroundViewBinder();
                    nativeViewBinder.setAdCloseView(R.id.reaper_reward_video_close);
                    // The close icon variant comes from the loaded ad's ad sense configuration
                    // size, so that chain of objects must be non-null when binding.
                    setCloseViewResID(nativeViewBinder,
                            nativeAdCallBack.getAdInfo().getAdSense().getAdSenseConf().getSize());
                    int width = nativeAdCallBack.getAdInfo().getImageWidth();
                    int height = nativeAdCallBack.getAdInfo().getImageHeight();
                    // Only strictly taller images get the portrait template. For example, 720x1280
                    // uses reaper_layout_reward_video_template, while 1280x720 and a square
                    // 800x800 both use the horizontal material layout.
                    if (height > width) {// 宽 < 高，一般用于判断竖版图片
                        Logger.d(TAG, "onNativeAdShow getViewBinderFullScreen reaper_layout_reward_video_template uuid: " +
                                nativeAdCallBack.getUUID());
                        nativeViewBinder.setLayoutId(R.layout.reaper_layout_reward_video_template);
                    } else {
                        Logger.d(TAG, "onNativeAdShow getViewBinderFullScreen reaper_layout_reward_video_template_horizontal_material uuid: " +
                                nativeAdCallBack.getUUID());
                        nativeViewBinder.setLayoutId(R.layout.reaper_layout_reward_video_template_horizontal_material);
                    }

                    nativeViewBinder.setBackgroundView(R.id.reaper_reward_video_material_root_layout);
                    // Both layouts are bound with the same set of view IDs, so only the layout ID
                    // differs between the two cases.
                    nativeViewBinder.setMainImageView(R.id.reaper_reward_video_image)
                            .setTitleTextView(R.id.reaper_reward_video_title)
                            .setDescTextView(R.id.reaper_reward_video_desc)
                            .setIconImageView(R.id.reaper_reward_video_icon)
                            .setVideoView(R.id.reaper_reward_video_video_view)
                            .setCreativeButton(R.id.reaper_reward_video_download_btn)
                            .setAdSourceView(R.id.reaper_reward_video_ad_source);

                    return nativeViewBinder;
                }


                private void setCloseViewResID(NativeWithDislikeViewBinder nativeViewBinder, String closeSize) {
                    // Matches the configured size string exactly. Anything else, including null or
                    // a differently written value such as size_1.20, falls back to the default
                    // close drawable.
                    if ("size_1.2".equals(closeSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r12);
                    } else if ("size_1.5".equals(closeSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r15);
                    } else if ("size_1.8".equals(closeSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r18);
                    } else if ("size_2.0".equals(closeSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r20);
                    } else {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r);
                    }
                }

                @Override
                public void onAdLoadedNative(List<NativeAdCallBack> nativeList) {
                    Logger.d(TAG, "onAdLoadedNative" + nativeList.size());
                    // Only the first ad in the list is used and any others are ignored. An empty
                    // list is reported to the caller as a failure with an empty request ID and
                    // message.
                    if (!nativeList.isEmpty()) {
                        mNativeAdCallBack = nativeList.get(0);

                        mRewardVideoAdCallBack = new SimpleRewardVideoCallBack() {

                            @Override
                            public void showRewardedVideoAd(Activity activity) {
                                // Reports onAdShowError to the caller when the template activity
                                // could not be started, for example when no ad view exists yet.
                                if (!showRewardVideoTemplateAd(activity, mNativeAdCallBack) && mListener != null) {
                                    mListener.onAdShowError("showRewardVideoTemplateAd failed");
                                }
                            }

                            @Override
                            public boolean isAdValidity() {
                                // Validity is delegated to the native ad held on the builder.
                                return mNativeAdCallBack.isAdValidity();
                            }

                            @Override
                            public boolean isRewardedVideoAdLoaded() {
                                // Always true, because this adapter is only created once a native
                                // ad has loaded.
                                return true;
                            }
                        };
                        mRewardVideoAdCallBack.setAdInfo(mNativeAdCallBack.getAdInfo());
                        NativeViewBinder viewBinder = getViewBinder(mNativeAdCallBack);
                        // Rendering uses the application context. Success marks the adapter as
                        // cached for the listener, while a failure is only logged and nothing is
                        // reported to the caller.
                        mNativeAdCallBack.renderAdView(mContext, viewBinder, new NativeAdRenderListener() {
                            @Override
                            public void onRenderSuccess(NativeAdCallBack nativeAdCallBack) {
                                Logger.d(TAG, "showNativeAd#onRenderSuccess uuid: " +
                                        nativeAdCallBack.getUUID());
                                if (mListener != null && mRewardVideoAdCallBack != null) {
                                    mRewardVideoAdCallBack.setRewardVideoCached(mListener);
                                }
                            }

                            @Override
                            public void onRenderFail(NativeAdCallBack nativeAdCallBack, String errorMsg) {
                                Logger.d(TAG, "showNativeAd#onRenderFail uuid: " +
                                        nativeAdCallBack.getUUID());
                            }
                        });

                        // The load is announced as soon as renderAdView returns, whether or not
                        // onRenderSuccess has fired. A show call before an ad view exists
                        // therefore ends in onAdShowError.
                        if (mListener != null) {
                            mListener.onRewardVideoAdLoad(mRewardVideoAdCallBack);
                            mRewardVideoAdCallBack.setCallbacked();
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onFailed("", "");
                        }
                    }
                }

                @Override
                public void onFailed(String requestID, String errMsg) {
                    Logger.e(TAG, "onFailed, requestId: " + requestID + ", errMsg: " + errMsg);
                    if (mListener != null) {
                        mListener.onFailed(requestID, errMsg);
                    }

                    // Drops the builder's native listener wrapper after a failure; a dismissal
                    // does the same.
                    Builder.this.release();
                }

                @Override
                public void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
                    Logger.d(TAG, "onNativeAdClick uuid: " +
                            nativeAdCallBack.getUUID());
                    if (mListener != null) {
                        // A click on the native ad is reported to the caller as a click on the
                        // rewarded-video bar.
                        mListener.onAdVideoBarClick();
                    }
                }

                @Override
                public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
                    Logger.d(TAG, "onNativeAdDismiss uuid: " +
                            nativeAdCallBack.getUUID());
                    if (mListener != null) {
                        // A dismissal of the native ad is reported as the rewarded video closing.
                        mListener.onAdClose();
                    }

                    Builder.this.release();
                }

                @Override
                public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
                    Logger.d(TAG, "onNativeAdShow uuid: " +
                            nativeAdCallBack.getUUID());
                    if (mListener != null) {
                        mListener.onAdShow();
                    }
                }
            });

            return new NativePolicy.Builder().setListener(nativeAdListenerImpl);
        }

        /**
         * The null check makes repeated calls, such as a failure followed by a dismissal, do
         * nothing after the first.
         */
        private void release() {
            if (nativeAdListenerImpl != null) {
                nativeAdListenerImpl.release();
                nativeAdListenerImpl = null;
            }
        }

        private boolean showRewardVideoTemplateAd(Activity activity, NativeAdCallBack nativeAdCallBack) {
            // Without an ad callback and its ad view there is nothing to show, so false is
            // returned before the holder is touched.
            if (nativeAdCallBack == null || nativeAdCallBack.getAdView() == null) {
                Logger.e(TAG, "showRewardVideoTemplateAd. nativeAdCallBack is null or nativeAdCallBack.getAdView() is null");
                return false;
            }
            try {
                // The Intent carries no extras, so the ad and listener reach the template page
                // through the static holder, which is filled before the activity starts.
                RewardVideoAdHolder.setNativeAdCallBack(nativeAdCallBack);
                RewardVideoAdHolder.setRewardedVideoAdListener(mListener);
                Intent intent = new Intent(mContext, ReaperRewardVideoTemplateActivity.class);
                // Needed because mContext is the application context, not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Throwable e) {
                Logger.e(TAG, "showRewardVideoTemplateAd. " + e.getMessage());
                e.printStackTrace();
                return false;
            }
            return true;
        }

        public void addPolicy(ReaperCombineVideoAdPolicy policy) {
            // The native policy is registered first. A rewarded-video policy with the same
            // listener, orientation and server verification options is registered after it.
            policy.addRequestPolicy(createNativePolicyBuilder().build());
            policy.addRequestPolicy(new RewardeVideoPolicy.Builder()
                    .setListener((RewardedVideoAdListener) policy.getListener())
                    .setServerVerificationOptions(mServerVerificationOptions)
                    .setOrientation(orientation)
                    .build());
        }

        @Override
        public AdRequestPolicy build() {
            // setListener must be called before build(), because the native wrapper forwards every
            // event to mListener.
            Preconditions.checkNotNull(mListener, "必须设置InteractionExpressAdListener");

            ReaperCombineVideoAdPolicy policy = new ReaperCombineVideoAdPolicy(mListener);
            addPolicy(policy);

            return policy;
        }
    }
}
