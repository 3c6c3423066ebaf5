// Stand-in for the YD ad SDK (com.yd.saas, not served): the video controls of a native video ad (placeholder ads have no video).
package com.yd.saas.api.mixNative;

public interface NativeCustomizeVideo {
}
