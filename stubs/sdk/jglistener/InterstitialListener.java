// Stand-in for the Jg ad SDK (not served): interstitial callbacks.
package jglistener;

import jgadinfo.JgInterstitialAdInfo;
import jgerror.JgError;

public interface InterstitialListener {
    void onAdReceive(JgInterstitialAdInfo info);

    void onAdExpose(JgInterstitialAdInfo info);

    void onAdClick(JgInterstitialAdInfo info);

    void onAdClose(JgInterstitialAdInfo info);

    void onAdFailed(JgError error);

    void onVideoStart(JgInterstitialAdInfo info);

    void onVideoPause(JgInterstitialAdInfo info);

    void onVideoFinish(JgInterstitialAdInfo info);

    void onVideoError(JgInterstitialAdInfo info);
}
