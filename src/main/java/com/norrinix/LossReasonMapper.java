package com.norrinix;

/**
 * Turns the layer's reason for a lost ad into the code a source's loss notification takes.
 */
public class LossReasonMapper {
    /** Another ad bid a higher price. */
    public static final int REASON_LOW_PRICE = 1;
    /** The ad arrived after the request had timed out. */
    public static final int REASON_TIMEOUT = 101;

    public static final int CODE_LOW_PRICE = 1;
    public static final int CODE_TIMEOUT = 2;
    public static final int CODE_OTHER = 3;

    public static int map(String sdkName, int reason) {
        switch (reason) {
            case REASON_LOW_PRICE:
                return CODE_LOW_PRICE;
            case REASON_TIMEOUT:
                return CODE_TIMEOUT;
            default:
                return CODE_OTHER;
        }
    }
}
