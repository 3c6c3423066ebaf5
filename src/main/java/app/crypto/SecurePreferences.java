/*
 * Stores strings and booleans in a private SharedPreferences file with the values encrypted by
 * AesCbcCipher. Each write commits at once. All state sits in static fields that every constructor
 * call overwrites, so the last instance built decides the file handle, editor and cipher that all
 * instances use. Reads fall back to the caller's default when the file is missing, and decryption
 * failures are absorbed instead of thrown.
 */
package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 安全的SharedPreferences
 */
public class SecurePreferences {

    /**
     * Set on the first getInstance call; constructing the class directly still replaces the other
     * static fields.
     */
    public static SecurePreferences instance;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static Context context;
    /**
     * Stays null if AesCbcCipher's constructor throws; putString creates it then, but the other
     * methods do not.
     */
    public static AesCbcCipher cipher;

    public SecurePreferences(Context context) {

        SecurePreferences.context = context;
        prefs = context.getSharedPreferences("vfuchong_HceSdk", Context.MODE_PRIVATE);
        editor = prefs.edit();

        try {
            cipher = new AesCbcCipher(SecurePreferences.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SecurePreferences getInstance(Context context) {

        if (instance == null) {
            // Only the first call's context is used; later contexts are ignored.
            instance = new SecurePreferences(context);
        }

        return instance;
    }

    public String getString(String key, String defValue) {

        String result = defValue;
        if (prefs == null) {
            return result;
        }

        // An absent key returns defValue itself, and an empty stored string skips decryption and
        // leaves result at defValue.
        String getResult = prefs.getString(key, result);
        if (!TextUtils.isEmpty(getResult)) {
            try {
                // A value that fails to decrypt gives null, because decrypt returns null instead
                // of throwing; a null cipher throws here and leaves defValue.
                result = cipher.decrypt(getResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * get enc boolean
     *
     * @param key      key
     * @param defValue default value
     * @return boolean value
     */
    public boolean getBoolean(String key, boolean defValue) {

        boolean result = defValue;
        if (prefs == null) {
            return result;
        }

        try {
            // The default is written as "true" or "false", so a missing key takes the plain branch
            // and returns defValue unchanged.
            String getResult = prefs.getString(key, Boolean.toString(result));
            if ("false".equals(getResult) || "true".equals(getResult)) {
                result = Boolean.parseBoolean(getResult);
            } else {
                // Boolean.parseBoolean(null) is false, so an unreadable stored value reads as
                // false whatever defValue is.
                result = Boolean.parseBoolean(cipher.decrypt(getResult));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * put enc string
     *
     * @param key   key
     * @param value value
     */
    public void putString(String key, String value) {

        if (editor == null) {
            return;
        }

        try {
            String putValue = "";
            // Null or empty values are stored as "", which getString reads back as the default. A
            // missing cipher is created here before the value is encrypted.
            if (!TextUtils.isEmpty(value)) {
                if (cipher == null) {
                    cipher = new AesCbcCipher(context);
                }
                putValue = cipher.encrypt(value);
            }

            editor.putString(key, putValue);
            // commit writes synchronously, so the value is on disk before the method returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * put enc boolean
     *
     * @param key   key
     * @param value value
     */
    public void putBoolean(String key, boolean value) {

        if (editor == null) {
            return;
        }

        try {
            // Always encrypted, so stored booleans never take the plain branch in getBoolean; a
            // null cipher throws here, and nothing is written.
            String putValue = cipher.encrypt(Boolean.toString(value));
            editor.putString(key, putValue);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
