// Stand-in for the haorui (MeiShu) ad SDK (not served): data of a loaded ad (its price).
package cn.haorui.sdk.core.loader;

public class AdData {
    private final String ecpm;

    public AdData(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }
}
