/*
 * Row holder for the Me list header, showing the avatar, nickname and masked phone from
 * AccountManager.state. It rebinds itself whenever loginObservable emits, so the header follows
 * login changes without the adapter rebinding it. A click goes to the item's scheme or to the
 * login page. Both subscriptions end with the page through bindUntilDestroy.
 */
package com.qualerel.transport.me.main

import android.view.ViewGroup
import com.bumptech.glide.Glide
import app.ext.layoutInflater
import app.ext.onViewClickDirect
import app.ext.doOnNextEmptyWithReport
import app.ext.setEnabledFlag
import app.ext.subscribeWithReport
import app.nav.NavRouter
import app.util.PhoneUtil
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.transport.me.databinding.TcMeListItemHeaderBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import menu.MeItem
import account.AccountManager
import login.LoginObserver

internal class MeListIHeaderItemHolder(owner: AppPageOwner, parent: ViewGroup? = null) :
    RViewBindingHolder<TcMeListItemHeaderBinding, MeItem>(
        owner, TcMeListItemHeaderBinding.inflate(owner.layoutInflater, parent, false)
    ) {

    init {
        mBinding.root.onViewClickDirect {
            // A click while no model is bound does nothing.
            val meitem = model
            if (meitem != null) {
                // Logged-out users are sent to the login page instead
                NavRouter.navigateSchemeToCurrent(
                    if (AccountManager.state.isLoggedIn) meitem.schemeUri else "/login/main"
                )
            }
        }.compose(mPageOwner.bindUntilDestroy()).subscribeWithReport()

        LoginObserver.get().loginObservable.compose(mPageOwner.bindUntilDestroy()).observeOn(AndroidSchedulers.mainThread())
            .doOnNextEmptyWithReport {
                // The header is rebuilt from the stored model, and bindHeader reads fresh account
                // fields.
                model?.let { bindHeader(it) }
            }.compose(mPageOwner.bindUntilDestroy()).subscribeWithReport()
    }

    private fun bindHeader(item:MeItem) {
        val accountState = AccountManager.state
        val userData = accountState.userData
        // The image is loaded from accountState.noteText, and the item's icon is shown while
        // loading and on failure.
        Glide.with(mBinding.imageView)
            .load(accountState.noteText)
            .placeholder(item.iconId)
            .error(item.iconId)
            .into(mBinding.imageView)
        mBinding.firstTextView.text = userData.nickname
        mBinding.secondTextView.text = PhoneUtil.maskMiddle(userData.phone)
        val isLogin = accountState.isLoggedIn

        // thirdTextView gets the opposite flag to the name and phone views, so only one of the two
        // groups is flagged at a time.
        mBinding.thirdTextView.setEnabledFlag(!isLogin)
        mBinding.firstTextView.setEnabledFlag(isLogin)
        mBinding.secondTextView.setEnabledFlag(isLogin)
    }

    override fun onBindModel(model: MeItem, position: Int, offsetTotal: Int, payloads: MutableList<Any>?) {
        bindHeader(model)
    }

}
