package com.norrinix.loader.policy;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.Logger;

/**
 * Banner广告策略,用于加载Banner广告。
 */
public class BannerPolicy implements AdRequestPolicy {
    public static final String TAG = "BannerPolicy";
    /**
     * Banner广告控件宽度。
     */
    public int mViewWidth;
    /**
     * Banner广告控件高度。
     */
    public int mViewHeight;
    /**
     * Banner广告监听器。
     */
    public BannerAdListener mListener;

    /**
     * {@inheritDoc}
     */
    @Override
    public long getTimeOut() {
        return 0L;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getType() {
        return 4; // Banner广告类型。
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeName() {
        return "POLICY_BANNER"; // Banner广告类型名称。
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BannerAdListener getListener() { // Banner广告监听器。
        return mListener;
    }

    /**
     * Returns the device-level width if one is set, otherwise the width given to the builder.
     *
     * @return int: The width of the ad view in dp.
     */
    public int getViewWidth() { // Banner广告控件宽度。
        final int w = Device.getAdViewWidth();
        // Only a positive device-level width wins; zero or a negative value falls back to the
        // builder's width. For example, device 0 and builder 320 gives 320.
        if (w > 0) {
            return w;
        }
        Logger.d(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    /**
     * Returns the device-level height if one is set, otherwise the height given to the builder.
     *
     * @return int: The height of the ad view in dp.
     */
    public int getViewHeight() { // Banner广告控件高度。
        final int h = Device.getAdViewHeight();
        // Same rule as the width: device 0 and builder 50 returns 50.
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
        // These getters log whenever they fall back, so calling toString can write log lines.
        jsonObject.put("ViewWidth", getViewWidth());
        jsonObject.put("ViewHeight", getViewHeight());
        // True here means no listener is set.
        jsonObject.put("Listener", mListener == null);
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public BannerAdListener listener;
        public int mViewWidth;
        public int mViewHeight;
        public BannerPolicy strategy; // Banner广告策略,用于加载Banner广告。

        @Override
        public AdRequestPolicy build() { // Banner广告策略,用于加载Banner广告。
            // setListener already rejects null, but the field is public, so build checks again and
            // throws if the listener is missing.
            Preconditions.checkNotNull(listener, "必须设置BannerAdListener");
            // Every build makes a new policy and replaces the one kept in strategy.
            strategy = new BannerPolicy();
            strategy.mListener = listener;
            // Sizes never set stay 0 and are passed through unchecked.
            strategy.mViewWidth = mViewWidth;
            strategy.mViewHeight = mViewHeight;
            return strategy;
        }

        public Builder setListener(BannerAdListener listener) { // Banner广告监听器。
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setViewWidth(int viewWidth) {
            this.mViewWidth = viewWidth;
            return this;
        }

        public Builder setViewHeight(int viewHeight) {
            this.mViewHeight = viewHeight;
            return this;
        }
    }

    /**
     * Instances come only from the Builder.
     */
    private BannerPolicy() {
    }
}
