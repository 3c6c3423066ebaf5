// Stand-in for the JD ad SDK (not served): a template feed ad; the SDK renders a placeholder view, reports it seen on screen,
// clicked on a tap and closed by its "X".
package com.jd.ad.sdk.feed;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.dl.model.Placeholder;

public class JADFeed {
    private final Context context;
    private final JADSlot slot;
    private boolean destroyed;

    public JADFeed(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(JADFeedListener listener) {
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

    public JADExtra getExtra() {
        return new JADExtra();
    }

    public void destroy() {
        destroyed = true;
    }
}
