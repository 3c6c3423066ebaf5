// Stand-in for the haorui (MeiShu) ad SDK (not served): click callback of a shown ad.
package cn.haorui.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();
}
