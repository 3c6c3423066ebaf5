// Stand-in for the YD ad SDK (com.yd.saas, not served): a loaded native ad (template or self-rendered); the rendered container reports its exposure, the prepared views
// clicks and close.
package com.yd.saas.api.mixNative;

import android.content.Context;
import android.view.View;

import com.yd.saas.Placeholder;

public class NativeAd {
    private final NativeMaterial material;
    private final boolean express;
    private NativeEventListener listener;
    private NativeAdView container;
    private boolean destroyed;

    NativeAd(Context context, boolean express) {
        this.material = new NativeMaterial(context);
        this.express = express;
    }

    public boolean isNativeExpress() {
        return express;
    }

    public NativeMaterial getAdMaterial() {
        return material;
    }

    public int getECPM() {
        return 0;
    }

    public void setNativeEventListener(NativeEventListener listener) {
        this.listener = listener;
    }

    /** The ad is rendered in the container; a template ad's container is its click view. */
    public void renderAdContainer(NativeAdView container, View adView) {
        this.container = container;
        if (express) {
            container.setOnClickListener(v -> clicked());
        }
        Placeholder.onFirstAttach(container, () -> {
            if (!destroyed && listener != null) listener.onAdImpressed(this.container);
        });
    }

    public void prepare(NativePrepareInfo info) {
        if (info.clickView != null) info.clickView.setOnClickListener(v -> clicked());
        if (info.ctaView != null) info.ctaView.setOnClickListener(v -> clicked());
        if (info.closeView != null) info.closeView.setOnClickListener(v -> {
            if (!destroyed && listener != null) listener.onAdClose(container);
        });
    }

    private void clicked() {
        if (!destroyed && listener != null) listener.onAdClicked(container);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
