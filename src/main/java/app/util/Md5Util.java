/*
 * Hashes a string's bytes, taken in the platform default charset, with MD5 and returns the digest
 * as HexUtil.toHex renders it, or an empty string when MD5 is unavailable.
 */
package app.util;

import androidx.annotation.NonNull;

import app.device.HexUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    @NonNull
    public static String md5(String str){
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
            m.update(str.getBytes());
            byte[] s = m.digest();
            return HexUtil.toHex(s);
        } catch (NoSuchAlgorithmException e) {
            System.out.println("Util.md5()"+e);
            return "";
        }
    }

}
