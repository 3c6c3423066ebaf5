package com.norrinix.loader.listener;

import java.util.List;

public interface NativeDrawFeedAdListener extends AdListener {
    void onDrawFeedExpressAdLoaded(List<NativeDrawFeedAdCallBack> callBacks);

    void onAdShow(NativeDrawFeedAdCallBack nativeAd);

    void onAdClicked(NativeDrawFeedAdCallBack nativeAd);

    void onAdCreativeClick(NativeDrawFeedAdCallBack nativeAd);
}
