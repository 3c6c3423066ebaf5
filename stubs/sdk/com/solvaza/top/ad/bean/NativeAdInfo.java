// Stand-in for the BWT ad SDK (com.solvaza.top, not served): a loaded template native ad: its rendered placeholder view; a tap is a click, its "X" a close.
package com.solvaza.top.ad.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvaza.top.NativeAdListener;
import com.solvaza.top.Placeholder;

public class NativeAdInfo {
    private View view;
    private NativeAdListener listener;

    public NativeAdInfo(Context context, NativeAdListener listener) {
        this.listener = listener;
        this.view = Placeholder.view(context, () -> {
            if (this.listener != null) this.listener.onAdClick(this);
        }, () -> {
            if (this.listener != null) this.listener.onAdClose(this);
        });
    }

    public View getNativeExpressAdView(ViewGroup parent) {
        return view;
    }

    /** Reports the exposure once the view is on screen. */
    public void watchExposure() {
        if (view != null) {
            Placeholder.onFirstAttach(view, () -> {
                if (listener != null) listener.onAdExpose(this);
            });
        }
    }

    public void release() {
        listener = null;
        view = null;
    }
}
