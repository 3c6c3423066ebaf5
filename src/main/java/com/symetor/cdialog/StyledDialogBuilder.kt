/*
 * Subclass whose onViewsBound sets fixed text sizes in dip, 18 for both buttons and the title and
 * 14 for message and input. It runs after updateViews, so these sizes override those the layout
 * declares.
 */
package com.symetor.cdialog

import android.util.TypedValue

class StyledDialogBuilder : BaseDialogBuilder() {
    override fun onViewsBound(dialog: BaseDialogBuilder) {
        super.onViewsBound(dialog)
        if (dialog.leftButton != null) {
          dialog.leftButton?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }
        if (dialog.rightButton != null) {
            dialog.rightButton?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }
        dialog.titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        dialog.msgView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        dialog.inputView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
    }
}
