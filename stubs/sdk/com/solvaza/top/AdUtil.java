// Stand-in for the BWT ad SDK (com.solvaza.top, not served): puts a template native ad's view into a container.
package com.solvaza.top;

import android.view.View;
import android.view.ViewGroup;

import com.solvaza.top.ad.bean.NativeAdInfo;

public class AdUtil {
    public static void showNaiveAd(ViewGroup container, NativeAdInfo info) {
        View view = info.getNativeExpressAdView(container);
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        info.watchExposure();
    }
}
