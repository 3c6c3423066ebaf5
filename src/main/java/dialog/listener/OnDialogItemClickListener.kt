package dialog.listener

import com.symetor.cdialog.BaseDialog

/**
 *    desc   : 对话框 item 点击监听
 */
interface OnDialogItemClickListener {

    /**
     * 点击回调
     */
    fun onItemClick(dialog: BaseDialog, position: Int): Boolean
}
