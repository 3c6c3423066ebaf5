package com.lanmevik.media.marketing.model;

import com.lanmevik.media.base.YTBaseData;

import java.util.List;

/**
 * The marketing activity list of a reply.
 */
public class YTJsonMListResult extends YTBaseData {
    public List<MarketingListResp> activityList;

    public static class MarketingListResp extends YTBaseData {
        public String activityId;
        public String activityName;
        public String activityUrl;
        public String activityDescribe;
        public String bannerImgUrl;
        public String startDate;
        public String endDate;
    }
}
