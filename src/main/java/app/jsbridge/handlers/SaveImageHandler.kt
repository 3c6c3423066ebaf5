/*
 * Downloads a remote image with Glide, stores it in the system gallery, and tells the JavaScript
 * caller whether that worked. handle builds one Rx chain in which loading and saving run on the io
 * scheduler, while the toast and cmd updates run on the main thread.
 */
package app.jsbridge.handlers

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.jsbridge.JavascriptApi
import com.midaza.android.framework.jsbridge.JsApi
import com.midaza.android.framework.jsbridge.JsBridge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import image.ImageFileSaver
import toast.ToastUtils
import app.jsbridge2.setError
import app.jsbridge2.setSuccess
import web.bridge.JsApiRequest
import web.bridge.WebBridgeHolder

/**
 * 保存远程图片到系统相册
 */
@JavascriptApi(name = "poet.saveImage")
class SaveImageHandler : JsApi<AppPageOwner, SaveImageHandler.Req>() {

    /**
     * @property imgUrl 远程图片地址
     */
    data class Req(
        @SerializedName("imgUrl") val imgUrl: String
    ) : JsApiRequest()

    override fun getRequestType(): Class<out Req> = Req::class.java

    // 同步加载图片，需在后台线程调用
    private fun loadBitmap(context: Context, imgUrl: String): Bitmap {
        // submit().get() blocks until the bitmap is ready and throws if loading fails; inside the
        // Rx map that exception becomes a stream error.
        return Glide.with(context).asBitmap().load(imgUrl).submit().get()
    }

    override fun handle(
        ctx: WebBridgeHolder<AppPageOwner>,
        req: Req,
        cmd: JsBridge.JsMessage
    ) {
        // If the page owner has no application context, handle returns without answering cmd at
        // all.
        val context = ctx.data.getApplicationContext() ?: return
        // subscribeOn moves both map steps onto the io pool, so the blocking load never runs on
        // the main thread. Errors reach cmd through doOnError, and the empty error consumer in
        // subscribe keeps them from surfacing as unhandled.
        Observable.just(req.imgUrl)
            .map { imgUrl -> loadBitmap(context, imgUrl) }
            .map { bitmap -> ImageFileSaver.saveToGallery(context, bitmap) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(ctx.data.bindUntilDestroy())
            .doOnNext {
                ToastUtils.show("已保存到系统相册")
                // The toast tells the user the image was saved to the system album; cmd then
                // reports plain success with no data.
                cmd.setSuccess()
            }
            .doOnError { cmd.setError(it.message) }
            .subscribe({}, {})
    }
}
