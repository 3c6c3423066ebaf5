// Stand-in for the Baidu ad SDK (not served): a self-rendered feed placeholder ad; the app lays it out, the SDK reports exposure and clicks.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeResponse {
    NativeResponse() {
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Placeholder ad";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public int getMainPicWidth() {
        return 0;
    }

    public int getMainPicHeight() {
        return 0;
    }

    public String getBrandName() {
        return "stand-in";
    }

    public String getAdLogoUrl() {
        return null;
    }

    public String getBaiduLogoUrl() {
        return null;
    }

    public boolean isNeedDownloadApp() {
        return false;
    }

    public String getAppPackage() {
        return null;
    }

    public long getAppSize() {
        return 0;
    }

    public String getAppVersion() {
        return null;
    }

    public String getPublisher() {
        return null;
    }

    public String getAppPermissionLink() {
        return null;
    }

    public String getAppPrivacyLink() {
        return null;
    }

    public int getDownloadStatus() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public List<DislikeEvent> getDislikeList() {
        return Collections.singletonList(new DislikeEvent("Not interested"));
    }

    public boolean isAdAvailable(Context context) {
        return true;
    }

    /** Clicks on the given views are reported; the exposure once the ad view is on screen. */
    public void registerViewForInteraction(View adView, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        if (adView.isAttachedToWindow()) {
            Placeholder.post(listener::onADExposed);
        } else {
            Placeholder.onFirstAttach(adView, listener::onADExposed);
        }
    }

    public void permissionClick() {
    }

    public void privacyClick() {
    }

    public void dislikeClick(DislikeEvent event) {
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }
}
