package testing;

import android.nfc.tech.TagTechnology;

import java.io.IOException;

import nfccard.TransitCard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

/** Routes IsoDep exchanges to the in-memory card presented for the tag (nfccard.TransitCard). */
@Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)
public class ShadowTagTransceive extends ShadowBasicTagTechnology {
    @RealObject
    private Object real;

    @Implementation
    protected byte[] transceive(byte[] data, boolean raw) throws IOException {
        if (!isConnected()) {
            throw new IllegalStateException("Call connect() first!");
        }
        TransitCard card = TransitCard.of(((TagTechnology) real).getTag());
        if (card == null) {
            throw new IOException("Tag was lost.");
        }
        return card.transceive(data);
    }
}
