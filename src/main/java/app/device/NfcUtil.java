/*
 * Runs command APDUs against the tag held in the static tag field. tag and resources must be set
 * before any call. The read methods hand tag, resources and the commands to CardReader.readCard
 * and turn any exception into "". transceiveApdus keeps an IsoDep connection and its session in
 * static fields between calls, so several batches can go to one card until WebBridge.disconnectNfc
 * closes it.
 */
package app.device;

import android.content.res.Resources;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Parcelable;
import android.text.TextUtils;

public class NfcUtil {

    public static String logTag = "NFCUtil";
    public static Parcelable tag;
    public static Resources resources;
    public static IsoDep isoDep;
    public static ApduResponse.NfcTransceiver session;

    /**
     * Differs from readCardByApdus only in its extra debug logging.
     */
    public static String readCardInfo(String[] readApdus) {
        String cardInfo = "" ;
        try {
            Logger2.logDebug(logTag, "readCardInfo tag=" + NfcUtil.tag);
            Logger2.logDebug(logTag, "readCardInfo res=" + NfcUtil.resources);
            return CardReader.readCard(NfcUtil.tag, NfcUtil.resources, readApdus);

        } catch (Exception e) {
            Logger2.logDebug(logTag, "readCardInfo error");
            e.printStackTrace();
            return cardInfo ;
        }
    }

    public static String transceiveApdus(String[] apdus) {
        String cardInfo = "" ;
        Tag cardTag = (Tag) NfcUtil.tag;
        int index = 0;
        // Reconnects when either static is missing or when the current tag is a different object
        // from the one isoDep was opened on; the comparison is by reference. If connect fails,
        // both statics are cleared and apduMode returns to 1, so the next call starts fresh.
        if (isoDep == null || session == null || isoDep.getTag() != cardTag) {
            Logger2.logDebug(logTag, "recharge() action isodep or tagIso for null ");
            isoDep = IsoDep.get(cardTag);
            session = new ApduResponse.NfcTransceiver(isoDep);
            try {
                session.connect();
            } catch (Exception e) {
                e.printStackTrace();
                isoDep = null;
                session = null;
                HexUtil.apduMode = 1;
                return cardInfo ;
            }


        }

        try {
            // Each hex command is sent in order and its upper-case hex response is appended,
            // separated by '|'. For example, two replies 9000 and 6A82 give "9000|6A82". One
            // failing command discards all earlier replies and returns "".
            for (; index < apdus.length; index ++){
                byte[] bytes = HexUtil.hexToBytes(apdus[index]);
                byte[] result = isoDep.transceive(bytes);
                String resApduString = HexUtil.bytesToHex(result);
                if (!TextUtils.isEmpty(cardInfo)) {
                    cardInfo = cardInfo  + "|" + resApduString;
                } else {
                    cardInfo = "" + resApduString;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isoDep = null;
            session = null;
            HexUtil.apduMode = 1;
            return "" ;
        }

        return cardInfo ;

    }

    public static String readCardByApdus(String[] apdus) {
        String cardInfo = "";
        try {
            cardInfo = CardReader.readCard(NfcUtil.tag, NfcUtil.resources, apdus);
        } catch (Exception e) {
            Logger2.logDebug(logTag, "readCardInfo error");
            e.printStackTrace();
        }

        return cardInfo;
    }

}
