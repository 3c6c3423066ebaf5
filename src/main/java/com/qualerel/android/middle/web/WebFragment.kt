/*
 * Fragment whose view binding and page logic live in a WebFragment2 holder, built with this
 * fragment as the page owner.
 */
package com.qualerel.android.middle.web

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midaza.android.middle.app.BaseMiddleBindingFragment

class WebFragment :
    BaseMiddleBindingFragment<WebFragment2>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): WebFragment2 {
        return WebFragment2(asPageOwner(), inflater, container)
    }
}
