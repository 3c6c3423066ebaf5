/*
 * Callback for binding a dialog to its view.
 */
package dialog.listener

import android.view.View
import com.symetor.cdialog.BaseDialog

interface OnDialogBindListener {
    /**
     * 绑定
     */
    fun onBind(dialog: BaseDialog?, v: View)
}
