package com.lanmevik.media.marketing.model;

import com.lanmevik.media.base.YTBaseData;

/**
 * Reply of the shop banner request.
 */
public class YTJsonBannerModel extends YTBaseData {
    public YTJsonBannerResult results;
}
