/*
 * Decrypts Base64 text with AES in CFB mode under a key held in a static field. The field can be
 * replaced through setCfbKey and is shared by every instance. Failures are reported by returning
 * null instead of throwing.
 */
package app.crypto;

import android.text.TextUtils;

import app.device.Base642;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对秘钥加密解密， 用CFB
 */
public class AesCfbCipher {

    /**
     * Static, so calling setCfbKey on any instance changes the key for all of them.
     */
    public static String cfbKey = "CFB_KEY_PLACEHOLDER";


    /**
     * 字符串解密
     *
     * @param base64ValueEnc base64加密后的字符串
     * @return 解密后的字符串
     */
    public String decryptCfb(String base64ValueEnc) {

        try {
            // Null or empty input is returned as it is, without any attempt to decrypt.
            if (TextUtils.isEmpty(base64ValueEnc)) {
                return base64ValueEnc;
            }
            byte[] bCfbKey = cfbKey.getBytes("utf-8"); // AES密钥 Password used to generate
            // key
            SecretKeySpec skeySpec = new SecretKeySpec(bCfbKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CFB/PKCS5Padding");
            byte[] ivbyte = new byte[cipher.getBlockSize()];
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivbyte); // CFB模式
            // KEY偏移量
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] decryptByte = Base642.decode(base64ValueEnc); // base64结果
            try {
                byte[] decryptFormat = cipher.doFinal(decryptByte);
                return new String(decryptFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure ends here as null, including key setup, Base64 decoding and decryption
        // errors.
        return null;
    }

    public void setCfbKey(String cfbKey) {

        AesCfbCipher.cfbKey = cfbKey;
    }
}
