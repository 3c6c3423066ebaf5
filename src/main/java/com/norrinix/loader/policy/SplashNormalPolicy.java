package com.norrinix.loader.policy;

import com.norrinix.Preconditions;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.NormalAdListener;

/**
 * Splash ads the layer renders itself (type 1): the listener gets the AdInfo list.
 */
public class SplashNormalPolicy implements AdRequestPolicy {
    public NormalAdListener mListener;
    public int mViewWidth;
    public int mViewHeight;
    public int mFloatIconRes;

    private SplashNormalPolicy() {
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NORMAL";
    }

    @Override
    public NormalAdListener getListener() {
        return mListener;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public int getFloatIconRes() {
        return mFloatIconRes;
    }

    @Override
    public String toString() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put("type", getTypeName());
        json.put("viewWidth", mViewWidth);
        json.put("viewHeight", mViewHeight);
        return json.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public NormalAdListener listener;
        public int viewWidth;
        public int viewHeight;
        public int floatIconRes;

        public Builder setListener(NormalAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setViewWidth(int viewWidth) {
            this.viewWidth = viewWidth;
            return this;
        }

        public Builder setViewHeight(int viewHeight) {
            this.viewHeight = viewHeight;
            return this;
        }

        public Builder setFloatIconRes(int floatIconRes) {
            this.floatIconRes = floatIconRes;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "必须设置NormalAdListener");
            SplashNormalPolicy policy = new SplashNormalPolicy();
            policy.mListener = listener;
            policy.mViewWidth = viewWidth;
            policy.mViewHeight = viewHeight;
            policy.mFloatIconRes = floatIconRes;
            return policy;
        }
    }
}
