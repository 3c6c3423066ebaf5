package com.norrinix.loader.listener;

import android.view.View;

import java.util.List;

public interface BannerAdListener extends AdListener {
    void onBannerExpressAdLoaded(List<BannerExpressAdCallBack> callBacks);

    void onRenderSuccess(BannerExpressAdCallBack callBack, View view);

    void onRenderFail(BannerExpressAdCallBack callBack, String msg, int code);

    void onBannerAdShow(BannerExpressAdCallBack callBack);

    void onBannerAdClick(BannerExpressAdCallBack callBack);

    void onDislike(BannerExpressAdCallBack callBack, String option);
}
