package com.lanmevik.media.marketing.model;

import com.lanmevik.media.base.YTBaseData;

/**
 * Reply of the shop pop-up request.
 */
public class YTJsonShopModel extends YTBaseData {
    public YTJsonShopResult results;
}
