package com.lanmevik.media.marketing.model;

import com.lanmevik.media.base.YTBaseData;

/**
 * Reply of the prize list request.
 */
public class YTJsonMRewardModel extends YTBaseData {
    public YTJsonMRewardResult results;
}
