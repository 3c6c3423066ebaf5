/*
 * Encrypts and decrypts strings with AES in CBC mode under a key held in the static cbcKey field
 * and shared by every instance. Building an instance replaces that key with one made from the
 * device's Android ID and the secret returned by KeyUtils. The constructor must therefore run
 * before encrypt or decrypt can use a key tied to the device. encrypt returns Base64 text that
 * decrypt reverses; decrypt reports any failure as null, while encrypt throws.
 */
package app.crypto;

import android.content.Context;
import android.text.TextUtils;

import app.device.Base642;
import app.device.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCbcCipher {

    /**
     * Static and read at call time, so the most recent constructor call sets the key for every
     * instance.
     */
    public static String cbcKey = "CBC_KEY_PLACEHOLDER";

    /**
     * derive the key from the android id and the secret key
     *
     * @param context context
     */
    public AesCbcCipher(Context context) {

        cbcKey = deriveKey(context);
    }

    public final String deriveKey(Context context) {

        String result;
        String androidSn = DeviceInfo.getAndroidId(context);
        // An ID of 32 or more characters gives only its first 16, so a 40-character ID yields 16
        // characters plus the secret. A shorter or empty ID is used whole, and a null ID becomes
        // the text "null" through string concatenation.
        if (!TextUtils.isEmpty(androidSn) && androidSn.length() >= 32) {
            result = androidSn.substring(0, 16) + KeyUtils.loadSecretKey();
        } else {
            result = DeviceInfo.getAndroidId(context) + KeyUtils.loadSecretKey();
        }
        return result;
    }


    /**
     * 字符串解密
     *
     * @param base64ValueEnc base64加密后的字符串
     * @return 解密后的字符串
     */
    public String decrypt(String base64ValueEnc) {

        try {
            // The key string's UTF-8 bytes are the raw AES key, so Cipher.init accepts it only if
            // it comes to 16, 24 or 32 bytes.
            byte[] bCbcKey = cbcKey.getBytes("utf-8"); // AES密钥 Password used to generate
            // key
            SecretKeySpec skeySpec = new SecretKeySpec(bCbcKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A zero-filled IV one block long (16 bytes for AES); encrypt builds the same IV,
            // which lets values round-trip between the two.
            byte[] ivbyte = new byte[cipher.getBlockSize()];
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivbyte); // CBC模式
            // KEY偏移量
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] decryptByte = Base642.decode(base64ValueEnc); // base64结果
            try {
                byte[] decryptFormat = cipher.doFinal(decryptByte);
                // Decodes with the platform default charset, matching value.getBytes() in encrypt.
                return new String(decryptFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when key setup, Base64 decoding or decryption fails, for example bad padding
        // caused by a wrong key.
        return null;
    }

    /**
     * 字符串加密
     *
     * @param value 要加密的字符串
     * @return base64格式加密后的字符串
     */
    public String encrypt(String value) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] bCbcKey = cbcKey.getBytes("utf-8"); // AES密钥 Password used to generate
        // key
        SecretKeySpec skeySpec = new SecretKeySpec(bCbcKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] ivbyte = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivbyte); // CBC模式
        // KEY偏移量
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        // Unlike decrypt, failures reach the caller as the declared exceptions, and a null value
        // throws NullPointerException here.
        byte[] encrypted = cipher.doFinal(value.getBytes());
        return Base642.encode(encrypted); // base64格式
    }
}
