/*
 * Fragment whose view and logic live in a TransactionsUiHolder, built with this fragment as page
 * owner plus the inflater and container.
 */
package com.qualerel.transport.me.nfc

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment

class NfcTransactionsFragment : BaseAppBindingFragment<TransactionsUiHolder>() {
  override fun createBindingHolder(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): TransactionsUiHolder {
    return TransactionsUiHolder(asPageOwner(), inflater, container)
  }
}
