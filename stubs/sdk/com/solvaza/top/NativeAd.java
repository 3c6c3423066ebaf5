// Stand-in for the BWT ad SDK (com.solvaza.top, not served): template native ad request: hands back placeholder ads (none for an empty ad id).
package com.solvaza.top;

import android.app.Activity;
import android.text.TextUtils;

import com.solvaza.top.ad.bean.NativeAdInfo;
import com.solvaza.top.exception.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private final Activity activity;
    private String adId;
    private int count = 1;
    private NativeAdListener listener;

    public NativeAd(Activity activity) {
        this.activity = activity;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setNativeAdCount(int count) {
        this.count = count;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Placeholder ads bid 0. */
    public int getBidPrice() {
        return 0;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(new AdError(-1, "no ad: empty ad id"));
                return;
            }
            List<NativeAdInfo> list = new ArrayList<>();
            for (int i = 0; i < Math.max(count, 1); i++) {
                list.add(new NativeAdInfo(activity, listener));
            }
            listener.onAdReceive(list);
        });
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price) {
    }
}
