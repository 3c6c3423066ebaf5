// Stand-in for the YD ad SDK (com.yd.saas, not served): native ad loading: a template ad when an express width is asked for, else a self-rendered one (no network).
package com.yd.saas.ydsdk.api;

import android.content.Context;

import com.yd.saas.Placeholder;
import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAdFactory;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.config.exception.YdError;

public class YdSDK {
    public static void loadMixNative(Context context, AdParams params, NativeLoadListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.invalid(params.getKey())) {
                listener.onAdFailed(new YdError(-1, "no ad: empty key"));
                return;
            }
            listener.onNativeAdLoaded(NativeAdFactory.create(context, params.getExpressWidth() > 0));
        });
    }
}
