/*
 * Renders text as a QR code bitmap in chosen foreground and background colours. It can optionally
 * trim the code to its dark modules, surround it with a quiet zone of a chosen width, and draw a
 * logo scaled and centred on top. A QrCodeEncoder collects these settings through chained setters
 * and applies them only in render, which encodes with MultiFormatWriter, rewraps the matrix with
 * addQuietZone when padding is zero or more, paints each matrix cell as one pixel and then calls
 * overlayLogo. The companion helpers also work alone: overlayLogo on any bitmap, and addCaption to
 * put a centred text line under a barcode image. Failures are reported to CrashReporter and give a
 * null result.
 */
package app.qrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import crash.CrashReporter
import java.util.EnumMap

/**
 * google zxing 二维码编码
 */

class QrCodeEncoder(private val sideLength: Int, private val hints: Map<EncodeHintType, Any> = EncoderUtil.createEncodeHints()) {
    private var foregroundColor: Int = Color.BLACK
    private var backgroundColor: Int = Color.WHITE
    private var logoBitmap: Bitmap? = null
    /**
     * Fraction of the code's width the logo spans. overlayLogo skips the logo for values outside
     * 0..1.
     */
    private var logoRatio = 0f
    /**
     * A negative value keeps the matrix as encoded. Zero or more triggers addQuietZone with that
     * width, measured in pixels of the final bitmap because render draws one cell per pixel.
     */
    private var padding: Int = -1

    fun setForegroundColor(foregroundColor: Int): QrCodeEncoder {
        this.foregroundColor = foregroundColor
        return this
    }

    fun setBackgroundColor(backgroundColor: Int): QrCodeEncoder {
        this.backgroundColor = backgroundColor
        return this
    }

    fun setLogo(logo: Bitmap?): QrCodeEncoder {
        this.logoBitmap = logo
        return this
    }

    fun setLogoRatio(logoRatio: Float): QrCodeEncoder {
        this.logoRatio = logoRatio
        return this
    }

    fun setPadding(padding: Int): QrCodeEncoder {
        this.padding = padding
        return this
    }

    fun render(content: String?): Bitmap? {
        try {
            // With MARGIN 0 ZXing adds no quiet zone of its own, but any blank border left from
            // fitting the code to sideLength is trimmed by addQuietZone before its own padding is
            // added.
            var matrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, sideLength, sideLength, hints)

            if (padding >= 0) {
                matrix = EncoderUtil.addQuietZone(matrix, padding)
            }

            // The size is read back from the matrix because addQuietZone changes it. Height serves
            // for both sides, so the matrix must be square.
            val sideLength = matrix.height
            val pixels = IntArray(sideLength * sideLength)
            for (row in 0 until sideLength) {
                for (column in 0 until sideLength) {
                    // BitMatrix.get takes (x, y), so the column comes first.
                    pixels[row * sideLength + column] = if (matrix.get(column, row)) foregroundColor else backgroundColor
                }
            }

            val bitmap = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, sideLength, 0, 0, sideLength, sideLength)
            // With no logo set, overlayLogo returns this bitmap unchanged.
            return EncoderUtil.overlayLogo(bitmap, logoBitmap, logoRatio)
        } catch (e: Exception) {
            CrashReporter.report(e)
            e.printStackTrace()
        }
        return null
    }

    companion object EncoderUtil {
        /**
         * Default hints use error-correction level H, the level that tolerates the most damaged
         * modules, and MARGIN 0, so ZXing adds no quiet zone.
         */
        private fun createEncodeHints(): Map<EncodeHintType, Any> {
            return EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).apply {
                put(EncodeHintType.CHARACTER_SET, "utf-8")
                put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
                put(EncodeHintType.MARGIN, 0)
            }
        }

        fun addQuietZone(
            matrix: BitMatrix,
            padding: Int
        ): BitMatrix {
            val leftPadding = padding
            val topPadding = padding
            // enclosingRectangle gives [left, top, width, height] of the set bits, so the output
            // is the code's own extent plus padding on every side. Example: a 290-cell code at
            // offset 5 in a 300-cell matrix with padding 20 gives a 330-cell matrix, and output
            // cell (20, 20) reads input (5, 5). A matrix with no set bits gives null here, and the
            // indexing throws.
            val rect = matrix.enclosingRectangle
            val outputWidth = rect[2] + padding * 2
            val outputHeight = rect[3] + padding * 2
            val newMatrix = BitMatrix(outputWidth, outputHeight)
            newMatrix.clear()

            // 将原二维码的内容区域平移到留白之内
            for (inputY in leftPadding until (outputHeight - leftPadding)) {
                for (inputX in topPadding until (outputWidth - topPadding)) {
                    if (matrix.get(inputX - leftPadding + rect[0], inputY - topPadding + rect[1]))
                        newMatrix.set(inputX, inputY)
                }
            }
            return newMatrix
        }

        // 添加Logo
        fun overlayLogo(
            src: Bitmap?,
            logo: Bitmap?,
            logoRatio: Float
        ): Bitmap? {
            // A null or recycled source or logo leaves nothing to compose, so the source comes
            // back as it is, even if null.
            if (src != null && !src.isRecycled && logo != null && !logo.isRecycled) {
                // Logo 占二维码像素的比例
                if (logoRatio < 0f || logoRatio > 1.0f) return src

                // 计算logo与二维码的缩放比例
                val width = src.width
                val height = src.height
                val logoWidth = logo.width
                val logoHeight = logo.height

                // Scaling the canvas by this factor makes the logo's drawn width equal to width ×
                // logoRatio and keeps its aspect ratio. Example: a 600 px code, ratio 0.125 and a
                // 200 px logo give a factor of 0.375, so the logo is drawn 75 px wide.
                val scaleFactor = (width * logoRatio / logoWidth)
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                try {
                    val canvas = Canvas(bitmap)
                    canvas.drawBitmap(src, 0f, 0f, null)
                    canvas.scale(scaleFactor, scaleFactor, width.toFloat() / 2, height.toFloat() / 2)
                    // The logo is centred in unscaled coordinates. Because the scale pivots on the
                    // bitmap centre, its centre stays there after scaling.
                    canvas.drawBitmap(logo, (width - logoWidth) / 2f, (height - logoHeight) / 2f, null)
                    canvas.save()
                    canvas.restore()
                } catch (e: Exception) {
                    CrashReporter.report(e)
                    e.printStackTrace()
                    // Unlike the early exits, a drawing failure returns null rather than src.
                    return null
                }
                return bitmap
            }
            return src
        }

        // 在条码图片下方绘制内容文字
        fun addCaption(barcodeBitmap: Bitmap?, content: String?, textSize: Int): Bitmap? {
            // Returns null, not the barcode, when either input is missing.
            if (TextUtils.isEmpty(content) || barcodeBitmap == null) {
                return null
            }
            val paint = Paint()
            paint.color = Color.BLACK
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.textSize = textSize.toFloat()
            paint.textAlign = Paint.Align.CENTER
            val textWidth = paint.measureText(content).toInt()
            val metrics = paint.fontMetrics
            val textHeight = (metrics.bottom - metrics.top).toInt()
            // Text wider than the barcode is squeezed horizontally to fit, and narrower text keeps
            // its natural width. Example: a 400 px barcode and 500 px of text give textScaleX 0.8.
            val scale = barcodeBitmap.width * 1f / textWidth
            if (scale < 1.0f) {
                paint.textScaleX = scale
            }
            // The canvas is two text heights taller than the barcode, and the baseline sits one
            // text height below the barcode's bottom edge.
            val baseY = barcodeBitmap.height + textHeight
            val bitmap = Bitmap.createBitmap(
                barcodeBitmap.width,
                barcodeBitmap.height + textHeight * 2, Bitmap.Config.ARGB_4444
            )
            val canvas = Canvas()
            canvas.setBitmap(bitmap)
            // The white fill comes first because a newly created bitmap starts fully transparent.
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(barcodeBitmap, 0f, 0f, null)
            canvas.drawText(content!!, barcodeBitmap.width / 2f, baseY.toFloat(), paint)
            canvas.save()
            canvas.restore()
            return bitmap
        }


    }
}
