package com.lanmevik.media.data;

import com.lanmevik.media.base.YTBaseData;

import java.util.List;

/**
 * The self-served banners of a banner reply.
 */
public class YTJsonSelfBannerResult extends YTBaseData {
    public List<SelfBannerAd> bannerAds;

    public static class SelfBannerAd extends YTBaseData {
        public String imgUrl;
        public String clickUrl;
        public String bannerId;
        public int width;
        public int height;
    }
}
