// Stand-in for the IQY ad SDK (not served): banner layout styles.
package com.mcto.sspsdk;

public enum QyBannerStyle {
    QYBANNER_TITLEIN
}
