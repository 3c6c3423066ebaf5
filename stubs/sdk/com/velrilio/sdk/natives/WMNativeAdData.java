// Stand-in for the velrilio mediation SDK (not served): one loaded native ad; custom adapters subclass it, the SDK's own ad is PlaceholderNativeAdData.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.List;

public abstract class WMNativeAdData {

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindMillError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    public interface AppDownloadListener {
        void onIdle();

        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    /** Details of an app-download ad. */
    public static abstract class AppInfo {
        public String getAppName() {
            return null;
        }

        public String getAppVersion() {
            return null;
        }

        public String getDeveloperName() {
            return null;
        }

        public String getPrivacyUrl() {
            return null;
        }

        public String getPermissionInfoUrl() {
            return null;
        }

        public String getPermissionInfo() {
            return null;
        }

        public String getFunctionDescUrl() {
            return null;
        }

        public String getAppPackageName() {
            return null;
        }

        public long getAppPackageSize() {
            return 0;
        }
    }

    public abstract boolean isExpressAd();

    public abstract View getExpressAdView();

    public abstract boolean isNativeDrawAd();

    public abstract String getTitle();

    public abstract String getCTAText();

    public abstract String getDesc();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView);

    public abstract void render();

    public abstract void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render);

    public abstract void destroy();

    public abstract int getInteractionType();

    public abstract View getAdChoice();

    public abstract Bitmap getAdLogo();

    public abstract int getNetworkId();

    public abstract int getAdPatternType();

    public abstract void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes);

    public abstract void startVideo();

    public abstract void stopVideo();

    public abstract void pauseVideo();

    public abstract void resumeVideo();

    public abstract void bindMediaView(Context context, ViewGroup mediaContainer);

    public void setAdLogoParams(FrameLayout.LayoutParams params) {
    }

    public List<WMImage> getImageList() {
        return null;
    }

    public AppInfo getAppInfo() {
        return null;
    }

    public String getVideoCoverImage() {
        return null;
    }

    public Object getCustomizeVideo() {
        return null;
    }

    public void registerViewBidder(WMViewBinder viewBinder) {
    }

    public void setMediaViewOption(WMVideoOption option) {
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(AppDownloadListener listener) {
    }

    public void setMediaListener(NativeADMediaListener listener) {
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
    }
}
