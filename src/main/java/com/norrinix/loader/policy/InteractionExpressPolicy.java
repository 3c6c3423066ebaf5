/*
 * Describes an interaction-express ad request of type 8: the app's InteractionExpressAdListener
 * plus a template width and height in dp. Instances come only from the Builder, because the
 * constructor is private. The width and height getters prefer positive values from Device over the
 * values set on the builder.
 */
package com.norrinix.loader.policy;

import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.InteractionExpressAdListener;

/**
 * 插屏模板策略
 */
public class InteractionExpressPolicy implements AdRequestPolicy {

    public final static String TAG = "InteractionExpressPolicy";

    /**
     * 广告回调接口对象
     */
    public InteractionExpressAdListener mListener;

    /**
     * 广告模板的宽度，单位dp
     */
    public int mViewWidth;

    /**
     * 广告模板的高度，单位dp
     */
    public int mViewHeight;

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NAME_INTERACTION_EXPRESS";
    }

    @Override
    public InteractionExpressAdListener getListener() {
        return mListener;
    }

    @Override
    public long getTimeOut() {
        return 0L;
    }

    /**
     * A positive height from Device wins; otherwise the builder value is used, which stays 0 when
     * setViewHeight was never called, as in the template builder that sets only the width.
     */
    public int getViewHeight() {
        int oriViewHeight = Device.getInteractViewHeight();
        if (oriViewHeight > 0) {
            return oriViewHeight;
        }
        Logger.d(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    /**
     * Same rule as the height: if Device returns 0 and setViewWidth(1050) was called, the result
     * is 1050.
     */
    public int getViewWidth() {
        int oriViewWidth = Device.getInteractViewWidth();
        if (oriViewWidth > 0) {
            return oriViewWidth;
        }
        Logger.d(TAG, "getViewWidth: " + mViewWidth  + "dp.");
        return mViewWidth;
    }

    @Override
    public String toString() {
        // Built from the getters, so the width and height shown include any Device override.
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        jsonObject.put("ViewWidth", Integer.valueOf(getViewWidth()));
        jsonObject.put("ViewHeight", Integer.valueOf(getViewHeight()));
        jsonObject.put("Listener", Boolean.valueOf(mListener == null));
        return jsonObject.toString();
    }

    private InteractionExpressPolicy() {

    }

    /**
     * 构造插屏模板策略对象
     */
    public static class Builder implements AdRequestPolicyBuilder {

        public InteractionExpressAdListener listener;

        public int mViewWidth;

        public int mViewHeight;

        /**
         * 设置广告回调
         */
        public Builder setListener(InteractionExpressAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        /**
         * 设置广告模板的宽度
         * @param viewWidth 单位dp
         */
        public Builder setViewWidth(int viewWidth) {
            mViewWidth = viewWidth;
            return this;
        }

        /**
         * 设置广告模板的高度
         * @param viewHeight 单位dp
         */
        public Builder setViewHeight(int viewHeight) {
            mViewHeight = viewHeight;
            return this;
        }

        /**
         * The listener is required, while width and height are copied as set and stay 0 if never
         * set.
         */
        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "必须设置InteractionExpressAdListener");
            final InteractionExpressPolicy policy = new InteractionExpressPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            return policy;
        }
    }
}
