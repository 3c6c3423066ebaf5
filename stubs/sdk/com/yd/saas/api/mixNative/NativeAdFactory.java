// Stand-in for the YD ad SDK (com.yd.saas, not served): makes the placeholder native ads the loader hands back.
package com.yd.saas.api.mixNative;

import android.content.Context;

public final class NativeAdFactory {
    private NativeAdFactory() {
    }

    public static NativeAd create(Context context, boolean express) {
        return new NativeAd(context, express);
    }
}
