// Stand-in for the IQY ad SDK (not served): ad loader; every load hands back placeholder ads on the main looper.
package com.mcto.sspsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IQYNative {
    /** Error code of a load for an empty code id. */
    private static final int NO_AD = 1001;

    private final Context context;

    IQYNative(Context context) {
        this.context = context;
    }

    public interface QYNativeAdListener {
        void onError(int code);

        void onNativeAdLoad(List<IQyNativeAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code);

        void onBannerAdLoad(IQyBanner banner);
    }

    public interface RewardVideoAdListener {
        void onError(int code);

        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code);

        void onTimeout();

        void onSplashAdLoad(IQySplash splash);
    }

    public void loadNativeAd(QyAdSlot slot, QYNativeAdListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.invalid(slot.codeId)) {
                listener.onError(NO_AD);
                return;
            }
            List<IQyNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new IQyNativeAd(context));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadBannerAd(QyAdSlot slot, BannerAdListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.invalid(slot.codeId)) {
                listener.onError(NO_AD);
            } else {
                listener.onBannerAdLoad(new IQyBanner(context));
            }
        });
    }

    public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.invalid(slot.codeId)) {
                listener.onError(NO_AD);
            } else {
                listener.onRewardVideoAdLoad(new IQyRewardVideoAd());
            }
        });
    }

    public void loadSplashAd(QyAdSlot slot, SplashAdListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.invalid(slot.codeId)) {
                listener.onError(NO_AD);
            } else {
                listener.onSplashAdLoad(new IQySplash(context));
            }
        });
    }
}
