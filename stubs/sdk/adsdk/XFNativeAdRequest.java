// Stand-in for the XF ad SDK (not served): native ad request.
package adsdk;

import android.content.Context;

import com.shu.priory.config.AdError;

import java.util.HashMap;
import java.util.Map;

import addata.XFNativeAd;
import adlistener.XFNativeAdListener;

public class XFNativeAdRequest {
    private final String adUnitId;
    private final XFNativeAdListener<XFNativeAd> listener;
    private final Map<String, Object> options = new HashMap<>();

    public XFNativeAdRequest(Context context, String adUnitId, XFNativeAdListener<XFNativeAd> listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void setOption(String key, Object value) {
        options.put(key, value);
    }

    public void load() {
        XFSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!XFSdk.isInited() || adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailed(new AdError(70200, "no ad"));
                } else {
                    listener.onAdLoaded(new XFNativeAd());
                }
            }
        });
    }
}
