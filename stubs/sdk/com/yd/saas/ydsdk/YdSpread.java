// Stand-in for the YD ad SDK (com.yd.saas, not served): splash ad: a placeholder shown in the container on SpreadAd.show, closed by its "X" or after 5 seconds.
package com.yd.saas.ydsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.Placeholder;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.config.exception.YdError;

public class YdSpread {
    private static final long DISPLAY_MS = 5000;
    private final Builder builder;
    private boolean closed;
    private boolean destroyed;
    private final Runnable timeUp = this::close;

    private YdSpread(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private final Context context;
        private String key;
        private ViewGroup container;
        private SpreadLoadListener loadListener;
        private AdViewSpreadListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener listener) {
            this.listener = listener;
            return this;
        }

        public YdSpread build() {
            return new YdSpread(this);
        }
    }

    public void requestSpread() {
        Placeholder.post(() -> {
            if (destroyed) {
                return;
            }
            if (Placeholder.invalid(builder.key)) {
                if (builder.listener != null) builder.listener.onAdFailed(new YdError(-1, "no ad: empty key"));
                return;
            }
            if (builder.loadListener != null) {
                builder.loadListener.onADLoaded(this::show);
            }
        });
    }

    private void show(ViewGroup container) {
        ViewGroup target = container != null ? container : builder.container;
        View view = Placeholder.view(builder.context, () -> {
            if (!closed && builder.listener != null) builder.listener.onAdClick("");
        }, this::close);
        target.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Placeholder.onFirstAttach(view, () -> {
            if (!closed && builder.listener != null) builder.listener.onAdDisplay();
        });
        Placeholder.postDelayed(timeUp, DISPLAY_MS);
    }

    private void close() {
        if (closed || destroyed) {
            return;
        }
        closed = true;
        Placeholder.cancel(timeUp);
        if (builder.listener != null) builder.listener.onAdClose();
    }

    /** Placeholder ads bid 0. */
    public int getECPM() {
        return 0;
    }

    public void destroy() {
        destroyed = true;
        Placeholder.cancel(timeUp);
    }
}
