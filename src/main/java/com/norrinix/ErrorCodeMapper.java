package com.norrinix;

/**
 * Readable text for the error codes the layer gives failed requests.
 */
public class ErrorCodeMapper {
    public static String getErrorMessage(String sdkName, String code) {
        String text;
        switch (code == null ? "" : code) {
            case "0":
                text = "exception while requesting";
                break;
            case "1":
                text = "request timed out";
                break;
            case "2":
                text = "ad type not supported by the source";
                break;
            case "100":
                text = "activity released before the request";
                break;
            case "101":
                text = "ad arrived after the timeout";
                break;
            case "201":
                text = "request succeeded without ads";
                break;
            default:
                text = "source error";
                break;
        }
        return sdkName + " [" + code + "] " + text;
    }
}
