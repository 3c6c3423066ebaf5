// Stand-in for the YD ad SDK (com.yd.saas, not served): interstitial: a placeholder in a full-screen dialog; its "X" closes it.
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.yd.saas.Placeholder;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;

public class YdInterstitial {
    private final Builder builder;
    private boolean ready;
    private Dialog dialog;

    private YdInterstitial(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private final Context context;
        private String key;
        private AdViewInterstitialListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(this);
        }
    }

    public void requestInterstitial() {
        Placeholder.post(() -> {
            if (builder.listener == null) {
                return;
            }
            if (Placeholder.invalid(builder.key)) {
                builder.listener.onAdFailed(new YdError(-1, "no ad: empty key"));
                return;
            }
            ready = true;
            builder.listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public int getECPM() {
        return 0;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(Placeholder.view(activity, () -> {
            if (builder.listener != null) builder.listener.onAdClick("");
        }, dialog::dismiss));
        dialog.setOnDismissListener(d -> {
            dialog = null;
            if (builder.listener != null) builder.listener.onAdClosed();
        });
        dialog.show();
        if (builder.listener != null) builder.listener.onAdDisplay();
    }

    public void destroy() {
        ready = false;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
