// Stand-in for the JD ad SDK (not served): result of the SDK init.
package com.jd.ad.sdk.bl.initsdk;

public interface JADInitCallback {
    void onInitSuccess();

    void onInitFailure(int code, String msg);
}
