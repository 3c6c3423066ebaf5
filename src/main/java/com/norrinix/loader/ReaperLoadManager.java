package com.norrinix.loader;

import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 * The host's way to load ads (ReaperAdSDK.getLoadManager()).
 */
public interface ReaperLoadManager {
    void reportPV(String posId);

    void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, RewardedVideoAdListener listener);
}
