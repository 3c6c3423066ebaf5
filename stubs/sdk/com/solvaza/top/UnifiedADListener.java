// Stand-in for the BWT ad SDK (com.solvaza.top, not served): events of a self-rendered (unified) ad; override what you need.
package com.solvaza.top;

import com.solvaza.top.ad.bean.UnifiedAdInfo;
import com.solvaza.top.exception.AdError;

public abstract class UnifiedADListener {
    public abstract void onADLoaded(UnifiedAdInfo adInfo);

    public void onAdFailed(AdError error) {
    }

    public void onAdClick(UnifiedAdInfo info, String token) {
    }

    public void onAdClose(UnifiedAdInfo info) {
    }

    public void onAdExpose(UnifiedAdInfo info) {
    }
}
