package com.norrinix.loader.listener;

/**
 * A loaded ad of a source that takes part in price bidding: the core tells it whether it won.
 */
public abstract class BiddingAdCallBack extends AdCallBack {
    public abstract void sendWinNotification(int price, int secondPrice);

    public abstract void sendLossNotification(int price, int reason, String adnId);
}
