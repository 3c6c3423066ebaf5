// Stand-in for the GDT ad SDK (not served): an express placeholder ad view; render, exposure, click and close go to the loader's listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.Placeholder;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        if (getChildCount() == 0) {
            addView(Placeholder.view(getContext(), () -> {
                if (!destroyed) {
                    listener.onADClicked(this);
                }
            }, () -> {
                if (!destroyed) {
                    listener.onADClosed(this);
                }
            }), new LayoutParams(-1, -1));
            Placeholder.onFirstAttach(this, () -> {
                if (!destroyed) {
                    listener.onADExposure(this);
                }
            });
        }
        Placeholder.post(() -> {
            if (!destroyed) {
                listener.onRenderSuccess(this);
            }
        });
    }

    public boolean isValid() {
        return !destroyed;
    }

    public int getECPM() {
        return -1;
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public String getTitle() {
                return "Ad";
            }

            @Override
            public String getDesc() {
                return "Placeholder ad";
            }

            @Override
            public int getAdPatternType() {
                return 1;
            }
        };
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
