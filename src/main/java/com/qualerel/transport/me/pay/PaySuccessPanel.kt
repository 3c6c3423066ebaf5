/*
 * Bottom-sheet dialog with two click targets. Tapping the container area dismisses the sheet, and
 * tapping the title opens the QR code tab through RouterNavigator. Its model type is String, and
 * bindContent reads no model value.
 */
package com.qualerel.transport.me.pay

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bootstrap.RouterNavigator
import app.ext.onViewClickDirect
import app.ext.subscribeWithReport
import com.qualerel.transport.me.databinding.TcPaySuccessPanelBinding
import com.qualerel.transport.me.settings.BaseBottomSheetDialogFragment

class PaySuccessPanel : BaseBottomSheetDialogFragment<TcPaySuccessPanelBinding, String>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TcPaySuccessPanelBinding {
        return TcPaySuccessPanelBinding.inflate(inflater, container, false)
    }

    override fun bindContent(vb: TcPaySuccessPanelBinding) {
        vb.tcFrameLayoutContainer.onViewClickDirect {
            dismissAllowingStateLoss()
        }.compose(createResultSubject())
            .subscribeWithReport()
        vb.tcTextViewPaySuccessTitle.onViewClickDirect {
            // Fragment.activity is nullable, and it is passed to RouterNavigator unchecked.
            RouterNavigator.openQrCodeTab(activity)
        }.compose(createResultSubject())
            .subscribeWithReport()
    }

    companion object {
        fun newInstance(): PaySuccessPanel {
            val panel = PaySuccessPanel()
            // The arguments are built with createArgs, as for other BaseBottomSheetDialogFragment
            // subclasses, even though no model is used.
            panel.arguments = BaseBottomSheetDialogFragment.createArgs("")
            return panel
        }
    }

}
