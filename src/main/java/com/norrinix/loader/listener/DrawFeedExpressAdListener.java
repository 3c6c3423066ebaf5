package com.norrinix.loader.listener;

import java.util.List;

public interface DrawFeedExpressAdListener extends AdListener {
    void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> callBacks);

    void onRenderSuccess(DrawFeedExpressAdCallBack callBack);

    void onRenderFail(DrawFeedExpressAdCallBack callBack, String msg, int code);

    void onAdShow(DrawFeedExpressAdCallBack callBack);

    void onAdClicked(DrawFeedExpressAdCallBack callBack);
}
