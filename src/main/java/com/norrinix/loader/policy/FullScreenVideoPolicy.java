/*
 * Holds the settings for a full-screen video ad request, a rewarded-video listener and an
 * orientation, which a Builder copies into a new policy in build(). The policy reports a fixed
 * type code of 10 and a timeout of 0.
 */
package com.norrinix.loader.policy;

import com.norrinix.Preconditions;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 * 全屏视频广告策略,用于加载全屏视频广告。
 */
public class FullScreenVideoPolicy implements AdRequestPolicy {

    public RewardedVideoAdListener adListener; // 全屏视频广告监听器。

    public int getOrientation() {
        return orientation;
    }

    /**
     * This field is public and also has a setter, so it can change after build(); the builder's
     * value is only the starting one.
     */
    public int orientation; // 屏幕方向。

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public String getTypeName() {
            return "POLICY_FULL_SCREEN_VIDEO";
    }

    @Override
    public AdListener getListener() {
        return adListener;
    }

    public static class Builder implements AdRequestPolicyBuilder {

        public RewardedVideoAdListener listener;
        public int orientation;

        @Override
        public AdRequestPolicy build() {
            // build() throws when no listener has been set; orientation stays 0 if setOrientation
            // was never called.
            Preconditions.checkNotNull(listener, "FullScreenVideoAdListener");
            FullScreenVideoPolicy strategy = new FullScreenVideoPolicy();
            strategy.adListener = listener;
            strategy.orientation = orientation;
            return strategy;
        }

        public Builder setListener(RewardedVideoAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        /**
         * set the orientation
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }
    }
}
