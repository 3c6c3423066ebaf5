/*
 * Builds a counting request of type CommonSdkCount with a device id, a fixed app version, a
 * timestamp, placeholder coordinates and a nested DataBean of ad details. sign() should run after
 * all fields are set, because SignUtil.sign reads this object.
 */
package com.lanmevik.media.data;

import android.text.TextUtils;

import com.lanmevik.media.base.YTBaseData;

import java.io.Serializable;

import app.ads.AdManager;

import app.util2.SignUtil;
import app.util2.SpCache;

public class YTAnalysisModel extends YTBaseData {


    public static class DataBean implements Serializable {
        public int type;
        public String adModel = "";
        public String adFrom = "";
        public String versionName;
        public String adVersion = "";
    }

    public String sign;
    public String userId;

    public final String reqType = "CommonSdkCount";//接口类型
    /**
     * Falls back to the DEVICE_ID value cached in SpCache, or empty text, when AdManager.deviceId
     * is empty.
     */
    public final String deviceId = TextUtils.isEmpty(AdManager.deviceId) ? (String) SpCache.get("DEVICE_ID", "") : AdManager.deviceId;
    public final String appVersion = "10.0.0";
    public final String deviceBrand = "";
    public final String deviceModel = "";
    public String cityCode;
    public long timestamp = System.currentTimeMillis();
    public String lat = "0.0";
    public String lng = "0.0";
    public int from = 1;
    public DataBean datas = new DataBean();


    public void sign() {
        sign = SignUtil.sign(this);

    }

}
