/*
 * Describes a native express ad request made of a listener, a requested view size and an optional
 * map of string extras, created only through the nested Builder. The Builder collects these
 * values, and build() checks for a listener and copies them into a new policy. Consumers then read
 * extras with getExtra and sizes with the view getters. A positive forced device dimension
 * replaces the builder's value, and toString() reports sizes through those getters, so it shows
 * the override too.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.Logger;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressPolicy implements AdRequestPolicy {

    public static final String TAG = "NativeExpressPolicy";

    public NativeExpressAdListener mListener;
    public Map<String, String> mExtraMap;
    public int mViewWidth;
    public int mViewHeight;

    public String getExtra(String key) {
        // Returns null both when no extra was ever set, because the map is only created on the
        // first setExtra, and when the key is absent.
        return mExtraMap != null ? mExtraMap.get(key) : null;
    }

    public int getViewHeight() {
        // A positive forced height wins. Otherwise the builder's height is logged and returned,
        // which defaults to 0 if never set.
        int deviceHeight = Device.getForcedViewHeight();
        if (deviceHeight > 0) {
            return deviceHeight;
        }
        Logger.d(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }


    public int getViewWidth() {
        // Same rule for width: for example, a forced 0 with setViewWidth(320) returns 320.
        int deviceWidth = Device.getForcedViewWidth();
        if (deviceWidth > 0) {
            return deviceWidth;
        }
        Logger.d(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    @Override
    public NativeExpressAdListener getListener() {
        return mListener;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NATIVE_EXPRESS";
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

    private NativeExpressPolicy() {
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public NativeExpressAdListener listener;
        public Map<String, String> extraMap;
        public int mViewWidth;
        public int mViewHeight;

        public Builder setExtra(String key, String value) {
            // The map is created on the first setExtra call; setting the same key again overwrites
            // the earlier value.
            if (extraMap == null) {
                extraMap = new HashMap<>();
            }
            extraMap.put(key, value);
            return this;
        }

        public Builder setListener(NativeExpressAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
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
            Preconditions.checkNotNull(listener, "必须设置NativeExpressAdListener");

            NativeExpressPolicy policy = new NativeExpressPolicy();
            policy.mListener = listener;
            // The map is handed over by reference, not copied, so later setExtra calls on this
            // builder also change the extras of policies it has already built.
            policy.mExtraMap = extraMap;
            policy.mViewWidth = this.mViewWidth;
            policy.mViewHeight = this.mViewHeight;

            return policy;
        }
    }
}
