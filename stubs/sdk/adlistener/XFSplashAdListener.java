// Stand-in for the XF ad SDK (not served): splash callbacks.
package adlistener;

import com.shu.priory.config.AdError;

import addata.XFSplashAdData;

public interface XFSplashAdListener {
    void onAdLoaded(XFSplashAdData data);

    void onAdExposure();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();

    void onAdFailed(AdError error);

    void onDownloading();

    void onConfirm();

    void onCancel();
}
