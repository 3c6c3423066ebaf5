/*
 * Groups several ad senses requested together and decides which result to report. Each added sense
 * is linked to this collection, and its weight joins weiList, kept sorted highest first. Held
 * successes, or every success when the collection is bidding type, go straight to the callback,
 * and failures drop their weight; other successes wait in pendingAds. After each report,
 * updateCheckResult looks for a pending result whose weight tops weiList. That result becomes the
 * hit and the remaining pending ads are cached or kept as normal ads, while an emptied weiList
 * means failure.
 */
package com.norrinix.config;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.AdError2;
import com.norrinix.AdInfo2;
import com.norrinix.AdSense;
import com.norrinix.AdSenseListener;
import com.norrinix.Logger;
import com.norrinix.cache.ReaperAdCacheUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReaperAdSenseCollection extends AdSense {

    public static final String TAG = "ReaperAdSenseCollection";

    public List<AdSense> adSenses = new ArrayList<>();
    // 有序集合，由大到小排序
    public List<String> weiList = new ArrayList<>();
    public List<String> adSenseIds = new ArrayList<>();
    public List<String> adSenseKeys = new ArrayList<>();
    /**
     * 待统一输出的广告信息，key为AdSense对象
     */
    public Map<AdSense, List<AdInfo2>> pendingAds = new ConcurrentHashMap<>();
    /**
     * 命中广告
     */
    public List<AdInfo2> hitAds = new ArrayList<>();
    /**
     * 未命中且无需缓存的广告
     */
    public List<AdInfo2> normalAds = new ArrayList<>();
    /**
     * 失败的adError
     */
    public List<AdError2> failedAds = new ArrayList<>();

    public CheckResult checkResult = CheckResult.WAITING;

    public AdSenseListener callback;

    /**
     * The collection takes its priority from the first sense; senses added later don't change it.
     */
    public ReaperAdSenseCollection(AdSenseListener callback, AdSense firstAdSense) {
        this.callback = callback;
        this.priority = firstAdSense.priority;
        Logger.d(TAG, "create priority: " + priority);
        addAdSense(firstAdSense);
    }

    /**
     * Highest bidding price over all member senses. Because it starts at 0, an empty collection or
     * all-negative prices yield 0.
     */
    private int getMaxBiddingPrice() {
        int maxBiddingPrice = 0;
        List<AdSense> adSenseList = getAdSenses();
        for (AdSense adSense: adSenseList) {
            int price = adSense.getBiddingPrice();
            if (price > maxBiddingPrice) {
                maxBiddingPrice = price;
            }
        }

        Logger.d(TAG, "getMaxBiddingPrice. maxBiddingPrice: " + maxBiddingPrice);
        return maxBiddingPrice;
    }

    /**
     * Returns a snapshot copy; getHitAds does the same, whereas getFailedAds returns the live
     * list.
     */
    public List<AdInfo2> getNormalAds() {
        List<AdInfo2> normalAds2 = new ArrayList<>();
        normalAds2.addAll(normalAds);
        return normalAds2;
    }

    public synchronized List<AdError2> getFailedAds() {
        return failedAds;
    }

    public List<AdInfo2> getHitAds() {
        List<AdInfo2> hitAds2 = new ArrayList<>();
        hitAds2.addAll(hitAds);
        return hitAds2;
    }

    /**
     * Links the sense to this collection and gives it this collection's request parameters. It
     * then rebuilds id and key as list strings; for example, ids a and b give "[a, b]".
     */
    public void addAdSense(AdSense adSense) {
        Logger.d(TAG, "addReaperAdSense reaperAdSense: " + adSense);
        adSense.setAdSenseCollection(this);
        adSense.setRequestParams(getRequestParams());
        adSenses.add(adSense);
        // 竞价id
        adSenseIds.add(adSense.id);
        adSenseKeys.add(adSense.key);
        this.id = adSenseIds.toString();
        this.key = adSenseKeys.toString();
        // 竞价价格
        synchronized (weiList) {
            weiList.add(adSense.weight);

            // 由大到小排序
            Collections.sort(weiList, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    // When both strings parse as ints, the order is numeric descending, so "10"
                    // precedes "9". Otherwise it is reverse string order, and a null on either
                    // side counts as equal.
                    if (lhs != null && rhs != null) {
                        if (!TextUtils.isEmpty(lhs) && !TextUtils.isEmpty(rhs)) {
                            try {
                                int left = Integer.valueOf(lhs);
                                int right = Integer.valueOf(rhs);
                                return right - left;
                            } catch (Throwable e) {
                            }
                        }
                        return rhs.compareTo(lhs);
                    }
                    return 0;
                }
            });
        }

        Logger.d(TAG, "addReaperAdSense sorted weiList: " + weiList);
    }

    @Override
    public int getPrice() {
        // 取第一个广告位的价格
        if (!adSenses.isEmpty()) {
            return adSenses.get(0).getPrice();
        } else {
            return 0;
        }
    }

    public synchronized void onAdSuccess(Context context, AdSense adSense, List<AdInfo2> adInfos) {
        Logger.d(TAG, "success adSense: " + adSense);
        Logger.d(TAG, "success adSense.isHold: " + adSense.isHold()
                + ", isBiddingType: " + adSense.isBiddingType());
        /*
        添加返回的广告到pendingAds，以便在检查结束后统一输出
         */
        if (adSense.isHold() || isBiddingType()) { // 请求到广告时就立即回调
            weiList.remove(adSense.weight);
            callback.onAdSenseSuccess(adSense, adInfos);
        } else {
            pendingAds.put(adSense, adInfos);
        }
        updateCheckResult(context);
    }

    public synchronized void onAdFail(Context context, AdSense adSense, AdError2 adError) {
        Logger.d(TAG, "fail adSense: " + adSense);

        // Removing the failed weight lets the next-highest weight move to index 0, which can turn
        // an already pending result into the hit.
        weiList.remove(adSense.weight);
        failedAds.add(adError);
        updateCheckResult(context);
    }

    /**
     * 检查排序最前的广告位是否已返回，并更新检查结果
     */
    private synchronized void updateCheckResult(Context context) {
        // Example: weights are [30, 20, 10]. 20 succeeds first and waits, since 30 is on top. When
        // 30 then fails, 20 moves to index 0, its ads become hitAds, and the result is SUCCESS.
        if (!weiList.isEmpty()) {
            Iterator<AdSense> iterator = pendingAds.keySet().iterator();
            while (iterator.hasNext()) {
                AdSense adSense = iterator.next();
                // indexOf finds the first equal weight, so with duplicate weights any sense
                // sharing the top weight counts as the hit.
                if (weiList.indexOf(adSense.weight) == 0) {  // 排序最前的广告位
                    hitAds.addAll(pendingAds.remove(adSense));
                    checkResult = CheckResult.SUCCESS;
                    break;
                }
            }

            // checkResult stays SUCCESS after a hit, so results arriving in later calls that still
            // find weights in weiList are flushed here straight away.
            if (checkResult == CheckResult.SUCCESS) { // 命中后处理其余待输出的广告
                Iterator<Map.Entry<AdSense, List<AdInfo2>>> iterator2 =
                        pendingAds.entrySet().iterator();

                // These entries are cached or copied into normalAds and then removed from pendingAds.
                while (iterator2.hasNext()) {
                    Map.Entry<AdSense, List<AdInfo2>> entry = iterator2.next();
                    AdSense adSense = entry.getKey();
                    List<AdInfo2> adInfos = entry.getValue();
                    if (adSense.needCache()) {
                        // 缓存广告列表
                        ReaperAdCacheUtils.cacheAdList(context, adInfos);
                    } else {
                        normalAds.addAll(adInfos);
                    }
                    iterator2.remove();
                }
            }
        } else { // 数组移除至空，竞价都失败
            // Every weight has been removed, whether by failure or by immediate delivery, so the
            // check ends as FAIL.
            checkResult = CheckResult.FAIL;
        }

        Logger.d(TAG, "check result: " + checkResult.name());
    }

    @Override
    public void release() {
        for (AdSense adSense : adSenses) {
            adSense.release();
        }
        adSenses.clear();
        weiList.clear();
        adSenseIds.clear();
        adSenseKeys.clear();
        pendingAds.clear();
        hitAds.clear();
        normalAds.clear();
        failedAds.clear();
    }

    public List<AdSense> getAdSenses() {
        return adSenses;
    }

    public CheckResult getCheckResult() {
        return checkResult;
    }

    @Override
    public int getBiddingPrice() {
        return getMaxBiddingPrice();
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    /**
     * WAITING lasts until the top-ranked weight has a result or all weights are removed.
     */
    public enum CheckResult {
        SUCCESS, FAIL, WAITING
    }
}
