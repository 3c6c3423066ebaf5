/*
 * Caches string-valued extension parameters in memory and persists them through SharedPrefsHelper.
 * Writes made before init supplies a Context are queued in needSaveProperties. A background thread
 * then polls every 100 ms until the Context appears and flushes the queue through
 * saveExtendParams2SP on DelayedExecutor. Reads check extendParamMap first and fall back to stored
 * preferences, caching what they find. When a stored value changes, updateConfig schedules one
 * ConfigRefresher.refresh on the main looper 10 seconds later, and further changes push that
 * refresh back.
 */
package com.norrinix.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.norrinix.ConfigRefresher;
import com.norrinix.DelayedExecutor;
import com.norrinix.Logger;
import com.norrinix.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExtendParamCache {

    public static final String TAG = "ExtendParamCache";

    /**
     * Marked volatile so the polling loop in checkContextThread, which runs without the class
     * lock, sees the Context that init writes from another thread. It stays null until init runs.
     */
    public static volatile Context mContext;

    /**
     * Holds writes that arrived while mContext was null, kept in arrival order. A later write for
     * the same key replaces the earlier queued value.
     */
    public static LinkedHashMap<String, String> needSaveProperties = new LinkedHashMap<>();
    /**
     * In-memory view of persisted values. It can also hold "" for keys that getExtendParam looked
     * up and found nothing stored.
     */
    public static LinkedHashMap<String, String> extendParamMap = new LinkedHashMap<>();
    /**
     * Ensures checkContextThread.start() is called at most once. It is only read and written
     * inside the synchronized saveExtendParam.
     */
    public static boolean threadStarted = false;
    public static Thread checkContextThread = new Thread() {
        @Override
        public void run() {
            Logger.d(TAG, "start run checkContextThread.");
            // The loop holds no lock, so init can set the Context while this thread sleeps.
            while (mContext == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The flush is handed to DelayedExecutor rather than run on this polling thread.
            DelayedExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "start save extend params to SP.");
                    saveExtendParams2SP();
                    Logger.d(TAG, "end save extend params to SP.");
                }
            });
        }
    };

    public static final int EVENT_UPDATE_CONFIG = 1;
    /**
     * Bound to the main looper, so the refresh runs on the main thread whichever thread called
     * updateConfig.
     */
    public static Handler updateConfigHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EVENT_UPDATE_CONFIG) {
                Logger.d(TAG, "updateConfig force.");
                ConfigRefresher.refresh();
            }
        }
    };

    /**
     * Returns "" while there is no Context. On a cache miss it reads with default "" and caches
     * that result even when empty, so later reads of a missing key do not touch storage again.
     */
    public synchronized static String getExtendParam(String key) {
        if (mContext != null) {
            String value;
            if (extendParamMap.containsKey(key)) {
                value = extendParamMap.get(key);
            } else {
                value = SharedPrefsHelper.getString(mContext, key, "");
                Logger.d(TAG, "load extend param from SP. key: " + key + ", value: " + value);
                extendParamMap.put(key, value);
            }
            return value;
        }
        return "";
    }

    /**
     * The Context is stored at once, so later saveExtendParam calls write through instead of
     * queuing. Only the preload is deferred.
     */
    public synchronized static void init(Context context) {
        mContext = context;
        DelayedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                loadExtendParams();
            }
        });
    }

    /**
     * Only preloads EXTEND_KEYS entries not already cached, so values written while this task was
     * queued are not overwritten. The null default tells absent keys apart, and those are left out
     * of the map rather than cached as "".
     */
    public synchronized static void loadExtendParams() {
        Logger.d(TAG, "loadExtendParams. start");
        for (String key : ExtendParamSetter.EXTEND_KEYS) {
            if (!extendParamMap.containsKey(key)) {
                String value = SharedPrefsHelper.getString(mContext, key, null);
                if (value != null) {
                    Logger.d(TAG, "loadExtendParams. key: " + key + ", value: " + value);
                    extendParamMap.put(key, value);
                }
            }
        }
        Logger.d(TAG, "loadExtendParams. end");
    }

    /**
     * A null value is stored as "". Without a Context the write is queued and the poller started.
     * With a Context, a refresh is scheduled only when the key is already cached with a different
     * value. For example, with ext1 cached as "a", saving "a" schedules nothing and saving "b"
     * schedules a refresh. A first write to an uncached key schedules none.
     */
    public synchronized static void saveExtendParam(String key, String value) {
        if (value == null) {
            value = "";
        }
        if (mContext == null) {
            Logger.d(TAG, "saveExtendParam. mContext == null, cached. key: " + key + ", value: " + value);
            needSaveProperties.put(key, value);
            if (!threadStarted) {
                threadStarted = true;
                checkContextThread.start();
            }
        } else {
            String oldValue;
            if (extendParamMap.containsKey(key)) {
                oldValue = extendParamMap.get(key);
                Logger.d(TAG, "saveExtendParam. key: " + key +
                        ", new value: " + value + ", old value: " + oldValue);
                if (!TextUtils.equals(value, oldValue)) {
                    updateConfig();
                }
            } else {
                Logger.d(TAG, "saveExtendParam. key: " + key + ", value: " + value);
            }
            // Drops any older queued value so a later flush cannot overwrite this newer one.
            needSaveProperties.remove(key);
            extendParamMap.put(key, value);
            SharedPrefsHelper.putString(mContext, key, value);
        }
    }

    /**
     * Flushes the whole queue in one putAll. A refresh is needed if any queued key is new to the
     * cache or differs from it. For example, a queue of {ext1:"x", ext2:"y"} against a cache of
     * {ext1:"x"} triggers a refresh because ext2 is new.
     */
    public synchronized static void saveExtendParams2SP() {
        if (mContext != null && !needSaveProperties.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = needSaveProperties.entrySet().iterator();
            Map<String, Object> toSaveProperties = new HashMap<>();
            boolean shouldUpdateConfig = false;
            String key;
            String value;

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                key = entry.getKey();
                value = entry.getValue();
                toSaveProperties.put(key, value);
                if (extendParamMap.containsKey(key)) {
                    String oldValue = extendParamMap.get(key);
                    Logger.d(TAG, "saveExtendParams2SP. key: " + key +
                            ", new value: " + value + ", old value: " + oldValue);
                    if (!TextUtils.equals(value, oldValue)) {
                        shouldUpdateConfig = true;
                    }
                } else {
                    Logger.d(TAG, "saveExtendParams2SP. key: " + key + ", value: " + value);
                    shouldUpdateConfig = true;
                }
            }

            // The cache is updated and the queue emptied before the write to preferences. Both
            // happen under the class lock, so no concurrent save sees a half-flushed state.
            extendParamMap.putAll(needSaveProperties);
            needSaveProperties.clear();

            SharedPrefsHelper.putAll(mContext, toSaveProperties);

            Logger.d(TAG, "saveExtendParams2SP. shouldUpdateConfig: " + shouldUpdateConfig);

            if (shouldUpdateConfig) {
                updateConfig();
            }
        }
    }

    /**
     * Not synchronized and touches no shared maps. Removing the pending message first makes calls
     * within 10 s collapse into a single refresh, which fires 10 s after the last call.
     */
    public static void updateConfig() {
        Logger.d(TAG, "updateConfig send update config message delay 10s");
        // 10s内再次调用则重新计时
        updateConfigHandler.removeMessages(EVENT_UPDATE_CONFIG);
        updateConfigHandler.sendEmptyMessageDelayed(EVENT_UPDATE_CONFIG, 10 * 1000);
    }
}
