/*
 * Builds an interstitial ad view and shows it in a popup. The constructor stores the info,
 * callback, click listener and screen metrics, then calls initViews. If ad data is present,
 * initStyleView picks a style view from the style id, wires the listeners, renders it at full size
 * into this view, and then showPopup wraps this view in an AdPopup. Close taps, container taps and
 * style clicks all end in onStyleClick, which reports to the ad with a position. Window focus
 * resumes or pauses the style view, and destroy releases the popup and the style view.
 */
package com.dalnerio.ad.widget;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalnerio.ad.base.BaseAdView;

import ads.InterstitialAd;

import data.ExtendedAdData;

import info.InterstitialAdInfo;

import click.OnSingleClickListener;

import interaction.InterstitialCallback;

import popup.AdPopup;

import style.InterstitialStyleView;

public class InterstitialAdView extends BaseAdView<InterstitialAd, InterstitialAdInfo> {
    /**
     * 展示的广告信息
     */
    public InterstitialAdInfo adInfo;
    /**
     * 插屏载体容器
     */
    public ViewGroup container;
    /**
     * 弹窗工具类
     */
    public AdPopup popupView;
    /**
     * 插屏广告视图
     */
    public InterstitialStyleView styleView;
    /**
     * 回调
     */
    public InterstitialCallback callback;
    /**
     * 点击监听器
     */
    public View.OnClickListener clickListener;
    /**
     * 当前设备屏幕显示信息
     */
    public DisplayMetrics displayMetrics;

    /**
     * Close taps are reported through onStyleClick at position 0.
     */
    public OnSingleClickListener closeClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            onStyleClick(0);
        }
    };

    public OnStyleClickListener styleClickListener = new OnStyleClickListener() {
        @Override
        public void onStyleClick(View v, int position) {
            // The explicit outer reference is needed because the interface method shares this
            // name.
            InterstitialAdView.this.onStyleClick(position);
        }
    };

    public InterstitialAdView(InterstitialAd ad, InterstitialAdInfo adInfo, InterstitialCallback callback, View.OnClickListener clickListener) {
        super(ad);
        // Both the base info and the adInfo field are set before initViews, which reads each.
        // displayMetrics is also read beforehand, because initStyleView uses it.
        this.setAdInfo(adInfo);
        this.clickListener = clickListener;
        this.adInfo = adInfo;
        this.callback = callback;
        this.displayMetrics = ad.getContext().getResources().getDisplayMetrics();
        initViews();
    }

    /**
     * 自动匹配当前创意适用样式
     *
     * @return 样式ID
     */
    private int getStyleDefault() {
        int style;
        // Style type is checked first, so type 4 gives 2 even for ExtendedAdData. Otherwise
        // ExtendedAdData gives 4, and anything else gives 1.
        if (4 == getAdInfo().getAdData().getStyleType()) {
            style = 2;
        } else  if (getAdInfo().getAdData() instanceof ExtendedAdData) {
            style = 4;
        } else {
            style = 1;
        }
        return style;
    }

    @Override
    public void destroy() {
        super.destroy();
        // With adInfo and callback null, later calls to onStyleClick do nothing.
        adInfo = null;
        callback = null;

        releasePopup();
        if (styleView != null) {
            styleView.release();
            styleView = null;
        }
    }

    @Override
    public void releasePopup() {
        if (null != popupView) {
            popupView.release();
            popupView = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The null checks cover the case where initViews returned early and no style view was
        // built.
        if (hasWindowFocus) {
            if (styleView != null) {
                styleView.resume();
            }
        } else {
            if (styleView != null) {
                styleView.pause();
            }
        }
    }

    @Override
    public void showPopup() {
        // 创建弹窗
        popupView = new AdPopup(this);
        // 展示弹窗
        popupView.show(this);
    }

    /**
     * @Description: 样式事件监听器
     */
    public interface OnStyleClickListener {
        void onStyleClick(View view, int position);
    }

    /**
     * 初始化样式View
     */
    public final void initStyleView() {
        String styleId = getStyleId();
        // Only id "0002" takes the envelope style. Every other id, including the fallback
        // "TOP_PIC_FLOW", takes the default style.
        switch (styleId) {
            case "0002":
                styleView = InterstitialStyleView.create(this, getStyleEnvelope(),
                        adInfo, renderOptions);
                break;
            default:
                styleView = InterstitialStyleView.create(this, getStyleDefault(),
                        adInfo, renderOptions);
                break;
        }
        // Listeners and the countdown are set before initView and render.
        styleView.setCloseClickListener(closeClickListener);
        styleView.setStyleClickListener(styleClickListener);
        styleView.setClickListener(clickListener);
        styleView.initView();
        styleView.setCountdown(getAdInfo().getCountdown());
        styleView.render();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(styleView.getView(), layoutParams);

        // Uses the metrics captured in the constructor, in pixels.
        styleView.setScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
        container = styleView.getContainer();
        // Taps on the container act like the close button and go to onStyleClick(0).
        container.setOnClickListener(closeClickListener);
    }

    /**
     * @Description: 通过点击位置，获取对应点击事件
     */
    public final void onStyleClick(int position) {
        // Both adInfo and callback must be non-null. The style view is told of the click before
        // the ad is notified.
        if (null != adInfo && null != callback) {
            if (null != styleView) {
                styleView.onClicked();
            }
            getAd().onAdClicked(this, adInfo, position);
        }
    }

    public final void initViews() {
        // Without ad data nothing is built or shown, and styleView stays null.
        if (null == adInfo || null == adInfo.getAdData()) {
            return;
        }
        initStyleView();
        showPopup();
    }

    /**
     * 获取用于视图展示的资源样式Id
     *
     * @return 资源样式Id
     */
    private int getStyleEnvelope() {
        // Style type 4 gives 7, and any other type gives 6.
        return 4 ==
                getAdInfo().getAdData().getStyleType() ? 7
                : 6;
    }

    /**
     * 获取样式ID
     *
     * @return 样式ID
     */
    private String getStyleId() {
        String styleId;
        try {
            // Any exception in this chain, such as getStyle() returning null, falls back to
            // "TOP_PIC_FLOW", and so does a null id.
            styleId = getAdInfo().getAdData().getStyle().getId();
        } catch (Exception e) {
            styleId = "TOP_PIC_FLOW";
        }
        if (null == styleId) {
            styleId = "TOP_PIC_FLOW";
        }
        return styleId;
    }

    @Override
    public View getClickView() {
        // Stays null until initStyleView has run.
        return container;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
