/*
 * Picks which ad position to use for a type and assembles the ad message those positions come
 * from. buildAdMsg flattens a server response into one list of positions, each stamped with its
 * provider, and selectPosition later chooses from such a list. It keeps the positions of the
 * requested type, considers only the group with the highest weight, and uses each entry's op and
 * versions against AdManager.appVersion to choose within that group. compareVersion supplies the
 * part-by-part dotted comparisons, and a failure outside the per-entry checks sends selection to a
 * fallback that prefers the lowest weight.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Log;

import app.ads.AdManager;

import com.lanmevik.media.data.YTAdAppData;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTPositionNewData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class AdDataUtil {
    /**
     * Returns null when no position of the type qualifies. Input order matters: within the chosen
     * weight group, an entry whose versions satisfy its op replaces any earlier pick, while an
     * entry with no versions is taken only if nothing has been picked yet. The result is therefore
     * the last matching versioned entry, else the first unversioned one. Example: group [A with no
     * versions, B with op "gte" and versions "2.0"] gives B under app version "2.1" and A under
     * "1.5".
     */
    public static YTPositionNewData selectPosition(List<YTPositionNewData> positionDatas, final String type) {
        // positions of the type grouped by weight, highest weight first
        final TreeMap<Integer, List<YTPositionNewData>> map = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer i1, Integer i2) {
                return i2.compareTo(i1);
            }
        });
        // data holds the current pick; weight tracks the lowest weight seen and is used only by
        // the fallback loops.
        YTPositionNewData data = null;
        int weight = 0;
        try {
            // The version must read as one number once dots are stripped, e.g. "1.2.3" as 123. A
            // non-numeric or null version lands in the outer catch.
            int appVersion = Integer.parseInt(AdManager.appVersion.replaceAll("\\.", ""));
            for (int i = 0; i < positionDatas.size(); i++) {
                // TextUtils.equals also counts two null types as equal.
                if (TextUtils.equals(positionDatas.get(i).type, type)) {
                    List<YTPositionNewData> ytPositionDataList;
                    // Positions sharing a weight are collected into one list in input order, which
                    // the choice within the group depends on.
                    if (map.containsKey(Integer.valueOf(positionDatas.get(i).weight))) {
                        ytPositionDataList = (List) map.get(Integer.valueOf(positionDatas.get(i).weight));
                        ytPositionDataList.add(positionDatas.get(i));
                        map.put(Integer.valueOf(positionDatas.get(i).weight), ytPositionDataList);
                    } else {
                        ytPositionDataList = new ArrayList();
                        ytPositionDataList.add(positionDatas.get(i));
                        map.put(Integer.valueOf(positionDatas.get(i).weight), ytPositionDataList);
                    }
                }
            }
            Iterator<List<YTPositionNewData>> iterator = map.values().iterator();
            // An empty map means no position had the requested type.
            if (iterator.hasNext()) {
                // only the group with the highest weight is considered
                List<YTPositionNewData> ytPositionDataList2 = iterator.next();
                // A lone entry at the top weight is returned without checking its versions or op.
                if (ytPositionDataList2.size() == 1) {
                    return ytPositionDataList2.get(0);
                }
                for (int i2 = 0; i2 < ytPositionDataList2.size(); i2++) {
                    // An entry with null or empty versions acts as a default: it is kept only if
                    // no earlier entry in the group was picked, and any later versioned match
                    // still replaces it.
                    if (TextUtils.isEmpty(ytPositionDataList2.get(i2).versions)) {
                        if (data == null) {
                            data = ytPositionDataList2.get(i2);
                        }
                    } else {
                        // Full-width commas are normalised to ASCII commas before splitting, so
                        // both separators give the same list. Spaces are not trimmed: "1.0, 2.0"
                        // leaves " 2.0", whose parse fails and selects the entry through the catch
                        // below.
                        String[] versionArray = ytPositionDataList2.get(i2).versions.replaceAll("，", ",").split(",");
                        String op = ytPositionDataList2.get(i2).op;
                        // These index trackers are reset for every entry, so they only ever
                        // compare versions listed by the same entry. Once a listed version
                        // matches, the entry is already the pick, so any one listed version that
                        // satisfies op is enough to select it.
                        int gtV = -1;
                        int gteV = -1;
                        int ltV = -1;
                        int lteV = -1;
                        try {
                            for (int k = 0; k < versionArray.length; k++) {
                                // Each listed version is checked the same way as the app
                                // version, then compared part by part.
                                int adVersion = Integer.parseInt(versionArray[k].replaceAll("\\.", ""));
                                // Example for "gt": app version "2.1.0" against "2.0" ties on 2,
                                // then 1 > 0, so the entry is picked; against "2.1" every part
                                // ties (the missing third part counts as 0), so it is not.
                                if (TextUtils.equals("gt", op)) {
                                    if (compareVersion(AdManager.appVersion, versionArray[k]) > 0) {
                                        if (gtV == -1) {
                                            gtV = k;
                                            data = ytPositionDataList2.get(i2);
                                        } else if (compareVersion(versionArray[k], versionArray[gtV]) > 0) {
                                            data = ytPositionDataList2.get(i2);
                                        }
                                    }
                                } else if (TextUtils.equals("gte", op)) {
                                    if (compareVersion(AdManager.appVersion, versionArray[k]) >= 0) {
                                        if (gteV == -1) {
                                            gteV = k;
                                            data = ytPositionDataList2.get(i2);
                                        } else if (compareVersion(versionArray[k], versionArray[gteV]) > 0) {
                                            data = ytPositionDataList2.get(i2);
                                        }
                                    }
                                } else if (TextUtils.equals("lt", op)) {
                                    if (compareVersion(AdManager.appVersion, versionArray[k]) < 0) {
                                        if (ltV == -1) {
                                            ltV = k;
                                            data = ytPositionDataList2.get(i2);
                                        } else if (compareVersion(versionArray[k], versionArray[ltV]) < 0) {
                                            data = ytPositionDataList2.get(i2);
                                        }
                                    }
                                } else if (TextUtils.equals("lte", op)) {
                                    if (compareVersion(AdManager.appVersion, versionArray[k]) <= 0) {
                                        if (lteV == -1) {
                                            lteV = k;
                                            data = ytPositionDataList2.get(i2);
                                        } else if (compareVersion(versionArray[k], versionArray[lteV]) < 0) {
                                            data = ytPositionDataList2.get(i2);
                                        }
                                    }
                                } else if (TextUtils.equals("eq", op) && compareVersion(AdManager.appVersion, versionArray[k]) == 0) {
                                    data = ytPositionDataList2.get(i2);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("PandaConvertUtil", "Exception111: " + e.getMessage());
                            // Any parse failure on a listed version, whether in the check above or
                            // inside compareVersion, selects the entry whatever its op, and the
                            // remaining listed versions are skipped.
                            data = ytPositionDataList2.get(i2);
                        }
                    }
                }
                // Lower-weight groups are never tried: if nothing in the top group qualified, null
                // is returned.
                return data;
            }
            // nothing grouped: the matching position with the lowest weight wins
            for (int j = 0; j < positionDatas.size(); j++) {
                if (type.equals(positionDatas.get(j).type)) {
                    if (weight == 0) {
                        weight = positionDatas.get(j).weight;
                        data = positionDatas.get(j);
                    } else if (weight >= positionDatas.get(j).weight) {
                        weight = positionDatas.get(j).weight;
                        data = positionDatas.get(j);
                    }
                }
            }
            return data;
        } catch (Exception e2) {
            e2.printStackTrace();
            Log.e("PandaConvertUtil", "Exception222: " + e2.getMessage());
            // Fallback after a failure above, such as a null or non-numeric app version: take the
            // matching position with the lowest weight. A tracker of 0 means nothing has been
            // picked yet, and ties go to the later entry, so for weights 5, 3, 3 the second 3
            // wins. A match of weight 0 leaves the tracker at 0, so the next match replaces it.
            for (int j = 0; j < positionDatas.size(); j++) {
                if (type.equals(positionDatas.get(j).type)) {
                    if (weight == 0) {
                        weight = positionDatas.get(j).weight;
                        data = positionDatas.get(j);
                    } else if (weight >= positionDatas.get(j).weight) {
                        weight = positionDatas.get(j).weight;
                        data = positionDatas.get(j);
                    }
                }
            }
        }
        return data;
    }

    /**
     * Flattens each recognised provider's positions into one list in response order, which
     * selectPosition relies on within a weight group. The four provider branches copy the same
     * fields and stamp the provider name; a provider with any other name is skipped entirely. If a
     * provider appears twice, the later appId overwrites the earlier one while both sets of
     * positions are kept.
     */
    public static YTAdMsgData buildAdMsg(YTAdRespData respData) {
        try {
            YTAdMsgData data = new YTAdMsgData();
            YTAdAppData appData = new YTAdAppData();
            List<YTPositionNewData> dataList = new ArrayList();
            // A null response or null data list still yields a message with an empty position list
            // and an app data object with no ids set.
            if (!(respData == null || respData.data == null)) {
                for (int i = 0; i < respData.data.size(); i++) {
                    if ("铠甲".equals(respData.data.get(i).provider)) {
                        // Each branch writes the provider's appId into its own field of appData.
                        appData.kjAppId = respData.data.get(i).appId;
                        // Null position lists are skipped. Each copy is a new YTPositionNewData,
                        // so setting its fields leaves the response's own entries unchanged.
                        if (respData.data.get(i).position != null) {
                            for (int j = 0; j < respData.data.get(i).position.size(); j++) {
                                YTPositionNewData data1 = new YTPositionNewData();
                                data1.positionId = respData.data.get(i).position.get(j).positionId;
                                data1.provider = "铠甲";
                                data1.type = respData.data.get(i).position.get(j).type;
                                data1.weight = respData.data.get(i).position.get(j).weight;
                                data1.isChaping = respData.data.get(i).position.get(j).isChaping;
                                data1.chapingSize = respData.data.get(i).position.get(j).chapingSize;
                                data1.chapingHotZone = respData.data.get(i).position.get(j).chapingHotZone;
                                data1.closeSize = respData.data.get(i).position.get(j).closeSize;
                                data1.countDown = respData.data.get(i).position.get(j).countDown;
                                data1.op = respData.data.get(i).position.get(j).op;
                                data1.versions = respData.data.get(i).position.get(j).versions;
                                data1.closePosition = respData.data.get(i).position.get(j).closePosition;
                                data1.transparent = respData.data.get(i).position.get(j).transparent;
                                data1.cpPosition = respData.data.get(i).position.get(j).cpPosition;
                                data1.verticalRender = respData.data.get(i).position.get(j).verticalRender;
                                dataList.add(data1);
                            }
                        }
                    } else if ("风行".equals(respData.data.get(i).provider)) {
                        appData.fxAppId = respData.data.get(i).appId;
                        if (respData.data.get(i).position != null) {
                            for (int j = 0; j < respData.data.get(i).position.size(); j++) {
                                YTPositionNewData data1 = new YTPositionNewData();
                                data1.positionId = respData.data.get(i).position.get(j).positionId;
                                data1.provider = "风行";
                                data1.type = respData.data.get(i).position.get(j).type;
                                data1.weight = respData.data.get(i).position.get(j).weight;
                                data1.isChaping = respData.data.get(i).position.get(j).isChaping;
                                data1.chapingSize = respData.data.get(i).position.get(j).chapingSize;
                                data1.chapingHotZone = respData.data.get(i).position.get(j).chapingHotZone;
                                data1.closeSize = respData.data.get(i).position.get(j).closeSize;
                                data1.countDown = respData.data.get(i).position.get(j).countDown;
                                data1.op = respData.data.get(i).position.get(j).op;
                                data1.versions = respData.data.get(i).position.get(j).versions;
                                data1.closePosition = respData.data.get(i).position.get(j).closePosition;
                                data1.transparent = respData.data.get(i).position.get(j).transparent;
                                data1.cpPosition = respData.data.get(i).position.get(j).cpPosition;
                                data1.verticalRender = respData.data.get(i).position.get(j).verticalRender;
                                dataList.add(data1);
                            }
                        }
                    } else if ("广电猫猫".equals(respData.data.get(i).provider)) {
                        appData.gdmmAppId = respData.data.get(i).appId;
                        if (respData.data.get(i).position != null) {
                            for (int j = 0; j < respData.data.get(i).position.size(); j++) {
                                YTPositionNewData data1 = new YTPositionNewData();
                                data1.positionId = respData.data.get(i).position.get(j).positionId;
                                data1.provider = "广电猫猫";
                                data1.type = respData.data.get(i).position.get(j).type;
                                data1.weight = respData.data.get(i).position.get(j).weight;
                                data1.isChaping = respData.data.get(i).position.get(j).isChaping;
                                data1.chapingSize = respData.data.get(i).position.get(j).chapingSize;
                                data1.chapingHotZone = respData.data.get(i).position.get(j).chapingHotZone;
                                data1.closeSize = respData.data.get(i).position.get(j).closeSize;
                                data1.countDown = respData.data.get(i).position.get(j).countDown;
                                data1.op = respData.data.get(i).position.get(j).op;
                                data1.versions = respData.data.get(i).position.get(j).versions;
                                data1.closePosition = respData.data.get(i).position.get(j).closePosition;
                                data1.transparent = respData.data.get(i).position.get(j).transparent;
                                data1.cpPosition = respData.data.get(i).position.get(j).cpPosition;
                                data1.verticalRender = respData.data.get(i).position.get(j).verticalRender;
                                dataList.add(data1);
                            }
                        }
                    } else if ("sigMob".equals(respData.data.get(i).provider)) {
                        appData.sigMobAppId = respData.data.get(i).appId;
                        if (respData.data.get(i).position != null) {
                            for (int j = 0; j < respData.data.get(i).position.size(); j++) {
                                YTPositionNewData data1 = new YTPositionNewData();
                                data1.positionId = respData.data.get(i).position.get(j).positionId;
                                data1.provider = "sigMob";
                                data1.type = respData.data.get(i).position.get(j).type;
                                data1.weight = respData.data.get(i).position.get(j).weight;
                                data1.isChaping = respData.data.get(i).position.get(j).isChaping;
                                data1.chapingSize = respData.data.get(i).position.get(j).chapingSize;
                                data1.chapingHotZone = respData.data.get(i).position.get(j).chapingHotZone;
                                data1.closeSize = respData.data.get(i).position.get(j).closeSize;
                                data1.countDown = respData.data.get(i).position.get(j).countDown;
                                data1.op = respData.data.get(i).position.get(j).op;
                                data1.versions = respData.data.get(i).position.get(j).versions;
                                data1.closePosition = respData.data.get(i).position.get(j).closePosition;
                                data1.transparent = respData.data.get(i).position.get(j).transparent;
                                data1.cpPosition = respData.data.get(i).position.get(j).cpPosition;
                                data1.verticalRender = respData.data.get(i).position.get(j).verticalRender;
                                dataList.add(data1);
                            }
                        }
                    }
                }
            }
            data.ytPositionDataNewList = dataList;
            data.adAppData = appData;
            data.cityCode = AdManager.appId;
            return data;
        } catch (Exception e) {
            // Any exception during the copy discards the partial results and returns a fresh,
            // empty message.
            return new YTAdMsgData();
        }
    }

    /**
     * Compares dotted versions numerically part by part, treating a missing or empty part as 0.
     * "1.10" against "1.9" gives 1 because 10 > 9, and "1.2" against "1.2.0" gives 0. A
     * non-numeric part throws NumberFormatException and a null argument throws
     * NullPointerException; both are left to the caller.
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
