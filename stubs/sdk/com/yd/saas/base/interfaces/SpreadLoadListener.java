// Stand-in for the YD ad SDK (com.yd.saas, not served): splash load callback.
package com.yd.saas.base.interfaces;

import android.view.ViewGroup;

public interface SpreadLoadListener {
    /** A loaded splash, shown in a container on demand. */
    interface SpreadAd {
        void show(ViewGroup container);
    }

    void onADLoaded(SpreadAd ad);
}
