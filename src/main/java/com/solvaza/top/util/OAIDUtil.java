/*
 * Keeps the OAID in a static field that only the callback given to d.c fills, and only with a
 * non-empty result. getOaid calls startGet whenever the field is empty and returns its current
 * value, so a call made before a result is stored returns an empty string.
 */
package com.solvaza.top.util;

import android.content.Context;
import android.text.TextUtils;

import w5.b_2;
import w5.d;

public class OAIDUtil {
    private static String TAG = "OAIDUtil";
    private static String oaid = "";

    public static String getOaid(Context context) {
        if (TextUtils.isEmpty(oaid)) {
            startGet(context);
        }
        return oaid;
    }

    private static void startGet(Context context) {
        d.c(context, new b_2() {

            @Override
            public void a(Exception e) {
                ALog.d(TAG, "onOAIDGetError " + e.getMessage());
            }

            @Override
            public void b(String oaidRet) {
                //处理返回结果
                if (!TextUtils.isEmpty(oaidRet)) {
                    oaid = oaidRet;
                }
                ALog.d(TAG, "onOAIDGetComplete " + oaidRet);
            }
        });
    }
}
