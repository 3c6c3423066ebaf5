// Stand-in for the MeiShu ad SDK (com.meishu, not served): the media listener type of a recycler-view ad (no member is called).
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {
}
