// Stand-in for the JD ad SDK (not served): exposure, click and close of a self-rendered ad.
package com.jd.ad.sdk.nativead;

import android.view.View;

public interface JADNativeInteractionListener {
    void onExposure();

    void onClick(View view);

    void onClose(View view);
}
