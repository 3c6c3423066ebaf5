/*
 * Holds the app's shared QR settings and entry points: encode and decode hints, sizes derived from
 * the screen, and functions that encode text, decode an image or load a code image for a page.
 * loadQrCodeBitmap wraps loadBitmap in an Observable. The image is either fetched with Glide or,
 * for non-URL input, encoded locally. LogoAppender then optionally resamples it to scaledSize and
 * overlays the app logo on a computation thread, and the result is delivered on the main thread.
 * All values are computed once, on first access to the object, in declaration order, and
 * screenWidth needs AppContextHolder's context to be available by then.
 */
package app.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.common.app.R
import com.qualerel.transport.common.qrcode.QrCodeException
import com.qualerel.transport.common.util.AppUmengUtil
import crash.CrashReporter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.EnumMap
import kotlin.math.min
import textextensions.orEmpty
import app.preference.AppContextHolder
import viewutil.BitmapUtils
import viewutil.DeviceUtils
import viewutil.ImageResources

object QrCodeHelper {
    val qrCodeCharset: String = Charsets.UTF_8.name()
    /**
     * Declared after qrCodeCharset because it reads that value while the object initializes.
     * Placed earlier, it would see a null charset.
     */
    val decodeHints: Map<DecodeHintType, Any> = createDefaultDecodeHints()
    val encodeHints: Map<EncodeHintType, Any> = createEncodeHints()
    val logoRatio: Float = 0.125f
    val screenWidth: Int = DeviceUtils.getScreenWidth(context)
    val logoScale: Float =
        min(0.55f, DeviceUtils.density * 220f / screenWidth)
    val moduleSize: Int = 55
    /**
     * Adding moduleSize − 1 before dividing rounds up, so scaledSize is the smallest multiple of
     * moduleSize at least screenWidth × logoScale. Continuing the example: 1080 × 0.55 = 594, and
     * (594 + 54) / 55 ≈ 11.8 truncates to 11 cells, giving scaledSize 605.
     */
    val cellSize: Int = ((screenWidth * logoScale + moduleSize - 1) / moduleSize).toInt()
    val scaledSize = cellSize * moduleSize

    // 二维码四周的留白宽度
    val padding = cellSize

    /**
     * This is a getter, not a stored value, so screenWidth above can use it even though it is
     * declared later.
     */
    private val context: Context
        get() = AppContextHolder.getContext()

    fun createDefaultDecodeHints(): Map<DecodeHintType, Any> = buildDecodeHints(
        qrCodeCharset,
        BarcodeFormat.QR_CODE
    ).apply {
        // PURE_BARCODE tells ZXing the image holds only the code, so it is read without searching
        // a larger scene. The same map is passed to Detector in QrCodeDecoder.reencodeToSize.
        put(DecodeHintType.PURE_BARCODE, true)
    }

    fun createEncodeHints(): Map<EncodeHintType, Any> = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).apply {
        put(EncodeHintType.CHARACTER_SET, qrCodeCharset)
        // Level L, unlike the H that QrCodeEncoder uses when no hints are passed.
        put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L)
        put(EncodeHintType.MARGIN, 0)
    }

    /**
     * Returns the mutable EnumMap so callers such as createDefaultDecodeHints can add further
     * hints.
     */
    fun buildDecodeHints(charset: String, barcodeFormat: BarcodeFormat): MutableMap<DecodeHintType, Any> {
        return EnumMap<DecodeHintType, Any>(DecodeHintType::class.java).apply {
            addDecodeHints(charset, this, listOf(barcodeFormat))
        }
    }

    private fun addDecodeHints(charset: String, map: MutableMap<DecodeHintType, Any>, formats: List<BarcodeFormat>) {
        map.let {
            it[DecodeHintType.POSSIBLE_FORMATS] = formats
            it[DecodeHintType.TRY_HARDER] = true
            it[DecodeHintType.CHARACTER_SET] = charset
        }
    }

    fun encodeQrCodeWithSize(content: String, heightPix: Int, logo: Bitmap?): Bitmap? {
        return QrCodeHelper.encodeQrCode(content, heightPix, logo)
    }

    /**
     * The quiet zone is one cell wide (padding equals cellSize pixels). With a null logo the
     * result is the plain code.
     */
    fun encodeQrCode(content: String, sideLength: Int, logo: Bitmap?): Bitmap? {
        return QrCodeEncoder(sideLength, encodeHints)
            .setLogo(logo)
            .setLogoRatio(logoRatio)
            .setPadding(padding)
            .render(content)
    }

    fun loadQrCodeBitmap(
        pageOwner: AppPageOwner,
        url: String
    ): Observable<Bitmap> {
        // Subscribes on the main thread because loadBitmap starts a Glide request there. The logo
        // work runs on the computation scheduler, and the bitmap comes back on the main thread.
        return Observable.create<Bitmap> { emitter -> loadBitmap(pageOwner, url, emitter) }
            .compose(pageOwner.bindUntilDestroy())
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.computation())
            .map(LogoAppender)
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadBitmap(
        pageOwner: AppPageOwner,
        url: String,
        emitter: ObservableEmitter<Bitmap>
    ) {
        // The server may send the ride code itself rather than an image URL: it is then encoded
        // here, with the quiet zone; the logo is added below as for a loaded image.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            val bitmap = encodeQrCode(url, scaledSize, null)
            // Emits nothing if the subscriber has already gone away.
            if (emitter.isDisposed) return
            if (bitmap == null) {
                emitter.onError(QrCodeException("二维码生成失败"))
            } else {
                emitter.onNext(bitmap)
                emitter.onComplete()
            }
            return
        }
        // Both caches are off, so every call fetches the image again.
        Glide.with(pageOwner.requireContext())
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(BitmapLoadTarget(emitter))
    }

    private object LogoAppender : Function<Bitmap, Bitmap> {

        override fun apply(resource: Bitmap): Bitmap {
            return addLogo(resource)
        }

        private fun addLogo(resource: Bitmap): Bitmap {
            // When overlayLogo returns null, the original resource is returned, not the scaled
            // copy. A null logo still gives back the scaled image.
            val logo = ImageResources.decodeResource(context, R.drawable.g3)
            return QrCodeEncoder.EncoderUtil.overlayLogo(
                src = scaleBitmap(resource) ?: resource,
                logo = logo,
                logoRatio = logoRatio
            ) ?: resource
        }
    }

    private fun scaleBitmap(resource: Bitmap): Bitmap? {
        // Null means no scaled copy, and the caller keeps the original.
        if (resource.isRecycled) return null

        // 仅在允许重新采样二维码时缩放
        if (AppUmengUtil.isRecreateQrcodeImageAllowed()) {
            // A resampling failure is reported wrapped in a QrCodeException and treated as no
            // scaled copy.
            val newResource = try {
                BitmapUtils.scale(resource, scaledSize, scaledSize)
            } catch (e: Exception) {
                val qrException = QrCodeException("二维码等间采样缩放失败", e)
                CrashReporter.report(qrException)
                null
            }
            return newResource
        }
        return null
    }

    private class BitmapLoadTarget(private val emitter: ObservableEmitter<Bitmap>) :
        CustomTarget<Bitmap>() {

        override fun onLoadCleared(placeholder: Drawable?) {}

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            // Each target emits at most once: one value, then completion.
            if (emitter.isDisposed) return

            emitter.onNext(resource)
            emitter.onComplete()
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            if (emitter.isDisposed) return
            // The error drawable is ignored, and the subscriber receives a QrCodeException
            // instead.
            emitter.onError(QrCodeException("二维码加载失败"))
        }
    }

    /**
     * 识别二维码
     *
     * @param bitmap 二维码图片
     */
    fun decodeQrCode(bitmap: Bitmap): String {
        // Uses the shared decode hints, including PURE_BARCODE. A failed decode comes back from
        // decodeBitmap as null and is mapped by orEmpty.
        return QrCodeDecoder(decodeHints).decodeBitmap(bitmap).orEmpty()
    }
}
