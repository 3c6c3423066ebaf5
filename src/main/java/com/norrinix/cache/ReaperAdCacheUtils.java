/*
 * Keeps fetched ads in memory, filed by posId and then by localPosId, and hands them to later
 * requests. cacheAdList and cacheAd store ads and start load tasks. getCanUsedCacheAd and
 * getCachedAd read the lists back, drop expired entries and remove what they return. They also
 * stamp each returned ad with the caller's posId and a policy from getRequestPolicy.
 * getMaxBasePrice gives the price floor that getCanUsedCacheAd filters by. All static methods
 * except getRequestPolicy lock on the class, which guards the unsynchronized lists inside.
 */
package com.norrinix.cache;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.AdInfo2;
import com.norrinix.AdLoadTask;
import com.norrinix.AdSense;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ad.AdStatus;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.DrawFeedExpressPolicy;
import com.norrinix.loader.policy.FullScreenVideoPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeDrawFeedPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReaperAdCacheUtils {

    public static final String TAG = "ReaperAdCacheUtils";

    /**
     * Outer level, keyed by the ad's posId. The read methods look it up by the moduleId or
     * localPosId they receive, so those must equal the posId the ads were stored under.
     */
    public static Map<String, PosAdCache> adCaches = new ConcurrentHashMap<>();

    /**
     * Caches each ad, then for each one not yet flagged as cached runs an AdLoadTask with loadType
     * 1 and dispatches it; a null list only logs.
     */
    public static synchronized void cacheAdList(Context context, List<AdInfo2> adInfoList) {
        Logger.d(TAG, "cacheAdList. adInfoList size: " + (adInfoList == null ? "null" : adInfoList.size()));

        if (adInfoList != null) {
            for (AdInfo2 adInfo : adInfoList) {
                cacheAd(adInfo);

                if (!adInfo.isCached()) {
                    AdLoadTask loadTask = new AdLoadTask();
                    loadTask.adInfo = adInfo;
                    loadTask.loadType = 1;
                    loadTask.execute();
                    EventDispatcher.getInstance().dispatch(context, loadTask);
                    // Flagging keeps a later call with the same ad objects from starting a second
                    // load, though cacheAd still appends the ad again.
                    adInfo.setCached(true);
                }
            }
        }
    }

    /**
     * Sets the CACHE status and appends the ad under its posId and localPosId, creating either
     * level on first use; null is ignored.
     */
    public static synchronized void cacheAd(AdInfo2 adInfo) {
        if (adInfo != null) {
            adInfo.setStatus(AdStatus.CACHE.value());
            Logger.d(TAG, "cacheAd. adInfo: " + adInfo);

            String posId = adInfo.getPosId();
            PosAdCache posAdCache = adCaches.get(posId);
            if (posAdCache == null) {
                posAdCache = new PosAdCache();
                adCaches.put(posId, posAdCache);
            }

            posAdCache.addAd(adInfo);
        }
    }

    /**
     * Only a policy of type 6 is narrowed, by casting to SupperPolicy and picking a sub-policy by
     * key; any other policy comes back unchanged. When the sub-policy is missing or not of the
     * expected class, the composite is returned. For example, banner_adv reads key 4 and keeps it
     * only if it is a BannerPolicy.
     */
    public static AdRequestPolicy getRequestPolicy(AdRequestPolicy requestPolicy, String source, String sdkType) {
        if (requestPolicy.getType() == 6) {
            SupperPolicy supperPolicy = (SupperPolicy) requestPolicy;
            AdRequestPolicy tempPolicy = null;
            // Sources jx, huayi and baxin bypass the sdkType switch: key 3 is tried, then key 1,
            // and any non-null result is used without a class check.
            if (TextUtils.equals("jx", source) || TextUtils.equals("huayi", source) || TextUtils.equals("baxin", source)) {
                tempPolicy = supperPolicy.getRequestPolicy(3);
                if (null == tempPolicy) {
                    tempPolicy = supperPolicy.getRequestPolicy(1);
                }
                if (null != tempPolicy) {
                    requestPolicy = tempPolicy;
                }
            } else {
                switch (sdkType) {
                    case "native_express":
                        tempPolicy = supperPolicy.getRequestPolicy(7);
                        if (tempPolicy instanceof NativeExpressPolicy) {
                            requestPolicy = tempPolicy;
                        }
                        break;
                    case "native_reward_adv":
                    case "video_adv":
                        tempPolicy = supperPolicy.getRequestPolicy(5);
                        if (tempPolicy instanceof RewardeVideoPolicy) {
                            requestPolicy = tempPolicy;
                        }
                        break;
                    case "native_interaction":
                    case "native_banner":
                    case "native_stream":
                    case "native_feed":
                    case "original_adv":
                        tempPolicy = supperPolicy.getRequestPolicy(3);
                        if (tempPolicy instanceof NativePolicy) {
                            requestPolicy = tempPolicy;
                        }
                        break;
                    case "openapp_adv":
                        tempPolicy = supperPolicy.getRequestPolicy(2);
                        if (tempPolicy instanceof SplashPolicy) {
                            requestPolicy = tempPolicy;
                        }
                        break;
                    case "new_inter_express":
                    case "interaction_expres":
                        tempPolicy = supperPolicy.getRequestPolicy(8);
                        if (tempPolicy instanceof InteractionExpressPolicy) {
                            requestPolicy = tempPolicy;
                        }
                        break;
                    case "draw_feed_express":
                        tempPolicy = supperPolicy.getRequestPolicy(9);
                        if (tempPolicy instanceof DrawFeedExpressPolicy) {
                            requestPolicy = tempPolicy;
                        }
                        break;
                    case "fullscreen_videoAd":
                        tempPolicy = supperPolicy.getRequestPolicy(10);
                        if (tempPolicy instanceof FullScreenVideoPolicy) {
                            requestPolicy = tempPolicy;
                        }
                        break;
                    case "native_draw_feed":
                        tempPolicy = supperPolicy.getRequestPolicy(11);
                        // This key accepts either of two policy classes.
                        if (tempPolicy instanceof FullScreenVideoPolicy || tempPolicy instanceof NativeDrawFeedPolicy) {
                            requestPolicy = tempPolicy;
                        }
                        break;
                    case "banner_adv":
                        tempPolicy = supperPolicy.getRequestPolicy(4);
                        if (tempPolicy instanceof BannerPolicy) {
                            requestPolicy = tempPolicy;
                        }
                        break;
                    default:
                        break;
                }

            }
        }

        Logger.d(TAG, "getRequestPolicy. policy: " + requestPolicy);
        return requestPolicy;
    }

    /**
     * Starts from 0, so a null or empty list, or one with only non-positive prices, yields 0;
     * prices 30, 80, 50 yield 80. posId only feeds the log.
     */
    public static synchronized int getMaxBasePrice(String posId, List<AdSense> adSenseList) {
        int maxBiddingPrice = 0;

        if (adSenseList != null) {
            for (AdSense adSense : adSenseList) {
                int basePrice = adSense.getPrice();
                if (basePrice > maxBiddingPrice) {
                    maxBiddingPrice = basePrice;
                }
            }
        }

        Logger.d(TAG, "getMaxBasePrice. posId: " + posId + ", maxBiddingPrice: " + maxBiddingPrice);
        return maxBiddingPrice;
    }

    /**
     * Takes up to requestNum ads whose base price is at least maxBasePrice, from every local list
     * under moduleId. It removes them and any expired ads it passes, while cheaper ads stay
     * cached. With requestNum 2, floor 50 and a list holding an expired ad then prices 40, 60, 70,
     * 90: the expired ad is dropped, 40 stays, 60 and 70 are returned, and 90 is untouched because
     * the loop stops first.
     */
    public static synchronized List<AdInfo2> getCanUsedCacheAd(String posId, AdRequestPolicy requestPolicy,
            int maxBasePrice,
            int requestNum,
            String moduleId) {
        List<AdInfo2> usedAdList = new ArrayList<>();

        PosAdCache posAdCache = adCaches.get(moduleId);
        if (posAdCache != null) {
            // ConcurrentHashMap gives no iteration order, so which local list is drawn from first
            // when requestNum runs out is not fixed.
            for (Map.Entry<String, ReaperAdSenseCache> entry : posAdCache.cacheByPosId.entrySet()) {
                // A requestNum of zero or less returns an empty list without removing anything.
                if (usedAdList.size() >= requestNum) {
                    break;
                }

                ReaperAdSenseCache cache = entry.getValue();

                if (cache == null) {
                    continue;
                }

                // Removal waits until after the loop because removing from an ArrayList during
                // for-each iteration throws ConcurrentModificationException.
                final List<AdInfo2> removeList = new ArrayList<>();
                for (AdInfo2 adInfo : cache) {
                    if (usedAdList.size() >= requestNum) {
                        break;
                    }

                    if (adInfo.isExpired(adInfo.getExpireTime())) {
                        Logger.d(TAG, "getCanUsedCacheAd. is expired, remove: " + adInfo);
                        removeList.add(adInfo);
                        continue;
                    }

                    if (adInfo.getBasePrice() >= maxBasePrice) {
                        adInfo.setRequestPolicy(getRequestPolicy(requestPolicy, adInfo.getSource(), adInfo.getSdkType()));
                        adInfo.setRequestPosId(posId);
                        usedAdList.add(adInfo);
                        Logger.d(TAG, "getCanUsedCacheAd. maxBasePrice: " + maxBasePrice
                                + ", requestNum: " + requestNum + ", adInfo: " + adInfo);
                        removeList.add(adInfo);
                    }
                }
                cache.removeAll(removeList);
            }
        }

        Logger.d(TAG, "getCanUsedCacheAd. maxBasePrice: " + maxBasePrice
                + ", requestNum: " + requestNum + ", posId: " + moduleId + ", adSize: " + usedAdList.size());
        return usedAdList;
    }

    /**
     * Returns all non-expired ads in the one list keyed by adPosId under localPosId, with no price
     * floor, stamped like getCanUsedCacheAd's results. The list is then cleared, expired ads
     * included, so a repeat call returns nothing until more ads are cached.
     */
    public static synchronized List<AdInfo2> getCachedAd(String posId, AdRequestPolicy requestPolicy, String localPosId, String adPosId) {
        List<AdInfo2> usedAdList = new ArrayList<>();

        PosAdCache posAdCache = adCaches.get(localPosId);
        if (posAdCache != null) {
            ReaperAdSenseCache cache = posAdCache.cacheByPosId.get(adPosId);
            if (null != cache) {
                for (AdInfo2 adInfo : cache) {
                    if (adInfo.isExpired(adInfo.getExpireTime())) {
                        Logger.d(TAG, "getCachedAd. is expired, remove. posId: " +
                                localPosId + ", localPosId: " + adPosId + ", adInfo: " + adInfo);
                        continue;
                    }
                    Logger.d(TAG, "getCachedAd. posId: " + localPosId + ", localPosId: " + adPosId + ", adInfo: " + adInfo);
                    adInfo.setRequestPolicy(getRequestPolicy(requestPolicy, adInfo.getSource(), adInfo.getSdkType()));
                    adInfo.setRequestPosId(posId);
                    usedAdList.add(adInfo);
                }
                cache.clear();
            }
        }

        Logger.d(TAG, "getCachedAd. posId: " + localPosId + ", localPosId: " + adPosId + ", adSize: " + usedAdList.size());
        return usedAdList;
    }

    public static class PosAdCache {
        public Map<String, ReaperAdSenseCache> cacheByPosId = new ConcurrentHashMap<>();

        /**
         * True once any local list exists. Nothing in this file removes lists from the map, so a
         * list emptied by the read methods still counts.
         */
        public boolean hasCache() {
            return !cacheByPosId.isEmpty();
        }

        /**
         * Appends under the ad's localPosId, creating the list on first use; adding the same ad
         * twice stores it twice.
         */
        public synchronized void addAd(AdInfo2 adInfo) {
            if (adInfo != null) {
                String localPosId = adInfo.getLocalPosId();
                ReaperAdSenseCache cache = cacheByPosId.get(localPosId);
                if (cache == null) {
                    cache = new ReaperAdSenseCache();
                    cacheByPosId.put(localPosId, cache);
                }

                cache.add(adInfo);
            }
        }
    }

    /**
     * Unsynchronized list; in this file it is only changed inside class-locked methods or in addAd
     * called from them.
     */
    public static class ReaperAdSenseCache extends ArrayList<AdInfo2> {

    }
}
