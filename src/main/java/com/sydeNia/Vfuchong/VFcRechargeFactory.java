/*
 * Supplies the VfcRechargeApi implementation by returning RechargeApiImpl's instance for the given
 * context.
 */
package com.sydeNia.Vfuchong;

import android.content.Context;

import app.device.RechargeApiImpl;

public class VFcRechargeFactory {
    public static VfcRechargeApi createVfuchong(Context context){
        VfcRechargeApi vfuchong= RechargeApiImpl.getInstance(context);
        return vfuchong;
    }

}
