// Stand-in for the velrilio mediation SDK (not served): a splash ad: loads (the SDK's placeholder or a custom adapter) and shows it in a container.
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMPlaceholder;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.AdInfo;

public class WMSplashAd {
    /** How long the SDK's own splash stays before it closes itself. */
    public static final long DISPLAY_MS = 5000;

    private final Activity activity;
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;
    private ViewGroup container;
    private WMCustomSplashAdapter adapter;
    private AdInfo adInfo;
    private boolean closed;
    private final Runnable autoClose = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdAndShow(ViewGroup viewGroup) {
        this.container = viewGroup;
        final String placementId = request.getPlacementId();
        WMPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                WMNetworkConfig.Placement placement = WindMillAd.sharedAds().findPlacement(placementId);
                if (placement == null) {
                    listener.onSplashAdFailToLoad(WindMillAd.sharedAds().placementError(placementId), placementId);
                    return;
                }
                adInfo = new AdInfo(placementId, placement.adnId);
                if (placement.adapterClassName == null) {
                    showPlaceholder(placementId);
                } else {
                    loadCustom(placement, placementId);
                }
            }
        });
    }

    private void showPlaceholder(String placementId) {
        View ad = WMPlaceholder.create(activity, Color.rgb(0x3F, 0x51, 0xB5));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closed) {
                    listener.onSplashAdClicked(adInfo);
                    close();
                }
            }
        });
        listener.onSplashAdSuccessLoad(placementId);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdSuccessPresent(adInfo);
        WMPlaceholder.postDelayed(autoClose, DISPLAY_MS);
    }

    private void loadCustom(WMNetworkConfig.Placement placement, final String placementId) {
        try {
            adapter = WMCustomAdapter.create(placement, WMCustomSplashAdapter.class);
        } catch (Exception e) {
            listener.onSplashAdFailToLoad(new WindMillError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), String.valueOf(e)), placementId);
            return;
        }
        if (adapter == null) {
            listener.onSplashAdFailToLoad(WindMillError.ERROR_ADN_NOT_INIT, placementId);
            return;
        }
        adapter.attach(new WMCustomAdapter.Bridge() {
            @Override
            public void onLoadSuccess() {
                listener.onSplashAdSuccessLoad(placementId);
                adapter.showAd(activity, container, request.getOptions());
            }

            @Override
            public void onLoadFail(WMAdapterError error) {
                listener.onSplashAdFailToLoad(new WindMillError(error.getErrorCode(), error.getMessage()), placementId);
            }

            @Override
            public void onShow() {
                listener.onSplashAdSuccessPresent(adInfo);
            }

            @Override
            public void onClick() {
                listener.onSplashAdClicked(adInfo);
            }

            @Override
            public void onClose() {
                close();
            }

            @Override
            public void onPlayComplete() {
            }

            @Override
            public void onShowError(WMAdapterError error) {
                listener.onSplashAdFailToLoad(new WindMillError(error.getErrorCode(), error.getMessage()), placementId);
            }
        }, adInfo, placement.adnId);
        adapter.loadAd(activity, container, request.getOptions(), placement.serverExtra);
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        WMPlaceholder.cancel(autoClose);
        if (!request.isDisableAutoHideAd() && container != null) {
            container.removeAllViews();
        }
        listener.onSplashClosed(adInfo, adapter == null ? null : adapter.getSplashEyeAd());
    }

    public void destroy() {
        closed = true;
        WMPlaceholder.cancel(autoClose);
        if (adapter != null) {
            adapter.destroyAd();
            adapter = null;
        }
    }
}
