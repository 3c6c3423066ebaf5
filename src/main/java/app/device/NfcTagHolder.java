/*
 * Keeps a tag in a static field. The static initializer builds a tech-discovered intent filter for
 * any MIME type and holds it only in a local variable.
 */
package app.device;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

public class NfcTagHolder {
    public static Parcelable tag ;

    static {
        try {
            IntentFilter intentFilter = new IntentFilter(
                    NfcAdapter.ACTION_TECH_DISCOVERED,
                    "*/*");
        } catch (Exception ex) {

        }
    }
}
