/*
 * Answers the web page's scanQrCode bridge call with the text of a scanned QR code. Camera
 * permission is requested first. When it is granted, CaptureActivity is started with
 * REQUEST_CODE_SCAN and the owner's resultRelay is watched for that code; the parsed text is sent
 * back as RespData JSON, or an error message is sent instead. When permission is refused and the
 * system will no longer show its own prompt, a dialog offers the app settings instead. Each stream
 * is bound to the owner's destruction.
 */
package app.jsbridge.handlers

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.king.zxing.CameraScan
import com.king.zxing.CaptureActivity
import com.symetor.cdialog.BaseDialog
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.jsbridge.JavascriptApi
import com.midaza.android.framework.jsbridge.JsApi
import com.midaza.android.framework.jsbridge.JsBridge
import com.qualerel.android.middle.web.R
import app.jsbridge2.setError
import app.jsbridge2.setJsonResult
import settings.PermissionSettingsPage
import dialog.listener.OnDialogViewClickListener
import result.ActivityResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import permission.PermissionRequester
import textextensions.nullIfEmpty
import web.bridge.JsApiRequest
import web.bridge.WebBridgeHolder
import rxutil.DisposableHolder

@JavascriptApi(name = "poet.scanQrCode")
class ScanQrCodeApi : JsApi<AppPageOwner, JsApiRequest>() {
    data class RespData(
        @SerializedName("qrCodeText") val qrCodeText: String
    )

    override fun getRequestType(): Class<out JsApiRequest> {
        return JsApiRequest::class.java
    }


    override fun handle(ctx: WebBridgeHolder<AppPageOwner>, req: JsApiRequest, cmd: JsBridge.JsMessage) {
        startScanFlow(cmd)
    }

    private class PermissionErrorConsumer(
        private val cmd: JsBridge.JsMessage
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            cmd.setError(it.message)
        }
    }

    /**
     * shouldShowRequestPermissionRationale returns false after the user chose not to be asked
     * again, so false is read as a permanent denial; when there is no activity, the method returns
     * true.
     */
    private fun isCameraPermanentlyDenied(): Boolean {
        return owner?.appCompatActivity?.let {
            !ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.CAMERA)
        } ?: true
    }

    /**
     * Returns without replying if the page owner or its activity is gone.
     */
    private fun startScanFlow(cmd: JsBridge.JsMessage) {
        val owner = this.owner ?: return
        val activity = owner.activity ?: return

        // The requester emits whether CAMERA was granted. Handling moves to the main thread
        // because startScan launches an activity and the dialog works with views.
        PermissionRequester(activity).request(Manifest.permission.CAMERA)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(owner.bindUntilDestroy())
            .doOnNext { granted ->
                if (granted) {
                    startScan(cmd)
                } else if (isCameraPermanentlyDenied()) {
                    showCameraRationaleDialog()
                }
            }
            .doOnError(PermissionErrorConsumer(cmd))
            .subscribe()
    }

    /**
     * Handler for the right button: opens the app's permission settings page so the user can grant
     * the camera there.
     */
    private class PermissionDialogListener(private val owner: AppPageOwner) : OnDialogViewClickListener {
        override fun onViewClick(dialog: BaseDialog, v: View): Boolean {
            PermissionSettingsPage(owner.requireActivity()).open()
            return false
        }
    }

    private fun showCameraRationaleDialog() {
        val owner = this.owner ?: return
        com.symetor.cdialog.StyledDialogBuilder()
            .create(owner.requireActivity())
            .withMsg("开启摄像头权限，以此可正常扫码")
            .withLeftTextColor(Color.BLACK)
            .withRightTextColor(ContextCompat.getColor(owner.requireContext(), R.color.color_primary))
            .withLeftButton("取消", null)
            .withRightButton("确定", PermissionDialogListener(owner))
            .withCancelable(false)
            .withOutsideCancelable(false)
            .showDialog()
    }

    // Only results that belong to the scan request are handled.
    private object QrSuccessFilter : Predicate<ActivityResult> {
        override fun test(it: ActivityResult): Boolean {
            return it.requestCode == REQUEST_CODE_SCAN
        }
    }

    /**
     * parseScanResult reads the text from the result Intent, and nullIfEmpty turns an empty string
     * into null. An empty or missing text therefore throws and reaches ScanErrorConsumer with the
     * message "empty qrcode text".
     */
    private object QrTextMapper : Function<ActivityResult, String> {
        override fun apply(it: ActivityResult): String {
            return CameraScan.parseScanResult(it.data).nullIfEmpty()
                ?: throw IllegalArgumentException("empty qrcode text")
        }
    }

    /**
     * Replies once, then disposes its own subscription through the holder, so later results on the
     * shared relay are not sent again to the same message.
     */
    private class ScanResultConsumer(
        private val cmd: JsBridge.JsMessage,
        private val holder: DisposableHolder<Disposable>
    ) : Consumer<String> {
        override fun accept(it: String) {
            cmd.setJsonResult(RespData(it))
            holder.get()?.dispose()
        }
    }

    private class ScanErrorConsumer(private val cmd: JsBridge.JsMessage) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            cmd.setError(it.message)
        }
    }

    /**
     * Also called from doFinally, so the subscription is released after an error or completion,
     * not only after a success.
     */
    private fun disposeHolder(disposable: DisposableHolder<Disposable>) {
        disposable.get()?.dispose()
    }

    /**
     * The relay is subscribed before the activity starts, so a listener is already in place when
     * the result arrives. The holder is filled after subscribe because the consumers need the
     * Disposable that subscribe returns.
     */
    private fun startScan(cmd: JsBridge.JsMessage) {
        val owner = this.owner ?: return
        val disposable = DisposableHolder<Disposable>()
        // The subscribe callbacks are empty because doOnNext and doOnError do the work; the empty
        // error handler keeps RxJava from reporting the error as unhandled.
        val subscription = owner.resultRelay
            .filter(QrSuccessFilter)
            .map(QrTextMapper)
            .compose(owner.bindUntilDestroy())
            .doOnNext(ScanResultConsumer(cmd, disposable))
            .doOnError(ScanErrorConsumer(cmd))
            .doFinally { disposeHolder(disposable) }
            .subscribe({ }, { })

        disposable.set(subscription)
        owner.startActivityForResult(Intent(owner.activity, CaptureActivity::class.java), REQUEST_CODE_SCAN)
    }

    companion object {
        /**
         * QrSuccessFilter compares results against this code, the same one passed to
         * startActivityForResult.
         */
        const val REQUEST_CODE_SCAN = 1
        const val REQUEST_CODE_UNUSED = 2
        const val CODE_SCAN_ONE = 1
        const val CODE_SCAN_TWO = 2

    }
}
