// Stand-in for the YD ad SDK (com.yd.saas, not served): the material of a placeholder native ad: text "Ad", no images; its media view is the placeholder.
package com.yd.saas.api.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.yd.saas.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class NativeMaterial {
    private final Context context;

    NativeMaterial(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Placeholder ad";
    }

    public String getCallToAction() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getMainImageUrl() {
        return "";
    }

    public List<String> getImageUrlList() {
        return new ArrayList<>();
    }

    public Bitmap getAdLogo() {
        return null;
    }

    /** 0 = no media, 1 = one image, 2 = image group, 3 = video. */
    public int getAdType() {
        return 0;
    }

    /** Null: placeholder ads advertise no app. */
    public NativeAdAppInfo getAdAppInfo() {
        return null;
    }

    public View getAdMediaView() {
        return Placeholder.view(context, null, null);
    }
}
