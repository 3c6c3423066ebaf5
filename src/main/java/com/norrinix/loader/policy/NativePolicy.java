/*
 * Describes a plain native ad request that carries a listener and optional string extras, created
 * only through its Builder. build() moves the listener out of the builder into the new policy, so
 * a builder hands its listener to one built policy only. release() later drops the listener from
 * the policy.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.NativeAdListener;

import java.util.HashMap;
import java.util.Map;

public class NativePolicy implements AdRequestPolicy {
    public NativeAdListener mListener;
    public Map<String, String> mExtraMap;

    public String getExtra(String key) {
        // Returns null when no extras were set or the key is absent.
        return mExtraMap != null ? mExtraMap.get(key) : null;
    }

    @Override
    public NativeAdListener getListener() {
        return mListener;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NATIVE";
    }

    public void release() {
        // After this, getListener returns null and toString reports the listener as null.
        this.mListener = null;
    }

    @Override
    public String toString() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put("type", getTypeName());
        json.put("Listener", mListener == null);
        return json.toString();
    }

    private NativePolicy() {
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public NativeAdListener listener;
        public Map<String, String> extraMap;

        public Builder setExtra(String key, String value) {
            if (extraMap == null) {
                extraMap = new HashMap<>();
            }
            extraMap.put(key, value);
            return this;
        }

        public Builder setListener(NativeAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        @Override
        public NativePolicy build() {
            Preconditions.checkNotNull(listener, "必须设置NativeAdListener");

            NativePolicy policy = new NativePolicy();
            policy.mListener = listener;
            // The extras map is shared by reference with the builder rather than copied.
            policy.mExtraMap = extraMap;

            // Clearing the builder's listener means that calling build() again without another
            // setListener passes null to the not-null check above.
            this.listener = null;

            return policy;
        }
    }
}
