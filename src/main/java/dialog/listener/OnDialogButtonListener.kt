package dialog.listener

import android.view.View
import com.symetor.cdialog.BaseDialog

/**
 *    desc   : 对话框按钮事件监听
 */
interface OnDialogButtonListener {

    /**
     * 第一个按钮点击回调
     */
    fun onFirstButtonClick(dialog: BaseDialog, v: View): Boolean

    /**
     * 第二个按钮点击回调
     */
    fun onSecondButtonClick(dialog: BaseDialog, v: View): Boolean
}
