package com.norrinix.loader.listener;

import java.util.List;

public interface BannerPositionAdListener extends AdListener {
    void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> callBacks);

    void onRenderSuccess(BannerPositionAdCallBack callBack);

    void onRenderFail(BannerPositionAdCallBack callBack, String msg, int code);

    void onAdShow(BannerPositionAdCallBack callBack);

    void onAdClicked(BannerPositionAdCallBack callBack);

    void onDislike(BannerPositionAdCallBack callBack, String option);
}
