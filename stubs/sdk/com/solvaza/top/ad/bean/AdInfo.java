// Stand-in for the BWT ad SDK (com.solvaza.top, not served): a loaded splash ad.
package com.solvaza.top.ad.bean;

public class AdInfo {
    private final String adId;

    public AdInfo(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }
}
