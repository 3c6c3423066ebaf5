// Stand-in for the XF ad SDK (not served): native load callbacks.
package adlistener;

import com.shu.priory.config.AdError;

public interface XFNativeAdListener<T> {
    void onAdLoaded(T ad);

    void onAdFailed(AdError error);

    void onDownloading();

    void onConfirm();

    void onCancel();
}
