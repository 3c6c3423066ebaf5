/*
 * Describes one splash ad request. A Builder gathers the ad container, the listener, an optional
 * custom skip view, the skip countdown, the view width and height, and a float icon resource.
 * build() checks that the container and listener were set, then copies everything into a new
 * policy. The policy keeps a reference to the Builder that made it, so releaseView can drop the
 * view references held by both objects. After that, getAdContainer and getSkipView return null,
 * while the listener and the numeric values stay.
 */
package com.norrinix.loader.policy;

import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.SplashAdListener;

public class SplashPolicy implements AdRequestPolicy {
    public static final String TAG = "SplashPolicy";
    /**
     * Assigned only by Builder.build; any numeric field left unset on the Builder stays 0.
     */
    public ViewGroup mAdContainer;
    public int mSkipTime;
    public TextView mSkipView;
    public int mViewWidth;
    public int mViewHeight;
    public int mFloatIconRes;

    public SplashAdListener mListener;
    /**
     * Kept so releaseView can also clear the Builder's container and skip view; it is null once
     * released.
     */
    public Builder mBuilder;

    /**
     * Clears both view references on the Builder and on this policy. A second call finds mBuilder
     * null, skips the Builder step and only nulls the fields again.
     */
    public void releaseView(){
        Logger.d(TAG,"releaseView");
        if (mBuilder != null){
            mBuilder.releaseView();
            mBuilder = null;
        }

        mSkipView = null;
        mAdContainer = null;
    }

    /**
     * Private, so instances come only from Builder.build, which passes itself here before filling
     * in the fields.
     */
    private SplashPolicy(Builder builder) {
        mBuilder = builder;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getTypeName() {
        return "POLICY_SPLASH";
    }

    @Override
    public SplashAdListener getListener() {
        return mListener;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    public int getFloatIconRes() {
        return mFloatIconRes;
    }

    public int getSkipTime() {
        return mSkipTime;
    }

    public TextView getSkipView() {
        return mSkipView;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public ViewGroup adContainer;
        public int skipTime;
        public TextView skipView;
        public SplashAdListener listener;
        public int mViewWidth;
        public int mViewHeight;
        public int floatIconRes;

        private void releaseView(){
            Logger.d(TAG,"Builder.releaseView");
            this.skipView = null;
            this.adContainer = null;
        }

        @Override
        public AdRequestPolicy build() {
            // Fails for a Builder whose setAdContainer or setListener was never called. The
            // setters already reject null, so these checks catch only the unset case.
            Preconditions.checkNotNull(adContainer, "必须设置adContainer");
            Preconditions.checkNotNull(listener, "必须设置listener");

            // Values are copied by reference at build time, so setter calls made on this Builder
            // afterwards do not reach the returned policy.
            SplashPolicy policy = new SplashPolicy(this);
            policy.mAdContainer = this.adContainer;
            policy.mSkipView = this.skipView;
            policy.mListener = this.listener;
            policy.mViewWidth = this.mViewWidth;
            policy.mViewHeight = this.mViewHeight;
            policy.mSkipTime = this.skipTime;
            policy.mFloatIconRes = this.floatIconRes;
            return policy;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            Preconditions.checkNotNull(adContainer, "adContainer不能为null");
            this.adContainer = adContainer;
            return this;
        }

        /**
         * 设置广告回调
         */
        public Builder setListener(SplashAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        /**
         * 开屏广告悬浮图标Res
         */
        public void setFloatIconRes(int floatIconRes) {
            // Returns nothing, so this setter cannot be chained with the others.
            this.floatIconRes = floatIconRes;
        }

        /**
         * 设置跳过倒计时
         */
        public Builder setSkipTime(int skipTime) {
            this.skipTime = skipTime;
            return this;
        }

        /**
         * 自定义跳过按钮
         */
        public Builder setSkipView(TextView skipView) {
            // There is no null check here, unlike the container and listener setters, so null is
            // accepted and copied as is.
            this.skipView = skipView;
            return this;
        }

        /**
         * 开屏的高度
         */
        public Builder setViewHeight(int viewHeight) {
            this.mViewHeight = viewHeight;
            return this;
        }

        /**
         * 开屏的宽度
         */
        public Builder setViewWidth(int viewWidth) {
            this.mViewWidth = viewWidth;
            return this;
        }
    }

}
