package com.qualerel.transport.me.main

import android.view.ViewGroup
import app.ext.dpToPx
import app.ext.layoutInflater
import app.ext.setEnabledFlag
import app.ext.setLeftDrawable
import app.nav.NavRouter
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.transport.me.databinding.TcMeListItemBinding
import com.qualerel.transport.me.settings.CustomServicePanelLauncher
import menu.MeItem
import resource.ResourceUtil

internal class MeListItemHolder(owner: AppPageOwner, parent: ViewGroup? = null) :
    RViewBindingHolder<TcMeListItemBinding, MeItem>(
        owner, TcMeListItemBinding.inflate(owner.layoutInflater, parent, false)
    ) {

    init {
        mBinding.root.setOnClickListener {
            val meitem = model
            if (meitem != null) {
                // This scheme is not routed. It opens the customer service panel in this page's
                // fragment manager. MeViewModel builds the matching item.
                if (meitem.schemeUri == "/dial/main") {
                    CustomServicePanelLauncher.show(mPageOwner.selfFragmentManager)
                } else {
                    NavRouter.navigateSchemeToCurrent(meitem.schemeUri)
                }
            }
        }
    }


    override fun onBindModel(model: MeItem, position: Int, offsetTotal: Int, payloads: MutableList<Any>?) {
        // A missing icon leaves no left drawable. Bounds force every icon to a 20dp square,
        // whatever its own size.
        val leftDrawable = ResourceUtil.loadIcon(context, model.iconId)?.apply {
            val iconSize = context.dpToPx(20f)
            setBounds(0, 0, iconSize, iconSize)
        }
        mBinding.tvItemTitle.setLeftDrawable(leftDrawable)
        mBinding.tvItemTitle.text = model.title
        // Only the first row has no divider above it.
        mBinding.divider.setEnabledFlag(position != 0)
    }
}
