package com.norrinix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event the ad layer records (show, click, render, loss, dislike, sdk init, load). prepare()
 * stamps it; EventDispatcher takes it from there.
 */
public class ReportEvent {
    public final String name;
    public AdInfo2 adInfo;
    /** Kind of the event within its name, e.g. 1 = the source itself reported it. */
    public int type;
    /** 1 = success, 0 = not yet known, -1 = failed. */
    public int result;
    public String errorCode;
    public String errorMessage;
    public long time;

    public ReportEvent(String name) {
        this.name = name;
    }

    public ReportEvent(String name, AdInfo2 adInfo) {
        this.name = name;
        this.adInfo = adInfo;
    }

    public ReportEvent prepare() {
        time = System.currentTimeMillis();
        return this;
    }

    public void markSuccess() {
        result = 1;
    }

    public void setFailure(String message, String code) {
        result = -1;
        errorMessage = message;
        errorCode = code;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event", name);
            json.put("type", type);
            json.put("result", result);
            json.put("time", time);
            if (adInfo != null) {
                json.put("uuid", adInfo.getUuid());
                json.put("source", adInfo.getSdkType());
                json.put("posId", adInfo.getPosId());
            }
            if (errorCode != null) {
                json.put("errCode", errorCode);
                json.put("errMsg", errorMessage);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
