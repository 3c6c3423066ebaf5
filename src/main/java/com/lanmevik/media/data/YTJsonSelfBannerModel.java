package com.lanmevik.media.data;

import com.lanmevik.media.base.YTBaseData;

/**
 * Reply of the self-served banner request.
 */
public class YTJsonSelfBannerModel extends YTBaseData {
    public YTJsonSelfBannerResult results;
}
