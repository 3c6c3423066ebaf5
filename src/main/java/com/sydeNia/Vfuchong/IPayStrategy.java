/*
 * Pluggable payment action that VfcPay delegates to; results go to the given callback.
 */
package com.sydeNia.Vfuchong;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public interface IPayStrategy {
    void pay(Activity activity,PayInfo payInfo,IPayCallback payCallback);
}
