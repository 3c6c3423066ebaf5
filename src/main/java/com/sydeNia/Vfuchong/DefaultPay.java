/*
 * Shows a short toast, then reports failure with code "404" and a message if a callback was given.
 */
package com.sydeNia.Vfuchong;

import android.app.Activity;
import android.widget.Toast;

/**
 * 默认支付方式，当未注入支付方法时，进入此方式提示支付未实现
 */
public class DefaultPay implements IPayStrategy {


    @Override
    public void pay(Activity activity, PayInfo payInfo,IPayCallback payCallback) {
        Toast.makeText(activity, "支付功能未实现", Toast.LENGTH_SHORT).show();
        if (payCallback!=null)
        payCallback.failed(payInfo,"404","DefaultPay支付策略未实现具体功能");
    }
}
