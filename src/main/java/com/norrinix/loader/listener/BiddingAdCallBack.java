package com.norrinix.loader.listener;

import android.content.Context;

/**
 * A loaded ad as the host holds it. Sources that take part in price bidding are told whether they
 * won; ads the layer renders itself take neither notification. Download ads also open their app's
 * permission and privacy pages, and a source ad registers its views for the source's own click
 * handling.
 */
public abstract class BiddingAdCallBack extends AdCallBack {
    public void sendWinNotification(int price, int secondPrice) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void onPermissionClick(Context context) {
    }

    public void onPrivacyClick(Context context) {
    }

    public void registerViewForInteraction() {
    }
}
