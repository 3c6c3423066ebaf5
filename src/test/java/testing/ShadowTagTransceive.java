package testing;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

import nfccard.TransitCard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/** Routes IsoDep exchanges to the in-memory card presented for the tag (nfccard.TransitCard). */
@Implements(IsoDep.class)
public class ShadowTagTransceive extends ShadowIsoDep {
    private Tag tag;

    @Implementation
    protected void __constructor__(Tag tag) {
        this.tag = tag;
    }

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        if (!isConnected()) {
            throw new IllegalStateException("Call connect() first!");
        }
        TransitCard card = TransitCard.of(tag);
        if (card == null) {
            throw new IOException("Tag was lost.");
        }
        return card.transceive(data);
    }
}
