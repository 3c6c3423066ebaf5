// Stand-in for the BWT ad SDK (com.solvaza.top, not served): shows the interstitial set last, as a placeholder in a full-screen dialog; its "X" closes it.
package com.solvaza.top;

import android.app.Activity;
import android.app.Dialog;

import com.solvaza.top.ad.bean.InterstitialAdInfo;

public class InterstitialAdUtils {
    private static final InterstitialAdUtils INSTANCE = new InterstitialAdUtils();
    private InterstitialAdInfo adInfo;

    public static InterstitialAdUtils getInstance() {
        return INSTANCE;
    }

    public void setAdInfo(InterstitialAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void showInterstitialAd(Activity activity) {
        final InterstitialAdInfo info = adInfo;
        if (info == null || info.getListener() == null) {
            return;
        }
        adInfo = null;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(Placeholder.view(activity, () -> {
            if (info.getListener() != null) info.getListener().onAdClick(info);
        }, dialog::dismiss));
        dialog.setOnDismissListener(d -> {
            if (info.getListener() != null) info.getListener().onAdClose(info);
        });
        dialog.show();
        if (info.getListener() != null) info.getListener().onAdExpose(info);
    }
}
