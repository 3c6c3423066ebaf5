package com.norrinix.loader.listener;

import java.util.List;

public interface InteractionExpressAdListener extends AdListener {
    void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> callBacks);

    void onRenderSuccess(InteractionExpressAdCallBack callBack);

    void onRenderFail(InteractionExpressAdCallBack callBack, String msg, int code);

    void onAdShow(InteractionExpressAdCallBack callBack);

    void onAdClicked(InteractionExpressAdCallBack callBack);

    void onAdClosed(InteractionExpressAdCallBack callBack);
}
