// Stand-in for the velrilio mediation SDK (not served): a bid price reported by a custom adapter.
package com.velrilio.sdk.models;

public class BidPrice {
    private final String price;

    public BidPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
