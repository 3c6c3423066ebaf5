/*
 * Holds an interstitial ad object and a View together as public mutable fields with plain getters
 * and setters; nothing here checks for null or ties the two values to each other.
 */
package ad;

import android.view.View;

import com.velrilio.sdk.interstitial.WMInterstitialAd;

public class InterstitialAdHolder {

    public WMInterstitialAd interstitialAd;
    public View flowInterView;

    public WMInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public View getFlowInterView() {
        return flowInterView;
    }

    public void setInterstitialAd(WMInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void setFlowInterView(View flowInterView) {
        this.flowInterView = flowInterView;
    }
}
