/*
 * Holds rendering settings for a self-rendered banner position view, adding size, close-button
 * visibility, a disable-ads flag and a banner AdSenseConf to NativeWithDislikeViewBinder. Most
 * setters store their value unchecked and return this so calls can chain; the fields are public
 * too, so direct writes and setters share the same state.
 */
package com.norrinix.loader;

import com.norrinix.AdSenseConf;

/**
 * 联盟自渲染横幅PositionView的渲染配置
 */

public class BannerPositionViewBinder extends NativeWithDislikeViewBinder {

    public int mWidth;
    public int mHeight;
    public boolean mShowCloseView;
    // true：只返回NC，但没有广告位展示信息, false：正常
    public boolean mDisableAdFlag;
    public AdSenseConf bannerConf;

    public AdSenseConf getBannerConf() {
        return bannerConf;
    }

    public BannerPositionViewBinder setBannerConf(AdSenseConf bannerConf) {
        this.bannerConf = bannerConf;

        return this;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Stored as given, so zero or negative widths pass through unchecked.
     */
    public BannerPositionViewBinder setWidth(int width) {
        this.mWidth = width;
        return this;
    }

    public int getHeight() {
        return mHeight;
    }

    public BannerPositionViewBinder setHeight(int height) {
        this.mHeight = height;
        return this;
    }

    /**
     * 广告位或者聚合接口true：只返回NC，但没有广告位展示信息, false：正常广告逻辑
     */
    public boolean isDisableAdFlag() {
        return mDisableAdFlag;
    }

    /**
     * Returns void, so unlike the other setters it ends a chained call.
     */
    public void setDisableAdFlag(boolean disableAdFlag) {
        this.mDisableAdFlag = disableAdFlag;
    }

    /**
     * 是否显示关闭按钮
     */
    public boolean isShowCloseView() {
        return mShowCloseView;
    }

    public BannerPositionViewBinder setShowCloseView(boolean showCloseView) {
        this.mShowCloseView = showCloseView;
        return this;
    }

}
