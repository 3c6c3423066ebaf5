package app.security;

import android.text.TextUtils;

import java.security.MessageDigest;

import app.crypto.KeyUtils;
import app.device.AppConstants;
import app.device.HexUtil;

/**
 * Signs the bridge's replies and checks the page's requests: MD5 of data + key, lower-case hex.
 * The key is the one KeyUtils recovers; where that yields nothing, the SIGNATURE_TOKEN setting.
 */
public class SignUtil {

    public static String sign(String data) {
        try {
            String key = KeyUtils.loadSecretKey();
            if (TextUtils.isEmpty(key)) {
                key = AppConstants.SIGNATURE_TOKEN;
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return HexUtil.toHex(md5.digest((data + key).getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean verify(String signcode, String data) {
        return !TextUtils.isEmpty(signcode) && data != null && signcode.equalsIgnoreCase(sign(data));
    }
}
