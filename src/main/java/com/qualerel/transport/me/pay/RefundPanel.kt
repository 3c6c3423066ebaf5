/*
 * Shows a bottom sheet with a refund balance and a group of reason radio buttons. newInstance
 * stores the balance in the fragment arguments, and bindContent displays it and records the text
 * of the chosen reason. The confirm click passes that text to callback and then closes the sheet.
 * Both the close and confirm click streams are composed with createResultSubject and subscribed
 * with reporting.
 */
package com.qualerel.transport.me.pay

import android.view.LayoutInflater
import android.view.ViewGroup
import function.Consumer2
import com.jakewharton.rxbinding4.view.clicks
import com.qualerel.transport.me.R
import com.qualerel.transport.me.databinding.TcPayRefundPanelBinding
import com.qualerel.transport.me.settings.BaseBottomSheetDialogFragment
import java.util.concurrent.TimeUnit
import app.common.MoneyFormatter
import app.ext.doOnNextEmptyWithReport
import app.ext.onViewClickDirect
import app.ext.subscribeWithReport
import textextensions.orEmpty
import textextensions.orZero

class RefundPanel : BaseBottomSheetDialogFragment<TcPayRefundPanelBinding, Int>() {
    /**
     * Starts empty until the user picks a reason; an empty cause is refused by the server.
     */
    var selectedText: CharSequence? = ""
    /**
     * The caller sets this before showing the sheet; if it is null, confirming only dismisses.
     */
    var callback: Consumer2<String>? = null

    companion object {
        fun newInstance(balance: Int): RefundPanel {
            val panel = RefundPanel()
            // Keeping the balance in arguments rather than in a field lets it survive the system
            // recreating the fragment.
            panel.arguments = BaseBottomSheetDialogFragment.createArgs(balance)
            return panel
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TcPayRefundPanelBinding {
        return TcPayRefundPanelBinding.inflate(inflater, container, false)
    }

    override fun bindContent(vb: TcPayRefundPanelBinding) {
        // orZero turns a missing model into 0 before formatCent, so the amount is never left
        // blank.
        vb.tcTextViewRefundText6.text = MoneyFormatter.formatCent(model.orZero())
        // Any checked id other than rq or sq falls through to the third reason, so a new radio
        // button needs its own branch.
        vb.tcNestedRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rq -> selectedText = vb.tcTextViewRefundText1.text
                R.id.sq -> selectedText = vb.tcTextViewRefundText2.text
                else -> selectedText = vb.tcTextViewRefundText3.text
            }
        }
        vb.tcFrameLayout2.onViewClickDirect {
            dismissAllowingStateLoss()
        }.compose(createResultSubject())
            .subscribeWithReport()

        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap cannot call callback twice.
        vb.tcTextViewRefundText4.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .doOnNextEmptyWithReport {
                // The callback runs before dismissal, while the sheet is still attached.
                callback?.accept(selectedText.orEmpty().toString())
                dismissAllowingStateLoss()
            }
            .compose(createResultSubject())
            .subscribeWithReport()
    }
}
