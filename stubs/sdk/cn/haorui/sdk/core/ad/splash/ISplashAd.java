// Stand-in for the haorui (MeiShu) ad SDK (not served): a loaded splash ad.
package cn.haorui.sdk.core.ad.splash;

import android.view.ViewGroup;

import cn.haorui.sdk.core.loader.AdData;
import cn.haorui.sdk.core.loader.InteractionListener;

public interface ISplashAd {
    AdData getData();

    void setInteractionListener(InteractionListener listener);

    void showAd(ViewGroup container);
}
