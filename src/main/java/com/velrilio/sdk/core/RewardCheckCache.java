/*
 * A process-wide map from load id to its RewardCheckItem; the holder class creates the single
 * instance on the first getInstance call.
 */
package com.velrilio.sdk.core;

import android.text.TextUtils;

import java.util.HashMap;

class RewardCheckCache {
    private HashMap<String, RewardCheckItem> items = new HashMap<>();

    public static class Holder{
        static RewardCheckCache INSTANCE = new RewardCheckCache();

        private Holder() {
        }
    }

    public static RewardCheckCache getInstance(){
        return Holder.INSTANCE;
    }

    private RewardCheckCache() {

    }

    public void put(String load_id, RewardCheckItem rewardCheckItem) {
        items.put(load_id, rewardCheckItem);
    }

    public RewardCheckItem get(String loadId) {
        // A null or empty id gives null without a lookup; put and remove accept any key, null
        // included.
        if (TextUtils.isEmpty(loadId)) {
            return null;
        }
        return items.get(loadId);
    }

    public void remove(String loadId) {
        items.remove(loadId);
    }

}
