/*
 * Describes a native draw-feed ad request, built only through the nested Builder because the
 * constructor is private. The request holds a listener, a requested view width and height, and an
 * optional weakly held Activity. Callers set values on the Builder and call build(), which checks
 * for a listener and copies the builder's values into a new policy. The size getters let a
 * positive forced device size win over the builder values. toString() reads sizes through those
 * same getters, so its JSON shows the override.
 */
package com.norrinix.loader.policy;

import android.app.Activity;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.Logger;

import java.lang.ref.WeakReference;

public class NativeDrawFeedPolicy implements AdRequestPolicy {
    public static final String TAG = "NativeDrawFeedPolicy";

    public NativeDrawFeedAdListener mListener;
    public int mViewWidth;
    public int mViewHeight;
    /**
     * Held through a WeakReference so the policy does not keep the Activity alive; see getActivity
     * for when this yields null.
     */
    public WeakReference<Activity> mActivity;

    public Activity getActivity() {
        // Returns null when no Activity was set, when setActivity was given null, or when the
        // Activity has since been garbage collected, so callers must check the result.
        return mActivity != null ? mActivity.get() : null;
    }

    public int getViewHeight() {
        // A positive forced height overrides mViewHeight. For example, a forced 640 returns 640
        // even if the builder set 300, while a forced 0 or negative value falls through and
        // returns 300.
        int deviceHeight = Device.getForcedViewHeight();
        if (deviceHeight > 0) {
            return deviceHeight;
        }
        Logger.d(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }


    public int getViewWidth() {
        // Same rule as getViewHeight: a positive forced width wins, and anything else returns the
        // builder's width, which stays 0 when setViewWidth was never called.
        int deviceWidth = Device.getForcedViewWidth();
        if (deviceWidth > 0) {
            return deviceWidth;
        }
        Logger.d(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    @Override
    public NativeDrawFeedAdListener getListener() {
        return mListener;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NATIVE_DRAW_FEED";
    }

    @Override
    public String toString() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put("type", getTypeName());
        json.put("ViewWidth", getViewWidth());
        json.put("ViewHeight", getViewHeight());
        json.put("Listener", mListener == null);
        return json.toString();
    }

    private NativeDrawFeedPolicy() {
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public NativeDrawFeedAdListener listener;
        public int mViewWidth;
        public int mViewHeight;
        public WeakReference<Activity> mActivity;

        public Builder setListener(NativeDrawFeedAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }


        public Builder setActivity(Activity activity) {
            this.mActivity = new WeakReference<>(activity);
            return this;
        }

        public Builder setViewHeight(int viewHeight) {
            mViewHeight = viewHeight;
            return this;
        }

        public Builder setViewWidth(int viewWidth) {
            mViewWidth = viewWidth;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            // The listener is the only required setting; width, height and Activity may be left
            // unset, leaving the sizes at 0 and mActivity null. The builder keeps its listener, so
            // it can build again.
            Preconditions.checkNotNull(listener, "必须设置DrawFeedExpressAdListener");

            NativeDrawFeedPolicy policy = new NativeDrawFeedPolicy();
            policy.mListener = listener;
            policy.mViewWidth = this.mViewWidth;
            policy.mViewHeight = this.mViewHeight;
            policy.mActivity = this.mActivity;

            return policy;
        }
    }
}
