/*
 * Turns Android bitmaps into ZXing bit matrices and reads QR content from them. Each time it tries
 * the local-threshold HybridBinarizer first, and if that throws it retries with
 * GlobalHistogramBinarizer on the same luminance source. decodeBitmap returns the decoded text or
 * null, using the hints given at construction. reencodeToSize goes further: it binarizes the
 * image, lets the ZXing Detector locate the code and sample it to one bit per module, then redraws
 * that grid as a black-and-white square of the requested side. Failures in the binarize and decode
 * steps are reported to CrashReporter and swallowed, so callers get null there.
 */
package app.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.FormatException
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.detector.Detector
import crash.CrashReporter
import java.util.EnumMap

/**
 * google zxing 二维码解码
 */

class QrCodeDecoder(private val hints: Map<DecodeHintType, Any> = BitmapMatrixUtil.createDefaultHints()) {

    companion object BitmapMatrixUtil {
        /**
         * Default hints restrict reading to QR codes, ask ZXing for the slower, more thorough
         * search (TRY_HARDER) and read byte content as UTF-8.
         */
        private fun createDefaultHints(): Map<DecodeHintType, Any> {
            return EnumMap<DecodeHintType, Any>(DecodeHintType::class.java).apply {
                put(DecodeHintType.POSSIBLE_FORMATS, listOf(BarcodeFormat.QR_CODE))
                put(DecodeHintType.TRY_HARDER, true)
                put(DecodeHintType.CHARACTER_SET, "utf-8")
            }
        }

        /**
         * Returns null when binarization fails, while Detector errors (no code found, unreadable
         * format) propagate as the declared exceptions.
         */
        @Throws(FormatException::class, NotFoundException::class)
        fun reencodeToSize(bitmap: Bitmap, newSideLength: Int): Bitmap? {
            val matrix = bitmapToMatrix(bitmap)
            return matrix?.let { renderMatrixToSize(matrix, newSideLength, newSideLength) }
        }

        private fun renderScaled(
            bitMatrix: BitMatrix,
            wScale: Float,
            hScale: Float
        ): Bitmap {
            // Nearest-neighbour sampling: each output pixel maps back to the module at its
            // coordinate divided by the scale, truncated. Example: a 25-module grid drawn at 500
            // px has wScale 20, so x = 39 reads module (int)(39 × 0.05) = 1.
            val oneDividewScale = 1 / wScale
            val oneDividehScale = 1 / hScale

            val newWidth = (bitMatrix.width * wScale).toInt()
            val newHeight = (bitMatrix.height * hScale).toInt()

            // 新位图的像素尺寸为原矩阵尺寸乘以缩放比例
            val pixels = IntArray(newWidth * newHeight)
            for (y in 0 until newHeight) {
                for (x in 0 until newWidth) {
                    if (bitMatrix.get((x * oneDividewScale).toInt(), (y * oneDividehScale).toInt())) {
                        pixels[y * newWidth + x] = Color.BLACK
                    } else {
                        pixels[y * newWidth + x] = Color.WHITE
                    }
                }
            }
            // RGB_565 is enough because only pure black and white are written.
            return Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565)
                .apply { setPixels(pixels, 0, newWidth, 0, 0, newWidth, newHeight) }
        }

        @Throws(FormatException::class, NotFoundException::class)
        private fun renderMatrixToSize(
            matrix: BitMatrix,
            dstWidth: Int,
            dstHeight: Int
        ): Bitmap {
            // Detector finds the finder patterns and resamples the code so that bits holds one
            // entry per module, without the surrounding image or perspective. The scales are
            // therefore computed against the module grid, not the source bitmap.
            val boolMatrix1 = Detector(matrix).detect(QrCodeHelper.decodeHints).bits
            val wScale = dstWidth.toFloat() / boolMatrix1.width
            val hScale = dstHeight.toFloat() / boolMatrix1.height
            return renderScaled(boolMatrix1, wScale, hScale)
        }

        fun bitmapToMatrix(bitmap: Bitmap): BitMatrix? {
            var matrix: BitMatrix? = null
            var source: RGBLuminanceSource? = null
            try {
                val width = bitmap.width
                val height = bitmap.height
                // getPixels fills a row-major ARGB array with stride equal to the width, the
                // layout RGBLuminanceSource reads.
                val pixels = IntArray(width * height)
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
                source = RGBLuminanceSource(width, height, pixels)
                matrix = HybridBinarizer(source).blackMatrix
            } catch (e: Exception) { // 失败时改用全局直方图二值化重试
                CrashReporter.report(e)
                e.printStackTrace()
                // The retry needs the luminance source. If the failure came before it was built,
                // the method returns null.
                if (source != null) {
                    try {
                        matrix = GlobalHistogramBinarizer(source).blackMatrix
                    } catch (ignore: Throwable) {
                        CrashReporter.report(ignore)
                        ignore.printStackTrace()
                    }
                }
            }
            return matrix
        }
    }

    /**
     * Uses the same two-pass scheme as bitmapToMatrix but decodes all the way to text, with a
     * fresh MultiFormatReader per attempt. Null means both binarizers failed, or pixel reading
     * threw before a source existed.
     */
    fun decodeBitmap(bitmap: Bitmap): String? {
        var source: RGBLuminanceSource? = null
        var content: String? = null
        try {
            val width = bitmap.width
            val height = bitmap.height
            val pixels = IntArray(width * height)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            source = RGBLuminanceSource(width, height, pixels)
            val result: Result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints)
            content = result.text
        } catch (e: Exception) { // 失败时改用全局直方图二值化重试
            CrashReporter.report(e)
            e.printStackTrace()
            if (source != null) {
                try {
                    val result: Result = MultiFormatReader().decode(BinaryBitmap(GlobalHistogramBinarizer(source)), hints)
                    content = result.text
                } catch (ignore: Throwable) {
                    CrashReporter.report(ignore)
                    ignore.printStackTrace()
                }
            }
        }
        return content
    }
}
