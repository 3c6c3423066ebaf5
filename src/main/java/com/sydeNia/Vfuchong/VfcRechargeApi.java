/*
 * Recharge module API: payment-strategy registration, and main-activity setup from a JsonObject
 * that returns an int.
 */
package com.sydeNia.Vfuchong;

import android.content.Context;

import com.google.gson.JsonObject;

public interface VfcRechargeApi{

    /**
     * 注册支付策略,
     * 可不实现，会进入默认支付策略
     */
    void registerPay(Context context, IPayStrategy payStrategy);
    int initMainAct(Context mainActivityContext,   JsonObject jsonObject);
}
