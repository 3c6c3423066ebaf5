package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The position config the core reads, as the host sends it with
 * ReaperAdSDK.updateReaperConfigData (kept in prefs, so it holds across starts):
 * <pre>
 * {"sdks": {"chuanshanjia": {"app_id": "..."}, ...},
 *  "positions": {"&lt;posId&gt;": [{"id": "...", "sdk": "chuanshanjia", "key": "&lt;slot id&gt;",
 *                 "type": "video_adv", "weight": "10", "priority": 1, "timeout": 5000}, ...]},
 *  "controller": {"location": 0, "androidId": 2, ...}}
 * </pre>
 * Each "positions" entry is one AdSense (see there for the other keys).
 */
public class ConfigDataUpdater {
    public static final String TAG = "ConfigDataUpdater";
    public static final String KEY_CONFIG = "reaper_config_data";

    private static final Map<String, List<AdSense>> sPositions = new HashMap<>();
    private static final Map<String, Map<String, Object>> sSdkParams = new HashMap<>();
    private static Context sContext;

    public static synchronized void update(Context context, String json) {
        sContext = context.getApplicationContext();
        if (parse(json)) {
            SharedPrefsHelper.putString(sContext, KEY_CONFIG, json);
        }
    }

    /** Loads the stored config unless one is already in memory. */
    public static synchronized void load(Context context) {
        sContext = context.getApplicationContext();
        if (sPositions.isEmpty() && sSdkParams.isEmpty()) {
            reload();
        }
    }

    /** Re-reads the stored config. */
    public static synchronized void reload() {
        if (sContext == null) {
            return;
        }
        String json = SharedPrefsHelper.getString(sContext, KEY_CONFIG, null);
        if (!TextUtils.isEmpty(json)) {
            parse(json);
        }
    }

    private static boolean parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            Map<String, List<AdSense>> positions = new HashMap<>();
            JSONObject posJson = root.optJSONObject("positions");
            if (posJson != null) {
                Iterator<String> ids = posJson.keys();
                while (ids.hasNext()) {
                    String posId = ids.next();
                    JSONArray senses = posJson.optJSONArray(posId);
                    List<AdSense> list = new ArrayList<>();
                    for (int i = 0; senses != null && i < senses.length(); i++) {
                        list.add(new AdSense(senses.getJSONObject(i)));
                    }
                    positions.put(posId, list);
                }
            }
            Map<String, Map<String, Object>> sdks = new HashMap<>();
            JSONObject sdkJson = root.optJSONObject("sdks");
            if (sdkJson != null) {
                Iterator<String> names = sdkJson.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    JSONObject params = sdkJson.getJSONObject(name);
                    Map<String, Object> map = new HashMap<>();
                    Iterator<String> keys = params.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        map.put(key, params.get(key));
                    }
                    sdks.put(name, map);
                }
            }
            ControllerConfig.getInstance().update(root.optJSONObject("controller"));
            sPositions.clear();
            sPositions.putAll(positions);
            sSdkParams.clear();
            sSdkParams.putAll(sdks);
            Logger.d(TAG, "config updated, positions: " + positions.keySet() + ", sdks: " + sdks.keySet());
            return true;
        } catch (JSONException e) {
            Logger.e(TAG, "bad config: " + e.getMessage());
            return false;
        }
    }

    /** The sources of a position (each request gets its own copies); empty when none. */
    public static synchronized List<AdSense> getAdSenses(String posId) {
        List<AdSense> list = sPositions.get(posId);
        if (list == null) {
            return Collections.emptyList();
        }
        List<AdSense> copy = new ArrayList<>();
        for (AdSense sense : list) {
            AdSense c = new AdSense();
            c.id = sense.id;
            c.key = sense.key;
            c.sdkName = sense.sdkName;
            c.adsAdvType = sense.adsAdvType;
            c.weight = sense.weight;
            c.priority = sense.priority;
            c.price = sense.price;
            c.biddingPrice = sense.biddingPrice;
            c.bidding = sense.bidding;
            c.hold = sense.hold;
            c.cache = sense.cache;
            c.timeout = sense.timeout;
            c.expireTime = sense.expireTime;
            c.networkPolicy = sense.networkPolicy;
            c.clickTimeoutPolicy = sense.clickTimeoutPolicy;
            c.downloadTimeoutPolicy = sense.downloadTimeoutPolicy;
            c.coverStyleInfo = sense.coverStyleInfo;
            c.interstitialConf = sense.interstitialConf;
            c.adSenseConf = sense.adSenseConf;
            copy.add(c);
        }
        return copy;
    }

    /** The init params of each configured source SDK, by sdk name. */
    public static synchronized Map<String, Map<String, Object>> getSdkParams() {
        return new HashMap<>(sSdkParams);
    }
}
