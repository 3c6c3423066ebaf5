// Stand-in for the Pangle ad SDK (not served): load type of an ad request.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
