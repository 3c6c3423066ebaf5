// Stand-in for the YD ad SDK (com.yd.saas, not served): splash events.
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

public interface AdViewSpreadListener {
    void onAdDisplay();

    void onAdClick(String url);

    void onAdClose();

    void onAdFailed(YdError error);
}
