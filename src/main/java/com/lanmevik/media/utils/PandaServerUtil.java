package com.lanmevik.media.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.data.YTAnalysisModel;
import com.lanmevik.media.data.YTPostBaseModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Synchronous requests to the ad server (call off the main thread). Each is a signed JSON POST to
 * baseUrl + path; the reply body is returned, or a string starting with "Error" on any failure.
 * The server is a setting: {@link #setBaseUrl} or the system property {@value #BASE_URL_PROPERTY}.
 * app.util2.PandaServerUtil serves the app's ad stack through the same requests.
 */
public class PandaServerUtil {

    public static final String BASE_URL_PROPERTY = "panda.media.baseUrl";

    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    static String getBaseUrl() {
        return baseUrl != null ? baseUrl : System.getProperty(BASE_URL_PROPERTY);
    }

    public static String getAppInfo(String appId) {
        return post("media/appInfo", base(appId, null));
    }

    public static String getAppStatus(String appId) {
        return post("media/appStatus", base(appId, null));
    }

    public static String getExtraStatus(String blackNum) {
        JsonObject body = base(PandaMediaManager.AppAdId, null);
        body.addProperty("blackNum", blackNum);
        return post("media/blackStatus", body);
    }

    public static String getSplashImage() {
        return post("media/splashImage", base(PandaMediaManager.AppAdId, null));
    }

    public static String getStartupAd() {
        return post("media/startupAd", base(PandaMediaManager.AppAdId, null));
    }

    public static String upStartupClick(int clickType) {
        JsonObject body = base(PandaMediaManager.AppAdId, null);
        body.addProperty("clickType", clickType);
        return post("media/startupClick", body);
    }

    public static String getMarkingAct(String showCode, String userId) {
        JsonObject body = base(PandaMediaManager.AppAdId, userId);
        body.addProperty("showCode", showCode);
        return post("media/marketing/popup", body);
    }

    public static String getShopDialog(String showCode) {
        JsonObject body = base(PandaMediaManager.AppAdId, null);
        body.addProperty("showCode", showCode);
        return post("media/shop/popup", body);
    }

    public static String upPopOpen(String popupId) {
        JsonObject body = base(PandaMediaManager.AppAdId, null);
        body.addProperty("popupId", popupId);
        return post("media/shop/popupOpen", body);
    }

    public static String getBannerAd(String showCode) {
        JsonObject body = base(PandaMediaManager.AppAdId, null);
        body.addProperty("showCode", showCode);
        return post("media/banner", body);
    }

    public static String upBannerClick(String bannerId) {
        JsonObject body = base(PandaMediaManager.AppAdId, null);
        body.addProperty("bannerId", bannerId);
        return post("media/bannerClick", body);
    }

    public static String getMarketList(String userId) {
        return post("media/marketing/list", base(PandaMediaManager.AppAdId, userId));
    }

    public static String getMarkingReward(int page, String userId) {
        JsonObject body = base(PandaMediaManager.AppAdId, userId);
        body.addProperty("page", page);
        return post("media/marketing/prizes", body);
    }

    /**
     * Usage report. A successful report stores LASTREQUESTTIME, which the managers' upload()
     * reads to send at most one report every two hours.
     */
    public static String reportSdkCount(String channelName, String versionName, String from, String adVersion) {
        YTAnalysisModel model = new YTAnalysisModel();
        model.cityCode = channelName;
        model.datas.versionName = versionName;
        model.datas.adFrom = from;
        model.datas.adVersion = adVersion;
        model.sign();
        String result = post("media/sdkCount", new Gson().toJsonTree(model).getAsJsonObject());
        if (!result.startsWith("Error")) {
            PandaSharedPreference.putData("LASTREQUESTTIME", System.currentTimeMillis());
        }
        return result;
    }

    private static JsonObject base(String appId, String userId) {
        YTPostBaseModel model = new YTPostBaseModel();
        if (!TextUtils.isEmpty(appId)) {
            model.appId = appId;
        }
        model.userId = userId;
        model.sign();
        JsonObject body = new Gson().toJsonTree(model).getAsJsonObject();
        if (TextUtils.isEmpty(model.deviceId)) {
            body.addProperty("deviceId", PandaMediaManager.DeviceId);
        }
        return body;
    }

    private static String post(String path, JsonObject body) {
        String base = getBaseUrl();
        if (TextUtils.isEmpty(base)) {
            return "Error: no server set";
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(base.endsWith("/") ? base + path : base + "/" + path).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return "Error: HTTP " + code;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } catch (Exception e) {
            return "Error: " + e.getMessage();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
