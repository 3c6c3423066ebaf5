// Stand-in for the velrilio mediation SDK (not served): common part of the custom ad adapters: the SDK side they report to.
package com.velrilio.sdk.custom;

import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.base.WMPlaceholder;
import com.velrilio.sdk.core.AdnInitManager;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.models.BidPrice;

public abstract class WMCustomAdapter {

    /** Where the adapter's reports go (the SDK's ad object). */
    public interface Bridge {
        void onLoadSuccess();

        void onLoadFail(WMAdapterError error);

        void onShow();

        void onClick();

        void onClose();

        void onPlayComplete();

        void onShowError(WMAdapterError error);
    }

    /**
     * Creates the placement's adapter by class name; null when its network did not report a
     * successful init.
     */
    public static <T extends WMCustomAdapter> T create(WMNetworkConfig.Placement placement, Class<T> type) throws Exception {
        if (!Boolean.TRUE.equals(AdnInitManager.initStatus.get(placement.adnId))) {
            return null;
        }
        return type.cast(Class.forName(placement.adapterClassName).getDeclaredConstructor().newInstance());
    }

    private Bridge bridge;
    private AdInfo adInfo;
    private int channelId;

    /** Set by the SDK before loadAd. */
    public void attach(Bridge bridge, AdInfo adInfo, int channelId) {
        this.bridge = bridge;
        this.adInfo = adInfo;
        this.channelId = channelId;
    }

    public abstract boolean isReady();

    public abstract void destroyAd();

    public void notifyBiddingResult(boolean isWin, String price) {
    }

    /** 0 = waterfall (no bidding), which is what the stand-in's placements use. */
    public int getBiddingType() {
        return 0;
    }

    public int getChannelId() {
        return channelId;
    }

    public AdInfo getAdInFo() {
        return adInfo;
    }

    public void callLoadSuccess() {
        WMPlaceholder.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (bridge != null) bridge.onLoadSuccess();
            }
        });
    }

    public void callLoadFail(final WMAdapterError error) {
        WMPlaceholder.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (bridge != null) bridge.onLoadFail(error);
            }
        });
    }

    public void callLoadBiddingSuccess(BidPrice price) {
        WMLogUtil.d("bid " + (price == null ? null : price.getPrice()));
    }

    protected void callShow() {
        WMPlaceholder.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (bridge != null) bridge.onShow();
            }
        });
    }

    protected void callClick() {
        WMPlaceholder.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (bridge != null) bridge.onClick();
            }
        });
    }

    protected void callClose() {
        WMPlaceholder.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (bridge != null) bridge.onClose();
            }
        });
    }

    protected void callPlayComplete() {
        WMPlaceholder.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (bridge != null) bridge.onPlayComplete();
            }
        });
    }

    protected void callShowError(final WMAdapterError error) {
        WMPlaceholder.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (bridge != null) bridge.onShowError(error);
            }
        });
    }
}
