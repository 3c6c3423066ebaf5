/*
 * Recovers a secret by decrypting a stored token with AES-CFB under a constant key; the call
 * overwrites the shared cfbKey.
 */
package app.crypto;

import app.device.AppConstants;

public class KeyUtils {

    /**
     * Load secret key
     *
     * @return secret key
     */
    public static String loadSecretKey() {

        String result = "";
        try {
            AesCfbCipher cfb = new AesCfbCipher();
            cfb.setCfbKey(AppConstants.SECRET_KEY);
            // May return null, because decryptCfb reports failure that way rather than throwing
            // into this catch.
            result = cfb.decryptCfb(AppConstants.SIGNATURE_TOKEN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
