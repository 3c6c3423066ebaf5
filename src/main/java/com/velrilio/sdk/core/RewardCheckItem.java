/*
 * Holds the check request body and two URLs captured for one load, plus a status meant to take one
 * of the three constants below. status starts at 0, STATUS_MISS, until setStatus changes it; no
 * order between values is enforced.
 */
package com.velrilio.sdk.core;

import org.json.JSONObject;

class RewardCheckItem {
    private JSONObject checkBody;
    private String rewardUrl;
    private String impUrl;
    private int status;
    //未命中
    public static final int STATUS_MISS = 0;
    //ready了
    public static final int STATUS_READY = 1;
    //此条已经触发adn的onReward了
    public static final int STATUS_REWARDED = 2;

    public RewardCheckItem(JSONObject checkBody, String rewardUrl, String impUrl) {
        this.checkBody = checkBody;
        this.rewardUrl = rewardUrl;
        this.impUrl = impUrl;
    }

    public String getImpUrl() {
        return impUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public JSONObject getCheckBody() {
        return checkBody;
    }

    public int getStatus() {
        return status;
    }

}
