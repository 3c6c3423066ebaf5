package com.lanmevik.media.marketing.model;

import com.lanmevik.media.base.YTBaseData;

import java.util.List;

/**
 * The marketing pop-up activities of a reply.
 */
public class YTJsonMTypeResult extends YTBaseData {
    private List<ActivityListBean> activityList;

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public static class ActivityListBean extends YTBaseData {
        private String activityId;
        private String popImgUrl;
        private String activityUrl;
        private String activityName;

        public String getActivityId() {
            return activityId;
        }

        public String getPopImgUrl() {
            return popImgUrl;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getActivityName() {
            return activityName;
        }
    }
}
