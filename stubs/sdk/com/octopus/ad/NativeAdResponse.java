// Stand-in for the Octopus ad SDK (not served): a loaded native ad: the placeholder, with no images to fetch.
package com.octopus.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.octopus.ad.internal.nativead.NativeAdEventListener;

import java.util.Collections;
import java.util.List;

public class NativeAdResponse {

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Ad";
    }

    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    public Bitmap getLogo(Context context) {
        return null;
    }

    public int getInteractionType() {
        return 0;
    }

    public int getPrice() {
        return 0;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    /** Template render: the placeholder goes into the container. */
    public void bindView(ViewGroup container, NativeAdEventListener listener) {
        View view = Octopus.placeholder(container.getContext());
        container.addView(view);
        bindUnifiedView(container, Collections.singletonList(view), listener);
    }

    /** Self render: the click views report clicks; exposure follows on the main thread. */
    public void bindUnifiedView(ViewGroup container, List<View> clickViews, final NativeAdEventListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClick();
                }
            });
        }
        Octopus.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
    }
}
