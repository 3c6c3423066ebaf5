/*
 * Bottom-sheet dialog that shows the amount and description from a PayReqModel and lets the user
 * pick WeChat or Alipay. The choice lives in one PayChannelState created on each bindContent call.
 * The confirm button passes that state to confirmCallback. Cancelling or dismissing the sheet,
 * including through the close area, calls dismissCallback with null. PayPage sets both callbacks
 * before showing the panel.
 */
package com.qualerel.transport.me.pay

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ext.doOnNextEmptyWithReport
import app.ext.onViewClickDirect
import app.ext.setEnabledFlag
import app.ext.setRightDrawableRes
import app.ext.subscribeWithReport
import app.ext.viewClickEventsAlt
import app.util.BigDecimalUtil
import androidx.core.view.isGone
import function.Consumer2
import com.qualerel.android.middle.pay.PayReqModel
import com.qualerel.transport.me.R
import com.qualerel.transport.me.databinding.TcPayPanelBinding
import com.qualerel.transport.me.settings.BaseBottomSheetDialogFragment
import paychannel.PayChannelState
import textextensions.orEmpty
import textextensions.orZero
import textextensions.selectIfTrue

class PayPanel : BaseBottomSheetDialogFragment<TcPayPanelBinding, PayReqModel>() {

    /**
     * Only ever receives null here; it never receives the selected channel.
     */
    var dismissCallback: Consumer2<PayChannelState>? = null
    var confirmCallback: Consumer2<PayChannelState>? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TcPayPanelBinding {
        return TcPayPanelBinding.inflate(inflater, container, false)
    }

    override fun bindContent(vb: TcPayPanelBinding) {
        // Starts as WeChat, so confirming without touching the radio group pays with WeChat.
        val payResModel = PayChannelState(true, "WechatPay")
        // A missing model or amount is formatted as zero, and a missing description shows empty
        // text.
        vb.textThird.text = "¥${BigDecimalUtil.formatIntTwoDecimals(model?.amount.orZero())}"
        vb.textSecond.text = model?.description.orEmpty()
        val radioGroup = vb.radioGroup
        // Checked ids other than rq and sq leave the state unchanged.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rq -> {
                    payResModel.isWechatPay = true
                    payResModel.payType = "WechatPay"
                }
                R.id.sq -> {
                    payResModel.isWechatPay = false
                    payResModel.payType = "AliPay"
                }
            }
        }
        // This area only dismisses the sheet; the page learns of it through onDismiss.
        vb.frameSecond
            .onViewClickDirect {
                dismissAllowingStateLoss()
            }
            .compose(createResultSubject())
            .subscribeWithReport()
        vb.textFirst
            .viewClickEventsAlt()
            .doOnNextEmptyWithReport {
                // payType is derived again from isWechatPay on confirm, so the two fields agree
                // before the state reaches the page.
                payResModel.payType = payResModel.isWechatPay.selectIfTrue("WechatPay", "AliPay")
                confirmCallback?.accept(payResModel)
            }
            .compose(createResultSubject())
            .subscribeWithReport()
        // Expands or collapses the other payment methods
        vb.frameThird
            .onViewClickDirect {
                // Example: when frameFourth is currently gone this is true, so the label switches
                // to the collapse text and the enabled flag becomes true only if
                // model.isShowWechatPay is true. When frameFourth is visible, both this value and
                // the flag are false.
                val willOpenMorePayWay = vb.frameFourth.isGone
                vb.textFourth.text = willOpenMorePayWay.selectIfTrue("收起", "展开其他支付方式")
                vb.textFourth.setRightDrawableRes(willOpenMorePayWay.selectIfTrue(R.drawable.I3, R.drawable.G3))
                vb.frameFourth.setEnabledFlag(willOpenMorePayWay && model?.isShowWechatPay == true)
            }
            .compose(createResultSubject())
            .subscribeWithReport()
    }

    /**
     * Cancel reports null just like dismiss; the page tells cancel from a real result by its own
     * holder, not by this argument.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissCallback?.accept(null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.accept(null)
    }

    companion object {
        fun newInstance(model: PayReqModel): PayPanel {
            val panel = PayPanel()
            // The model travels in the fragment arguments built by createArgs instead of through a
            // constructor parameter.
            panel.arguments = BaseBottomSheetDialogFragment.createArgs(model)
            return panel
        }
    }
}
