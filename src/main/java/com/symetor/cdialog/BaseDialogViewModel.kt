/*
 * Keeps a create-view callback in a ViewModel, which outlives configuration changes.
 */
package com.symetor.cdialog

import androidx.lifecycle.ViewModel

class BaseDialogViewModel : ViewModel() {
    var onCreateViewListener: BaseDialog.OnDialogOnCreateView? =
        null
}
