package dialog

import api.ApiProvider
import api.request.CancelRefundBody
import app.ext.subscribeWithReport
import app.ext.toastOnError
import app.rx.ioToMain
import com.midaza.android.framework.app.page.AppPageOwner
import com.symetor.cdialog.BaseDialogBuilder
import toast.ToastUtils

/**
 * Asks the user to confirm, then cancels the refund with the given serial id; [onCancelled] runs
 * once the backend has cancelled it.
 */
object CancelRefundDialogLink {

    fun open(owner: AppPageOwner, serialId: String?, onCancelled: () -> Unit) {
        val activity = owner.activity ?: return
        BaseDialogBuilder()
            .create(activity)
            .withTitle("取消退款")
            .withMsg("确定取消该笔退款申请吗？")
            .withLeftButton("再想想", null)
            .withRightButton("确定") { _, _ ->
                cancelRefund(owner, serialId, onCancelled)
                false
            }
            .showDialog()
    }

    private fun cancelRefund(owner: AppPageOwner, serialId: String?, onCancelled: () -> Unit) {
        ApiProvider.getApi().cancelRefund(CancelRefundBody(serialId))
            .ioToMain()
            .doOnNext {
                ToastUtils.show("退款已取消")
                onCancelled()
            }
            .toastOnError()
            .compose(owner.bindUntilDestroy())
            .subscribeWithReport()
    }
}
