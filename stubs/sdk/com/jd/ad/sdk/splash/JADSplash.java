// Stand-in for the JD ad SDK (not served): a splash placeholder; rendered after load, shown on screen, clicked on a tap, closed by its "X".
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.dl.model.Placeholder;

public class JADSplash {
    private final Context context;
    private final JADSlot slot;
    private boolean destroyed;

    public JADSplash(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(JADSplashListener listener) {
        Placeholder.post(() -> {
            if (destroyed) {
                return;
            }
            if (Placeholder.invalid(slot.getSlotID())) {
                listener.onLoadFailure(-2, "no ad: empty slot id");
                return;
            }
            listener.onLoadSuccess();
            View view = Placeholder.view(context, () -> {
                if (!destroyed) {
                    listener.onClick();
                }
            }, () -> {
                if (!destroyed) {
                    listener.onClose();
                }
            });
            Placeholder.onFirstAttach(view, () -> {
                if (!destroyed) {
                    listener.onExposure();
                }
            });
            listener.onRenderSuccess(view);
        });
    }

    public JADExtra getJADExtra() {
        return new JADExtra();
    }

    public void destroy() {
        destroyed = true;
    }
}
