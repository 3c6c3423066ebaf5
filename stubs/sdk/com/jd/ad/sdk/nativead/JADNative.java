// Stand-in for the JD ad SDK (not served): a self-rendered placeholder ad; the app lays out its material, the SDK reports exposure, clicks and close.
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.dl.model.Placeholder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JADNative {
    private final JADSlot slot;
    private List<JADMaterialData> dataList = new ArrayList<>();
    private boolean destroyed;

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(JADNativeLoadListener listener) {
        Placeholder.post(() -> {
            if (destroyed) {
                return;
            }
            if (Placeholder.invalid(slot.getSlotID())) {
                listener.onLoadFailure(-2, "no ad: empty slot id");
                return;
            }
            dataList = Collections.singletonList(new JADMaterialData());
            listener.onLoadSuccess();
        });
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    /** Clicks and closes on the given views are reported; the exposure once the container is on screen. */
    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
                                   List<View> closeViews, JADNativeInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (!destroyed) {
                        listener.onClick(v);
                    }
                });
            }
        }
        if (closeViews != null) {
            for (View view : closeViews) {
                view.setOnClickListener(v -> {
                    if (!destroyed) {
                        listener.onClose(v);
                    }
                });
            }
        }
        Runnable exposure = () -> {
            if (!destroyed) {
                listener.onExposure();
            }
        };
        if (container.isAttachedToWindow()) {
            Placeholder.post(exposure);
        } else {
            Placeholder.onFirstAttach(container, exposure);
        }
    }

    public JADExtra getJADExtra() {
        return new JADExtra();
    }

    public void destroy() {
        destroyed = true;
    }
}
