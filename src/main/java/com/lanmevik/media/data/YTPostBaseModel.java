/*
 * Base request body with a device id, an app id from AdManager.saasId, a fixed version, a
 * timestamp taken at construction and placeholder coordinates. Call sign() last, since
 * SignUtil.sign reads this object.
 */
package com.lanmevik.media.data;

import com.lanmevik.media.base.YTBaseData;

import app.ads.AdManager;

import app.util2.SignUtil;

public class YTPostBaseModel extends YTBaseData {


    public final String deviceId = AdManager.deviceId;
    public final String appVersion = "10.0.0";
    public final String deviceBrand = "";
    public final String deviceModel = "";
    public long timestamp = System.currentTimeMillis();
    public String sign;
    public String appId = AdManager.saasId;
    public String userId = null;
    public String cityCode = "";
    public int from = 1;
    public String lat = "0.0";
    public String lng = "0.0";



    public void sign() {
        sign = SignUtil.sign(this);

    }

}
