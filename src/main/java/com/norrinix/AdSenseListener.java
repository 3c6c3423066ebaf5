package com.norrinix;

import java.util.List;

/**
 * Told when a group of sources of one position has its winning ads.
 */
public interface AdSenseListener {
    void onAdSenseSuccess(AdSense adSense, List<AdInfo2> adInfos);
}
