package com.qualerel.transport.qrcode

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment

class QrCodeFragment : BaseAppBindingFragment<QrCodeFragment2>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): QrCodeFragment2 {
        return QrCodeFragment2(asPageOwner(), inflater, container)
    }

    /**
     * Opts this page into page reporting, like the other two tabs.
     */
    override fun shouldReportPage(): Boolean = true
}
