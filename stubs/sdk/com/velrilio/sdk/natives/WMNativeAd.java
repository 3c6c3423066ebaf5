// Stand-in for the velrilio mediation SDK (not served): a native (feed) ad loader: the SDK's own placeholder ads or a custom adapter's.
package com.velrilio.sdk.natives;

import android.content.Context;

import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMPlaceholder;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    private final Context context;
    private final WMNativeAdRequest request;
    private final List<WMNativeAdData> dataList = new ArrayList<>();
    private WMCustomNativeAdapter adapter;

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public void loadAd(final NativeAdLoadListener listener) {
        final String placementId = request.getPlacementId();
        WMPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                WMNetworkConfig.Placement placement = WindMillAd.sharedAds().findPlacement(placementId);
                if (placement == null) {
                    listener.onError(WindMillAd.sharedAds().placementError(placementId), placementId);
                    return;
                }
                AdInfo adInfo = new AdInfo(placementId, placement.adnId);
                dataList.clear();
                if (placement.adapterClassName == null) {
                    for (int i = 0; i < Math.max(1, request.getAdCount()); i++) {
                        dataList.add(new PlaceholderNativeAdData(adInfo));
                    }
                    listener.onFeedAdLoad(placementId);
                } else {
                    loadCustom(placement, placementId, adInfo, listener);
                }
            }
        });
    }

    private void loadCustom(WMNetworkConfig.Placement placement, final String placementId, AdInfo adInfo, final NativeAdLoadListener listener) {
        try {
            adapter = WMCustomAdapter.create(placement, WMCustomNativeAdapter.class);
        } catch (Exception e) {
            listener.onError(new WindMillError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), String.valueOf(e)), placementId);
            return;
        }
        if (adapter == null) {
            listener.onError(WindMillError.ERROR_ADN_NOT_INIT, placementId);
            return;
        }
        adapter.attach(new WMCustomAdapter.Bridge() {
            @Override
            public void onLoadSuccess() {
                dataList.clear();
                if (adapter != null && adapter.getNativeAdDataList() != null) {
                    dataList.addAll(adapter.getNativeAdDataList());
                }
                listener.onFeedAdLoad(placementId);
            }

            @Override
            public void onLoadFail(WMAdapterError error) {
                listener.onError(new WindMillError(error.getErrorCode(), error.getMessage()), placementId);
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onPlayComplete() {
            }

            @Override
            public void onShowError(WMAdapterError error) {
            }
        }, adInfo, placement.adnId);
        adapter.loadAd(context, request.getOptions(), placement.serverExtra);
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return dataList;
    }

    public void destroy() {
        for (WMNativeAdData data : dataList) {
            data.destroy();
        }
        dataList.clear();
        if (adapter != null) {
            adapter.destroyAd();
            adapter = null;
        }
    }
}
