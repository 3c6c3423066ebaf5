/*
 * Base state shared by ad callbacks: the ad info whose construction time drives expiry, a
 * caller-supplied tag, and callback and discard flags that subclasses poll. Subclasses supply
 * their own no-argument validity check and may build it on the minute-based check here.
 */
package com.norrinix.loader.listener;

import com.norrinix.AdInfo2;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.Logger;

/**
 * 所有回调类继承此抽象实现类
 * 用于获取统一参数，比如uuid
 *
 */
public abstract class AdCallBack {
    public static final String TAG = "AdCallBack";
    public AdInfoBase mAdInfo;
    /**
     * 广告开发者自定义用于回调数据传递
     */
    public Object mTag;
    /**
     * 是否已回调
     */
    public boolean mIsCallback;
    /**
     * 是否已丢弃
     */
    public boolean mIsDiscard;
    /**
     * Values in minutes when passed to isAdValidity(int).
     */
    public static final int EXPIRE_TIME_45 = 45;
    public static final int EXPIRE_TIME_60 = 60;
    public static final int EXPIRE_TIME_180 = 180;

    public AdCallBack() {

    }

    /**
     * 广告是否有效
     * @return 广告是否有效
     */
    public boolean isAdValidity(int expiryTime) {

        // expiryTime is in minutes, so 45 becomes 45 * 60 * 1000 = 2,700,000 ms and the ad stays
        // valid while less time than that has passed since construction; a null mAdInfo counts as
        // invalid.
        if (mAdInfo != null && (System.currentTimeMillis() - mAdInfo.getConstructTime()) < expiryTime * 60 * 1000){
            return true;
        }
        return false;
    }

    public abstract boolean isAdValidity();

    /**
     * Polling loops in subclasses read mIsCallback to decide when to notify their listener.
     */
    public void setCallbacked() {
        mIsCallback = true;
        Logger.d(TAG, "setCallbacked. " + getAdInfo());
    }

    public void setDiscard() {
        mIsDiscard = true;
        Logger.d(TAG, "mIsDiscard. " + getAdInfo());
    }

    public void registerAdInfo(AdInfo2 adInfo) {
        adInfo.addAdCallBack(this);
    }

    public void setAdInfo(AdInfoBase adInfo) {
        this.mAdInfo = adInfo;
    }

    public AdInfoBase getAdInfo() {
        return mAdInfo;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * Throws NullPointerException if no ad info has been set.
     */
    public String getUUID() {
        return mAdInfo.getUuid();
    }
}
