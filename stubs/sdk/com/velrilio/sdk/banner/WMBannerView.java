// Stand-in for the velrilio mediation SDK (not served): a banner view holding the SDK's placeholder banner once loaded.
package com.velrilio.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.WMPlaceholder;
import com.velrilio.sdk.models.AdInfo;

public class WMBannerView extends FrameLayout {
    private WMBannerAdListener listener;
    private boolean autoAnimation;
    private AdInfo adInfo;
    private boolean ready;
    private boolean shown;

    public WMBannerView(Activity activity) {
        super(activity);
    }

    public void setAutoAnimation(boolean autoAnimation) {
        this.autoAnimation = autoAnimation;
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd(final WMBannerAdRequest request) {
        final String placementId = request.getPlacementId();
        WMPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                WMNetworkConfig.Placement placement = WindMillAd.sharedAds().findPlacement(placementId);
                if (placement == null) {
                    if (listener != null) listener.onAdLoadError(WindMillAd.sharedAds().placementError(placementId), placementId);
                    return;
                }
                adInfo = new AdInfo(placementId, placement.adnId);
                View ad = WMPlaceholder.create(getContext(), Color.rgb(0x79, 0x55, 0x48));
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onAdClicked(adInfo);
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ready = true;
                shown = false;
                if (listener != null) listener.onAdLoadSuccess(placementId);
                if (isAttachedToWindow()) reportShown();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ready) reportShown();
    }

    private void reportShown() {
        if (!shown) {
            shown = true;
            if (listener != null) listener.onAdShown(adInfo);
        }
    }
}
