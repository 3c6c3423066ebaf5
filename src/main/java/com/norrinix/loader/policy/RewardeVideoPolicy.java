/*
 * Describes a rewarded-video ad request made of a listener, a playback orientation and server
 * verification options, created through the nested Builder. build() copies the builder's values
 * into a new policy and then clears the builder's listener, so each listener that is set goes into
 * one built policy only. ReaperCombineVideoAdPolicy builds one of these alongside its native
 * policy.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.RewardedVideoAdListener;

public class RewardeVideoPolicy implements AdRequestPolicy {
    public RewardedVideoAdListener mListener;
    public int orientation;

    //激励视频相关配置
    public ServerVerificationOptions mServerVerificationOptions;

    @Override
    public RewardedVideoAdListener getListener() {
        return mListener;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public String getTypeName() {
        return "POLICY_REWARD_VIDEO";
    }

    @Override
    public String toString() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put("type", getTypeName());
        json.put("Listener", mListener == null);
        // orientation is written as the raw int passed to the builder, or 0 when it was never set.
        json.put("orientation", orientation);
        return json.toString();
    }

    private RewardeVideoPolicy() {
    }

    public int getOrientation() {
        return orientation;
    }
    public ServerVerificationOptions getServerVerificationOptions() {
        return mServerVerificationOptions;
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public RewardedVideoAdListener listener;
        public int orientation;

        //激励视频相关配置
        public ServerVerificationOptions mServerVerificationOptions;

        public Builder setListener(RewardedVideoAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        @Deprecated
        public Builder setUserID(String userID) {
            return this;
        }

        @Deprecated
        public Builder setRewardName(String rewardName) {
            return this;
        }

        @Deprecated
        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setServerVerificationOptions(ServerVerificationOptions serverVerificationOptions) {
            this.mServerVerificationOptions = serverVerificationOptions;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "必须设置RewardedVideoAdListener");

            RewardeVideoPolicy policy = new RewardeVideoPolicy();
            policy.mListener = listener;
            policy.orientation = orientation;
            // The options object is shared by reference and stays null if it was never set.
            policy.mServerVerificationOptions = mServerVerificationOptions;

            // After this, calling build() again without a new setListener passes null to the
            // not-null check.
            listener = null;

            return policy;
        }
    }
}
