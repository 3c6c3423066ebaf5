package com.sydeNia.Vfuchong;

import android.app.Activity;

import app.device.Logger2;

/** Result codes of the recharge screen, for the activity that hosts it. */
public class RechargeCallBack {
    public final Activity activity;

    public RechargeCallBack(Activity activity) {
        this.activity = activity;
    }

    public void onCode(int code) {
        Logger2.logInfo("RechargeCallBack", "code=" + code);
    }
}
