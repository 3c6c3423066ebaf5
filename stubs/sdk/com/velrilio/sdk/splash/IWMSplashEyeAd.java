// Stand-in for the velrilio mediation SDK (not served): the splash "eye" (small window after close) ad handle.
package com.velrilio.sdk.splash;

public interface IWMSplashEyeAd {
    void destroy();
}
