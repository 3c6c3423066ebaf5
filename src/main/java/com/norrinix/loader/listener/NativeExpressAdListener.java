package com.norrinix.loader.listener;

import java.util.List;

public interface NativeExpressAdListener extends AdListener {
    void onNativeExpressAdLoaded(List<NativeExpressAdCallBack> callBacks);

    void onRenderSuccess(NativeExpressAdCallBack callBack);

    void onRenderFail(NativeExpressAdCallBack callBack, String msg, int code);

    void onAdShow(NativeExpressAdCallBack callBack);

    void onAdClicked(NativeExpressAdCallBack callBack);

    void onDislike(NativeExpressAdCallBack callBack, String option);
}
