/*
 * Receives a payment strategy's result: success with a pay type, failure with a code and nullable
 * message, or cancellation.
 */
package com.sydeNia.Vfuchong;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public interface IPayCallback {
    void success(PayInfo payInfo,String payType);
    void failed(PayInfo payInfo,String failCode,@Nullable String failMsg);
    void cancel(PayInfo payInfo);
}
