/*
 * Handles a dialog button click by routing to the "/login/main" screen, then returns false.
 */
package com.qualerel.transport

import android.view.View
import dialog.AppDialog
import dialog.DialogButtonListener
import router.AppRouter

class ReloginDialogListener : DialogButtonListener {
    override fun onClick(dialog: AppDialog, v: View): Boolean {
        AppRouter.navigate("/login/main")
        return false
    }
}
