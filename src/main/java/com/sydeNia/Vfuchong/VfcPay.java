/*
 * Routes a payment to a strategy: either one passed per call, or a global one that
 * injectPayStrategy sets and DefaultPay fills when absent. All state is static, and getInstance
 * returns one shared object.
 */
package com.sydeNia.Vfuchong;

import android.app.Activity;
import android.util.Log;

public class VfcPay {
    private static final VfcPay vfcPay =new VfcPay();
    /**
     * Once filled with DefaultPay it stays until injectPayStrategy replaces it.
     */
    private static IPayStrategy sPay;

    public static synchronized VfcPay getInstance() {
        return vfcPay;
    }

    /**
     * 全局注入支付策略
     * @param payStrategy 支付策略
     */
    public static void injectPayStrategy(IPayStrategy payStrategy){
        sPay = payStrategy;
    }


    public static void pay(Activity activity,PayInfo payInfo,IPayCallback payCallback) {
        if (sPay == null) {
            //使用默认实现--未实现
            sPay = new DefaultPay();
        }
        pay(activity, payInfo, payCallback, sPay);

    }

    /**
     * @param payInfo 构造支付金额和订单
     * @param payCallback 回调
     * @param payStrategy 选择支付策略
     */
    public static void pay(Activity activity, PayInfo payInfo, IPayCallback payCallback, IPayStrategy payStrategy) {
        // A null activity or strategy is logged and the callback never runs.
        if (activity == null) {
            Log.e("VfcPay", "activity 为空");
            return;
        }
        if (payStrategy != null) {
            payStrategy.pay(activity, payInfo, payCallback);
        } else {
            Log.e("VfcPay", "payStrategy 为空");
        }

    }

}
