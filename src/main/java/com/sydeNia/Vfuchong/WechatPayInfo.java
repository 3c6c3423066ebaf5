/*
 * Lets a WeChat payment result reach the web page only when the stored pay-initiator flag equals
 * VFC_PREFIX.
 */
package com.sydeNia.Vfuchong;

import android.app.Activity;
import android.webkit.WebView;

import app.crypto.SecurePreferences;

import app.device.AppConstants;
import app.device.Logger2;

import webview.WebViewHolder;

public class WechatPayInfo {
    private static String TAG = "WechatPayInfo";

    public static Activity act;
    public static WebView webView;

    /**
     * Reads the flag through act, which sendAttach sets. Code 0 becomes 101 and any other code,
     * such as -2, becomes 102, passed to wechatePayBack. Returns true only when the result was
     * forwarded.
     */
    public static boolean getSdkWXPayInitiator(int code){
        String payFlag = SecurePreferences.getInstance(act).getString(AppConstants.PAY_INITIATOR, "");

        Logger2.logDebug(TAG,"pay back flag: "+payFlag);
        boolean isSend = false;
        if(AppConstants.VFC_PREFIX.equals(payFlag)){
            Logger2.logDebug(TAG,"pay back send......");
            int backCode = 101;
            if(code==0){
                backCode = 101;
            }else {
                backCode = 102;
            }
            WebViewHolder.jsMethods.wechatePayBack(backCode);
            isSend = true;
        }
        return isSend;
    }
}
