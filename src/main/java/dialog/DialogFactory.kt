package dialog

import androidx.fragment.app.FragmentActivity
import com.symetor.cdialog.BaseDialogBuilder

/**
 * The app's alert dialogs, built on BaseDialogBuilder.
 */
object DialogFactory {

    @JvmStatic
    val instance: DialogFactory
        get() = this

    /**
     * A dialog with "取消" and "确定"; callers set the message and what the buttons do.
     */
    @JvmStatic
    fun create(activity: FragmentActivity): BaseDialogBuilder = BaseDialogBuilder()
        .create(activity)
        .withLeftButton("取消", null)
        .withRightButton("确定", null)

    /**
     * A message with one button that closes it.
     */
    fun showAlertDialog(activity: FragmentActivity, message: String?, button: String) {
        BaseDialogBuilder().create(activity)
            .withMsg(message ?: "")
            .withRightButton(button, null)
            .showDialog()
    }

    @JvmStatic
    fun showMessage(activity: FragmentActivity, message: String?) = showAlertDialog(activity, message, "确定")
}
