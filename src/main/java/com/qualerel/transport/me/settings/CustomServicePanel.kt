package com.qualerel.transport.me.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.me.databinding.TcSettingsCustomerServicePanelBinding
import device.callPhone
import app.ext.onViewClickDirect
import app.ext.subscribeWithReport

class CustomServicePanel : BaseBottomSheetDialogFragment<TcSettingsCustomerServicePanelBinding, String>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TcSettingsCustomerServicePanelBinding {
        return TcSettingsCustomerServicePanelBinding.inflate(inflater, container, false)
    }

    override fun bindContent(vb: TcSettingsCustomerServicePanelBinding) {
        // The model is the phone number, shown and then dialled from the label's text.
        vb.tvPhone.text = model

        vb.tvPhone.clicksOn {
            // With no context the tap does nothing and the panel stays open.
            context?.let {
                callPhone(it, vb.tvPhone.text.toString())
                // Allows dismissal even after the state has been saved.
                dismissAllowingStateLoss()
            }
        }.compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()

        vb.tvCancel.clicksOn {
            dismissAllowingStateLoss()
        }.compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()

    }

    companion object {
        /**
         * The number travels in the arguments, because a fragment is rebuilt with its no-argument
         * constructor.
         */
        fun create(model: String): CustomServicePanel {
            return CustomServicePanel().apply {
                arguments = BaseBottomSheetDialogFragment.createArguments(model)
            }
        }
    }
}
