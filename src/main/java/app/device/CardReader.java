/*
 * Sends a list of hex APDU commands to an ISO-DEP NFC tag in order and joins the responses into
 * one pipe-separated string. If connecting fails, the tags held by NfcUtil and NfcTagHolder are
 * cleared, but the command loop still runs.
 */
package app.device;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

public class CardReader {

    public static String logTag = "PbocCard";

    /** Foreground dispatch of WebActivity: ISO-DEP cards. */
    public static final IntentFilter[] INTENT_FILTERS = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
    /**
     * Pairs with INTENT_FILTERS so that only tags offering IsoDep are dispatched.
     */
    public static final String[][] TECH_LISTS = {{IsoDep.class.getName()}};

    public static String readCard(Parcelable tag, Resources res, String[] apduList) {
        ApduResponse.NfcTransceiver transceiver = new ApduResponse.NfcTransceiver(IsoDep.get((Tag) tag));
        String cardinfo = "";
        String strApdu = "";
        try {
            transceiver.connect();
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.logDebug("PbocCard", "tag error");
            NfcUtil.tag = null;
            NfcTagHolder.tag = null;

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logDebug("PbocCard", "tag error");
            NfcUtil.tag = null;
            NfcTagHolder.tag = null;

        }
        // Becomes false after the card answers 6F00, and no further command is sent after that.
        boolean isRunning = true;
        int apdlen = apduList.length;
        Logger2.logDebug(logTag, "apduList.....lenght: " + apdlen);

        int i = 0;

        while (i < apdlen) {
            String apdu = apduList[i];
            Logger2.logDebug(logTag, "apduList.....sendApdu: " + apdu);
            if (isRunning) {
                ApduResponse resp = transceiver.transceiveHex(apdu);
                Logger2.logInfo(logTag, ">>>>>>>>>>>>back apdu=" + resp);
                // once the card answers 6F00, the remaining commands reuse the last response
                if ("6F00".equals(resp.toString())) {
                    isRunning = false;
                }

                strApdu = resp.toString();
            }

            // An empty result so far takes no separator. For example, three commands answered 9000
            // and then 6F00 yield "9000|6F00|6F00".
            if (!TextUtils.isEmpty(cardinfo)) {
                cardinfo = cardinfo + "|" + strApdu;
            } else {
                cardinfo = "" + strApdu;
            }

            i++ ;
        }

        // Runs only after the loop finishes, because there is no finally block.
        transceiver.close();
        return cardinfo;
    }

}
