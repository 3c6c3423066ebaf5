package dialog.listener

import android.view.View
import com.symetor.cdialog.BaseDialog

/**
 *    desc   : 对话框 View 点击监听
 */
fun interface OnDialogViewClickListener {

    /**
     * 点击回调
     */
    fun onViewClick(dialog: BaseDialog, v: View): Boolean
}
