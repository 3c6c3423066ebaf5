package com.lanmevik.media.marketing.model;

import com.lanmevik.media.base.YTBaseData;

/**
 * The shop pop-up of a reply.
 */
public class YTJsonShopResult extends YTBaseData {
    public String clickUrl;
    public String imgUrl;
    public String popupId;
}
