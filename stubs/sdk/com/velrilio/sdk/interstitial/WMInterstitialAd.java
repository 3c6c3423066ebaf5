// Stand-in for the velrilio mediation SDK (not served): an interstitial: loads (the SDK's placeholder or a custom adapter), shows it over the activity.
package com.velrilio.sdk.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMPlaceholder;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;

public class WMInterstitialAd {
    private final Activity activity;
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private WMCustomInterstitialAdapter adapter;
    private AdInfo adInfo;
    private boolean placeholderReady;
    private Dialog dialog;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String placementId = request.getPlacementId();
        WMPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                WMNetworkConfig.Placement placement = WindMillAd.sharedAds().findPlacement(placementId);
                if (placement == null) {
                    if (listener != null) listener.onInterstitialAdLoadError(WindMillAd.sharedAds().placementError(placementId), placementId);
                    return;
                }
                adInfo = new AdInfo(placementId, placement.adnId);
                if (placement.adapterClassName == null) {
                    placeholderReady = true;
                    if (listener != null) listener.onInterstitialAdLoadSuccess(placementId);
                } else {
                    loadCustom(placement, placementId);
                }
            }
        });
    }

    private void loadCustom(WMNetworkConfig.Placement placement, final String placementId) {
        try {
            adapter = WMCustomAdapter.create(placement, WMCustomInterstitialAdapter.class);
        } catch (Exception e) {
            if (listener != null) listener.onInterstitialAdLoadError(new WindMillError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), String.valueOf(e)), placementId);
            return;
        }
        if (adapter == null) {
            if (listener != null) listener.onInterstitialAdLoadError(WindMillError.ERROR_ADN_NOT_INIT, placementId);
            return;
        }
        adapter.attach(new WMCustomAdapter.Bridge() {
            @Override
            public void onLoadSuccess() {
                if (listener != null) listener.onInterstitialAdLoadSuccess(placementId);
            }

            @Override
            public void onLoadFail(WMAdapterError error) {
                if (listener != null) listener.onInterstitialAdLoadError(new WindMillError(error.getErrorCode(), error.getMessage()), placementId);
            }

            @Override
            public void onShow() {
                if (listener != null) listener.onInterstitialAdPlayStart(adInfo);
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onInterstitialAdClicked(adInfo);
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onInterstitialAdClosed(adInfo);
            }

            @Override
            public void onPlayComplete() {
                if (listener != null) listener.onInterstitialAdPlayEnd(adInfo);
            }

            @Override
            public void onShowError(WMAdapterError error) {
                if (listener != null) listener.onInterstitialAdPlayError(new WindMillError(error.getErrorCode(), error.getMessage()), placementId);
            }
        }, adInfo, placement.adnId);
        adapter.loadAd(activity, request.getOptions(), placement.serverExtra);
    }

    public boolean isReady() {
        return adapter != null ? adapter.isReady() : placeholderReady;
    }

    public void show(Activity showActivity, HashMap<String, String> options) {
        if (!isReady()) {
            if (listener != null) listener.onInterstitialAdPlayError(WindMillError.ERROR_AD_NOT_READY, request.getPlacementId());
            return;
        }
        if (adapter != null) {
            adapter.showAd(showActivity, options, request.getOptions());
            return;
        }
        placeholderReady = false;
        View ad = WMPlaceholder.create(showActivity, Color.rgb(0x00, 0x96, 0x88));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onInterstitialAdClicked(adInfo);
            }
        });
        dialog = new Dialog(showActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                if (listener != null) {
                    listener.onInterstitialAdPlayEnd(adInfo);
                    listener.onInterstitialAdClosed(adInfo);
                }
            }
        });
        dialog.show();
        if (listener != null) listener.onInterstitialAdPlayStart(adInfo);
    }

    public void destroy() {
        placeholderReady = false;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
        if (adapter != null) {
            adapter.destroyAd();
            adapter = null;
        }
    }
}
