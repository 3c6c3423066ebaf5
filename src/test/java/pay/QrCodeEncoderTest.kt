package pay

import android.app.Application
import android.graphics.Color
import app.qrcode.QrCodeEncoder
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrCodeEncoderTest {

    @Test
    fun rideCodeRendersWithQuietZoneAndDecodesBack() {
        val hints = mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L, EncodeHintType.MARGIN to 0)
        val bitmap = QrCodeEncoder(220, hints).setPadding(12).render("ride:880010001:1700000000000:42")!!

        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val text = MultiFormatReader().decode(
            BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text

        assertEquals("ride:880010001:1700000000000:42", text)
        assertEquals(Color.WHITE, bitmap.getPixel(11, 11))
        assertEquals(Color.BLACK, bitmap.getPixel(12, 12))
    }
}
