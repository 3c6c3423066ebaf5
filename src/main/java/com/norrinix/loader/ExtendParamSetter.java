/*
 * Exposes typed getters and setters for a fixed set of ten extension keys, keeping a static copy
 * of each value in front of ExtendParamCache. flagSet records which keys have been set in this
 * process. Until a key is set, its getter asks ExtendParamCache on every call. Once set, the
 * getter returns the static field without consulting the cache. Setters log, mark the key, update
 * the field and pass the value to ExtendParamCache.saveExtendParam, while setFirstActivateTime
 * takes milliseconds and stores whole seconds as text.
 */
package com.norrinix.loader;

import com.norrinix.Logger;
import com.norrinix.TimeFormatter;

import java.util.HashSet;
import java.util.Set;

public class ExtendParamSetter {

    public static final String TAG = "ExtendParamSetter";

    public static final String KEY_EXT1 = "ext1";
    public static final String KEY_EXT2 = "ext2";
    public static final String KEY_EXT3 = "ext3";
    public static final String KEY_EXT4 = "ext4";
    public static final String KEY_EXT5 = "ext5";
    public static final String KEY_EXT6 = "ext6";
    public static final String KEY_EXT7 = "ext7";
    public static final String KEY_EXT8 = "ext8";
    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_FIRST_ACTIVATE_TIME = "firstActivateTime";

    /**
     * ExtendParamCache.loadExtendParams preloads only the keys in this array, so a new key must be
     * added here to be preloaded from storage.
     */
    public static final String[] EXTEND_KEYS = {KEY_EXT1, KEY_EXT2, KEY_EXT3, KEY_EXT4,
            KEY_EXT5, KEY_EXT6, KEY_EXT7, KEY_EXT8, KEY_CHANNEL_ID, KEY_FIRST_ACTIVATE_TIME};

    /**
     * Plain HashSet with no synchronization. Membership of a key means its static field is taken
     * as the current value.
     */
    public static final Set<String> flagSet = new HashSet<>();
    /**
     * Each field starts as "" and is replaced either by a getter's cache lookup or by the matching
     * setter.
     */
    public static String channelId = "";
    public static String firstActivateTime = "";
    public static String ext1 = "";
    public static String ext2 = "";
    public static String ext3 = "";
    public static String ext4 = "";
    public static String ext5 = "";
    public static String ext6 = "";
    public static String ext7 = "";
    public static String ext8 = "";

    /**
     * Every getter follows this pattern. Before the matching setter has run, each call delegates
     * to ExtendParamCache.getExtendParam, which yields "" if there is no Context yet or nothing is
     * stored.
     */
    public static String getChannelId() {
        if (!flagSet.contains(KEY_CHANNEL_ID)) {
            channelId = ExtendParamCache.getExtendParam(KEY_CHANNEL_ID);
        }
        return channelId;
    }

    public static String getExt1() {
        if (!flagSet.contains(KEY_EXT1)) {
            ext1 = ExtendParamCache.getExtendParam(KEY_EXT1);
        }
        return ext1;
    }

    public static String getExt2() {
        if (!flagSet.contains(KEY_EXT2)) {
            ext2 = ExtendParamCache.getExtendParam(KEY_EXT2);
        }
        return ext2;
    }

    public static String getExt3() {
        if (!flagSet.contains(KEY_EXT3)) {
            ext3 = ExtendParamCache.getExtendParam(KEY_EXT3);
        }
        return ext3;
    }

    public static String getExt4() {
        if (!flagSet.contains(KEY_EXT4)) {
            ext4 = ExtendParamCache.getExtendParam(KEY_EXT4);
        }
        return ext4;
    }

    public static String getExt5() {
        if (!flagSet.contains(KEY_EXT5)) {
            ext5 = ExtendParamCache.getExtendParam(KEY_EXT5);
        }
        return ext5;
    }

    public static String getExt6() {
        if (!flagSet.contains(KEY_EXT6)) {
            ext6 = ExtendParamCache.getExtendParam(KEY_EXT6);
        }
        return ext6;
    }

    public static String getExt7() {
        if (!flagSet.contains(KEY_EXT7)) {
            ext7 = ExtendParamCache.getExtendParam(KEY_EXT7);
        }
        return ext7;
    }

    public static String getExt8() {
        if (!flagSet.contains(KEY_EXT8)) {
            ext8 = ExtendParamCache.getExtendParam(KEY_EXT8);
        }
        return ext8;
    }

    public static String getFirstActivateTime() {
        if (!flagSet.contains(KEY_FIRST_ACTIVATE_TIME)) {
            firstActivateTime = ExtendParamCache.getExtendParam(KEY_FIRST_ACTIVATE_TIME);
        }
        return firstActivateTime;
    }

    /**
     * Accepts Object so setFirstActivateTime can log its long argument. A null value is logged as
     * null rather than inside brackets.
     */
    public static void logExtValue(String key, Object value) {
        if (value == null) {
            Logger.d(TAG, key + ". value is null");
        } else {
            Logger.d(TAG, key + ". value: [" + value + "]");
        }

    }

    /**
     * Every string setter follows this pattern. The field keeps the argument exactly, including
     * null, while the cache normalizes null to "". So after setChannelId(null), getChannelId
     * returns null while the persisted value is "".
     */
    public static void setChannelId(String channelId) {
        logExtValue("setChannelId", channelId);
        flagSet.add(KEY_CHANNEL_ID);
        ExtendParamSetter.channelId = channelId;
        ExtendParamCache.saveExtendParam(KEY_CHANNEL_ID, channelId);
    }

    public static void setExt1(String ext1) {
        logExtValue("setExt1", ext1);
        flagSet.add(KEY_EXT1);
        ExtendParamSetter.ext1 = ext1;
        ExtendParamCache.saveExtendParam(KEY_EXT1, ext1);
    }

    public static void setExt2(String ext2) {
        logExtValue("setExt2", ext2);
        flagSet.add(KEY_EXT2);
        ExtendParamSetter.ext2 = ext2;
        ExtendParamCache.saveExtendParam(KEY_EXT2, ext2);
    }

    public static void setExt3(String ext3) {
        logExtValue("setExt3", ext3);
        flagSet.add(KEY_EXT3);
        ExtendParamSetter.ext3 = ext3;
        ExtendParamCache.saveExtendParam(KEY_EXT3, ext3);
    }

    public static void setExt4(String ext4) {
        logExtValue("setExt4", ext4);
        flagSet.add(KEY_EXT4);
        ExtendParamSetter.ext4 = ext4;
        ExtendParamCache.saveExtendParam(KEY_EXT4, ext4);
    }

    public static void setExt5(String ext5) {
        logExtValue("setExt5", ext5);
        flagSet.add(KEY_EXT5);
        ExtendParamSetter.ext5 = ext5;
        ExtendParamCache.saveExtendParam(KEY_EXT5, ext5);
    }

    public static void setExt6(String ext6) {
        logExtValue("setExt6", ext6);
        flagSet.add(KEY_EXT6);
        ExtendParamSetter.ext6 = ext6;
        ExtendParamCache.saveExtendParam(KEY_EXT6, ext6);
    }

    public static void setExt7(String ext7) {
        logExtValue("setExt7", ext7);
        flagSet.add(KEY_EXT7);
        ExtendParamSetter.ext7 = ext7;
        ExtendParamCache.saveExtendParam(KEY_EXT7, ext7);
    }

    public static void setExt8(String ext8) {
        logExtValue("setExt8", ext8);
        flagSet.add(KEY_EXT8);
        ExtendParamSetter.ext8 = ext8;
        ExtendParamCache.saveExtendParam(KEY_EXT8, ext8);
    }

    /**
     * The key is marked as set even when time is negative. In that case nothing is stored, and the
     * getter keeps returning the previous field value, initially "".
     */
    public static void setFirstActivateTime(long time) {
        logExtValue("setFirstActivateTime", time);
        flagSet.add(KEY_FIRST_ACTIVATE_TIME);
        if (time >= 0) {
            // 以秒为单位保存
            Logger.d(TAG, "setFirstActivateTime. time: " + TimeFormatter.format(time));
            // Integer division truncates. For example, 1234567 ms becomes "1234".
            firstActivateTime = String.valueOf(time / 1000);
            ExtendParamCache.saveExtendParam(KEY_FIRST_ACTIVATE_TIME, firstActivateTime);
        }
    }
}
