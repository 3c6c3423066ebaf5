// Stand-in for the GDT ad SDK (not served): reward callback of a full-screen interstitial.
package com.qq.e.ads.interstitial2;

import java.util.Map;

public interface ADRewardListener {
    void onReward(Map<String, Object> map);
}
