/*
 * Mutable payment request built from page data, handed to a strategy and returned through
 * IPayCallback; setters return this so calls chain.
 */
package com.sydeNia.Vfuchong;

import java.util.Map;

public class PayInfo {
    private String cardNo;
    /**
     * Taken unchanged from txmamt in getPayInfo.
     */
    private int payAmount;
    private String orderId;

    /**
     * getPayInfo leaves it null; it stays null until setExtraInfo is called.
     */
    private Map<String,String> extraInfo;

    public PayInfo() {
    }

    public String getCardNo() {
        return cardNo;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public PayInfo setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public PayInfo setExtraInfo(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public PayInfo setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public PayInfo setPayAmount(int payAmount) {
        this.payAmount = payAmount;
        return this;
    }
}
