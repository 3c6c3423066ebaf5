/*
 * Turns bytes into text and builds MD5 hex digests: md5 hashes the string's default-charset bytes,
 * and bytesToString renders each byte as two lowercase hex digits through byteToArrayString.
 */
package app.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
    public static final String[] strDigits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * A negative byte is shifted by 256 to its unsigned value, so -1 becomes 255, written "ff",
     * and 10 becomes "0a".
     */
    public static String byteToArrayString(byte bByte) {
        int iRet = bByte;
        if (iRet < 0) {
            iRet += 256;
        }
        int iD1 = iRet / 16;
        return strDigits[iD1] + strDigits[iRet % 16];
    }

    /**
     * Also prints the signed value to standard output.
     */
    public static String byteToString(byte bByte) {
        int iRet = bByte;
        System.out.println("iRet1=" + iRet);
        return String.valueOf(iRet < 0 ? iRet + 256 : iRet);
    }

    public static String bytesToString(byte[] bByte) {
        StringBuilder sBuffer = new StringBuilder();
        for (byte byteToArrayString : bByte) {
            sBuffer.append(byteToArrayString(byteToArrayString));
        }
        return sBuffer.toString();
    }

    /**
     * If MD5 is unavailable, the input string is returned unchanged.
     */
    public static String md5(String s) {
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            byte[] btInput = s.getBytes();
            s = bytesToString(mdInst.digest(btInput));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }
}
