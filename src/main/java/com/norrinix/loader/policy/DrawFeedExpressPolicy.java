/*
 * Describes a draw-feed express ad request. A Builder collects a listener, a width and a height,
 * and build() copies them into a new policy; the private constructor leaves the Builder as the
 * only way to create one. The policy reports a fixed type code of 9, a timeout of 0 and its
 * listener. The width and height readers take the values from Device when they are positive and
 * fall back to the builder's values otherwise. toString renders the type, the resolved size and
 * the listener flag as JSON.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.Logger;

/**
 * 模板信息流广告策略.
 */
public class DrawFeedExpressPolicy implements AdRequestPolicy {
    public static final String TAG = "DrawFeedExpressPolicy";
    public int mViewWidth; // 模板信息流广告控件宽度。
    public int mViewHeight; // 模板信息流广告控件高度。
    public DrawFeedExpressAdListener mListener; // 模板信息流广告监听器。

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NAME_DRAW_FEED_EXPRESS";
    }

    @Override
    public DrawFeedExpressAdListener getListener() {
        return mListener;
    }

    // A device-level width, if set, takes precedence over the builder's width.
    public int getViewWidth() {
        final int w = Device.getAdViewWidth();
        // A zero or negative device value counts as unset. For example, device width 0 with
        // builder width 320 returns 320 and logs it, while device width 360 returns 360 and skips
        // the debug log.
        if (w > 0) {
            return w;
        }
        Logger.d(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    // A device-level height, if set, takes precedence over the builder's height.
    public int getViewHeight() {
        final int h = Device.getAdViewHeight();
        if (h > 0) {
            return h;
        }
        Logger.d(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        jsonObject.put("ViewWidth", getViewWidth());
        jsonObject.put("ViewHeight", getViewHeight());
        // This entry is true when no listener is set, not when one is.
        jsonObject.put("Listener", mListener == null);
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public DrawFeedExpressAdListener listener; // 模板信息流广告监听器。
        public int mViewWidth;
        public int mViewHeight;

        @Override
        public AdRequestPolicy build() {
            // build() throws if setListener was never called, so every built policy carries a
            // listener; width and height stay 0 when their setters were not used.
            Preconditions.checkNotNull(listener, "必须设置DrawFeedExpressAdListener");
            DrawFeedExpressPolicy policy = new DrawFeedExpressPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            return policy;
        }

        public Builder setListener(DrawFeedExpressAdListener listener) { // 模板信息流广告监听器。
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        // 设置模板信息流广告宽度。
        public Builder setViewWidth(int viewWidth) {
            this.mViewWidth = viewWidth;
            return this;
        }

        // 设置模板信息流广告高度。
        public Builder setViewHeight(int viewHeight) {
            this.mViewHeight = viewHeight;
            return this;
        }
    }

    private DrawFeedExpressPolicy() {
    }
}
