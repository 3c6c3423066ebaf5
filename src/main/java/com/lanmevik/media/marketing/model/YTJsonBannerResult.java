package com.lanmevik.media.marketing.model;

import com.lanmevik.media.base.YTBaseData;

import java.util.List;

/**
 * The shop banners of a reply.
 */
public class YTJsonBannerResult extends YTBaseData {
    public List<BannerAd> bannerAds;

    public static class BannerAd extends YTBaseData {
        public String imgUrl;
        public String clickUrl;
        public String bannerId;
        public int width;
        public int height;
    }
}
