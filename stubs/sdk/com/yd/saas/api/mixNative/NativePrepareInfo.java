// Stand-in for the YD ad SDK (com.yd.saas, not served): the views of a rendered native ad that report clicks and close.
package com.yd.saas.api.mixNative;

import android.app.Activity;
import android.view.View;

public class NativePrepareInfo {
    Activity activity;
    View clickView;
    View ctaView;
    View closeView;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    public void setCtaView(View ctaView) {
        this.ctaView = ctaView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }
}
