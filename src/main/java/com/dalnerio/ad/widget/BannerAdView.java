/*
 * Loads a banner ad for the ad's position, renders it into the ad's container and wires its click
 * and close handling. The constructor puts this view in place of the container's children and
 * starts loadAd at once. On success, renderAd wraps the data in a BannerAdInfo, reports it to the
 * ad, builds and binds the style view, attaches the listeners and shows it. A failed load goes to
 * the ad's onAdFailed, and reload repeats the load. The main-looper handler is given to the load
 * callback and cleared on destroy.
 */
package com.dalnerio.ad.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalnerio.ad.widget.banneradview.base.BaseBannerAdViewContainer;

import ads.BannerAd;

import banner.BannerStyleView;

import click.OnSingleClickListener;

import config.SdkConfig;

import data.AdData;
import data.AdRequestParams;

import error.AdError;

import info.BannerAdInfo;

import listener.BannerAdListener;

import popup.AdPopup;

import request.AdLoader;

import response.AdLoadCallback;

import tracker.ViewTracker;

/**
 * @Description: 横幅对象
 */
public class BannerAdView extends BaseBannerAdViewContainer {
    /**
     * 显示视图布局
     */
    public BannerStyleView bannerView;

    public AdRequestParams adRequest;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * adRequest must be assigned before loadAd, because the load reads its request data. The
     * container is emptied first so that this view ends up as its only child.
     */
    public BannerAdView(@NonNull BannerAd ad, BannerAdListener listener, AdRequestParams adRequest) {
        super(ad, ad.getDisplayConfig(), listener);
        this.adRequest = adRequest;
        getAd().getContainer().removeAllViews();
        getAd().getContainer().addView(this);
        loadAd();
    }

    private void getBannerView() {
        // 获取样式类型
        int bannerType = 4;
        // Style type 4 selects banner type 1, and any other style type keeps 4, so style type 2
        // gives banner type 4.
        if (4 == getAdInfo().getAdData().getStyleType()) {
            bannerType = 1;
        }
        // 初始化UI
        bannerView = BannerStyleView.create(getAd().getContainer(),
                bannerType, "", renderOptions);
        // 绑定UI
        bindModel();
    }

    /**
     * 将数据绑定到UI
     */
    private void bindModel() {
        // Requires bannerView, which getBannerView creates just before this call, and ad info that
        // already holds ad data.
        bannerView.bind(getAdInfo().getAdData().getImageUrl(), getAdInfo().getAdData().getTitle(),
                getAdInfo().getAdData().getDesc(), getAdInfo().getAdData().getIconUrl(), getAdInfo().getAdData().getSource());
    }

    /**
     * Clearing children first means only the banner view is shown when showAdView runs. In compat
     * mode the popup is built with an extra false argument.
     */
    public void showAd() {
        // 先移除所有状态下的View
        removeAllViews();
        // 展示UI
        if (SdkConfig.getInstance().isCompatMode()) {
            showAdView(bannerView.getView(),
                    new AdPopup(false, this));
        } else {
            showAdView(bannerView.getView(),
                    new AdPopup(this));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewTracker.unregister(this);
        removeAllViews();
        if (null != bannerView) {
            bannerView.release();
            bannerView = null;
        }

        if (null != handler) {
            // Passing null removes every pending callback and message on this handler, so nothing
            // queued runs after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * The order matters: the info is set before bindAdInfo and getBannerView read it, bannerView
     * exists before the click and close bindings dereference it, and showAd runs last.
     */
    public void renderAd(BannerAdInfo adInfo) {
        setAdInfo(adInfo);
        bindAdInfo();
        getBannerView();
        bindClickView();
        bindCloseView();
        showAd();
    }

    private void setClickView(View clickView) {
        clickView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A click counts only when the ad, its listener, the info and its click tracker
                // all exist. It then flags the tracker, marks the click and reports it at position
                // 0.
                if (null != getAd() && null != getAd().getListener() && null != getAdInfo() && null != getAdInfo().getClickTracker()) {
                    getAdInfo().getClickTracker().setClicked(true);
                    markAdClicked();
                    getAd().onAdClicked(BannerAdView.this, getAdInfo(), 0);
                }
            }
        });
    }

    @Override
    public View getClickView() {
        // Returns null until a successful render has created bannerView.
        return bannerView != null ? bannerView.getClickView() : null;
    }

    @Override
    public void reload() {
        loadAd();
    }

    public final void loadAd() {
        AdLoader.load(getAd().getPosId(), adRequest.getRequestData(), new AdLoadCallback(handler) {
            @Override
            public void onSuccess(AdData adData) {
                // The info starts from null and is then filled with the loaded data before
                // rendering.
                BannerAdInfo adInfo = new BannerAdInfo(null);
                adInfo.setAdData(adData);
                renderAd(adInfo);
            }

            @Override
            public void onFailure(int code, String message) {
                getAd().onAdFailed(new AdError(code, message));
            }
        });
    }

    public final void bindAdInfo() {
        getAd().updateAdInfo(getAdInfo());
    }

    public final void bindClickView() {
        setClickView(bannerView.getClickView());
    }

    public final void bindCloseView() {
        bannerView.getCloseView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Closing empties the whole ad container, not only this view, and then notifies
                // the ad with the current info.
                getAd().getContainer().removeAllViews();
                getAd().onAdClosed(getAdInfo());
            }
        });
    }
}
