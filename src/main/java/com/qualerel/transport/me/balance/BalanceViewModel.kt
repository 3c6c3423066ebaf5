package com.qualerel.transport.me.balance

import com.midaza.android.framework.app.viewbinding.BaseViewModel

/**
 * Empty view model relying wholly on BaseViewModel.
 */
class BalanceViewModel : BaseViewModel()
