package com.norrinix.loader.listener;

import java.util.List;

public interface StreamAdListener extends AdListener {
    void onStreamAdLoaded(List<StreamAdCallBack> callBacks);

    void onRenderSuccess(StreamAdCallBack callBack);

    void onRenderFail(StreamAdCallBack callBack, String msg, int code);

    void onAdShow(StreamAdCallBack callBack);

    void onAdClicked(StreamAdCallBack callBack);
}
