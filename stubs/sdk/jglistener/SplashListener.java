// Stand-in for the Jg ad SDK (not served): splash callbacks.
package jglistener;

import jgadinfo.JgSplashAdInfo;
import jgerror.JgError;

public interface SplashListener {
    void onAdReceive(JgSplashAdInfo info);

    void onAdExpose(JgSplashAdInfo info);

    void onAdClick(JgSplashAdInfo info);

    void onAdSkip(JgSplashAdInfo info);

    void onAdClose(JgSplashAdInfo info);

    void onAdTick(long millisUntilFinished);

    void onAdFailed(JgError error);
}
