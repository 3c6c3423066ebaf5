/*
 * Hex conversion between strings and bytes, plus static state shared by the bridge and NfcUtil.
 * The state is the nfcReading flag, apduMode (1 for the read path, 2 for transceive; NfcUtil
 * resets it to 1 on failure) and the last read and write command lists.
 */
package app.device;

import java.util.Locale;

public class HexUtil {

    public static boolean nfcReading = false ;
    public static int apduMode = 1;
    public static String[] readApdus;
    public static String[] writeApdus;

    /**
     * Takes two ASCII hex characters and parses each with Byte.decode. The high value is shifted
     * left four bits and XORed with the low one, so '3' and 'F' give 0x30 ^ 0x0F = 0x3F. A non-hex
     * character throws NumberFormatException.
     */
    public static byte combineNibbles(byte high, byte low) {
        byte ret = 0;
        byte r = (byte) (0xff
                & (new Byte(Byte.decode("0x" + new String(new byte[]{high}))).byteValue() << 4));

        ret = (byte) (r ^ (new Byte(Byte.decode("0x" + new String(new byte[]{low}))).byteValue()));

        return ret;
    }

    /**
     * Upper-case output with each byte padded to two digits, so {0x0A, (byte)0xFF} gives "0AFF".
     */
    public static final String bytesToHex(byte[] b) {
        StringBuffer res = new StringBuffer(b.length);
        int i;
        for (i = 0; i < b.length; i++) {
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() < 2) {
                res.append(0);
            }
            res.append(s.toUpperCase(Locale.getDefault()));
        }
        return res.toString();
    }

    /**
     * Lower-case hex, as MD5 strings are written.
     */
    public static String toHex(byte[] b) {
        return bytesToHex(b).toLowerCase(Locale.ROOT);
    }

    /**
     * Each pair of characters becomes one byte. With an odd length the last character is dropped,
     * so "ABC" gives just {0xAB}.
     */
    public static byte[] hexToBytes(String hex_string) {
        byte[] bytes = new byte[hex_string.length() / 2];
        byte[] string_byte = hex_string.getBytes();
        for(int z = 0; z < hex_string.length() / 2; z++) {
            bytes[z] = combineNibbles(string_byte[(z * 2)] , string_byte[(z * 2) + 1]);
        }
        return bytes;
    }
}
