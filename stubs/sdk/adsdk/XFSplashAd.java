// Stand-in for the XF ad SDK (not served): splash: loads the placeholder and shows it for count_down seconds (default 5).
package adsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shu.priory.config.AdError;

import java.util.HashMap;
import java.util.Map;

import addata.XFSplashAdData;
import adlistener.XFSplashAdListener;

public class XFSplashAd implements Runnable {
    private final Context context;
    private final String adUnitId;
    private XFSplashAdListener listener;
    private final Map<String, Object> options = new HashMap<>();
    private ViewGroup container;
    private View view;

    public XFSplashAd(Context context, String adUnitId, XFSplashAdListener listener) {
        this.context = context;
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
                if (listener == null) return;
                if (!XFSdk.isInited() || adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailed(new AdError(70200, "no ad"));
                } else {
                    listener.onAdLoaded(new XFSplashAdData());
                }
            }
        });
    }

    public void show(ViewGroup container) {
        this.container = container;
        view = XFSdk.placeholder(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClick();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdExposure();
        Object seconds = options.get("count_down");
        XFSdk.MAIN.postDelayed(this, 1000L * (seconds instanceof Integer ? (Integer) seconds : 5));
    }

    /** Count-down over. */
    @Override
    public void run() {
        if (container != null) container.removeView(view);
        if (listener != null) listener.onAdTimeOver();
    }

    public void destroy() {
        XFSdk.MAIN.removeCallbacks(this);
        listener = null;
    }
}
