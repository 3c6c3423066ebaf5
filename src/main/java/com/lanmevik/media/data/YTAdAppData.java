package com.lanmevik.media.data;

import com.lanmevik.media.base.YTBaseData;

/**
 * App ids of the ad providers, one per provider of the config.
 */
public class YTAdAppData extends YTBaseData {
    public String sigMobAppId = "";
    public String kjAppId = "";
    public String fxAppId = "";
    public String gdmmAppId = "";
}
