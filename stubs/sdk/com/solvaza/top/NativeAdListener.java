// Stand-in for the BWT ad SDK (com.solvaza.top, not served): events of a template native ad.
package com.solvaza.top;

import com.solvaza.top.ad.bean.NativeAdInfo;
import com.solvaza.top.exception.AdError;

import java.util.List;

public interface NativeAdListener {
    void onAdReceive(List<NativeAdInfo> list);

    void onAdFailed(AdError adError);

    void onAdClick(NativeAdInfo nativeAdInfo);

    void onAdClick(NativeAdInfo nativeAdInfo, String token);

    void onAdExpose(NativeAdInfo nativeAdInfo);

    void onAdClose(NativeAdInfo nativeAdInfo);

    void onRenderFailed(NativeAdInfo nativeAdInfo, AdError adError);
}
