// Stand-in for the BWT ad SDK (com.solvaza.top, not served): self-rendered (unified) ad request: hands back placeholder material (none for an empty ad id).
package com.solvaza.top;

import android.app.Activity;
import android.text.TextUtils;

import com.solvaza.top.ad.bean.UnifiedAdInfo;
import com.solvaza.top.exception.AdError;

public class UnifiedAD {
    private final Activity activity;
    private String adId;
    private UnifiedADListener listener;

    public UnifiedAD(Activity activity) {
        this.activity = activity;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getBidPrice() {
        return 0;
    }

    public void setAdListener(UnifiedADListener listener) {
        this.listener = listener;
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
            listener.onADLoaded(new UnifiedAdInfo(listener));
        });
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price) {
    }
}
