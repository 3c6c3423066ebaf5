// Stand-in for the JD ad SDK (not served): load callbacks of a self-rendered ad.
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String msg);
}
