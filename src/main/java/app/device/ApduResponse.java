package app.device;

import android.nfc.tech.IsoDep;

import java.io.IOException;

/**
 * One card answer (data + status word), written as upper-case hex.
 */
public class ApduResponse {
    private final byte[] bytes;

    public ApduResponse(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return HexUtil.bytesToHex(bytes);
    }

    /** Sends hex APDUs over one IsoDep connection. */
    public static class NfcTransceiver {
        private final IsoDep isoDep;

        public NfcTransceiver(IsoDep isoDep) {
            this.isoDep = isoDep;
        }

        public void connect() throws IOException {
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
        }

        public boolean isConnected() {
            return isoDep.isConnected();
        }

        /** A failed exchange answers 6F00 (no precise diagnosis). */
        public ApduResponse transceiveHex(String apdu) {
            try {
                return new ApduResponse(isoDep.transceive(HexUtil.hexToBytes(apdu)));
            } catch (Exception e) {
                e.printStackTrace();
                return new ApduResponse(new byte[]{0x6F, 0x00});
            }
        }

        public void close() {
            try {
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
