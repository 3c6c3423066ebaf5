/*
 * Builds the fixed Me menu model: a profile entry from the current account, followed by seven menu
 * entries that each take the account name as their last argument. meModel wraps the build in
 * Observable.fromCallable, so the account state is read when the Observable is subscribed, not
 * when it is created.
 */
package com.qualerel.transport.me.main

import app.rx.ioToMain
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.transport.me.R
import io.reactivex.rxjava3.core.Observable
import menu.MeItem
import menu.MeModel
import account.AccountManager

class MeViewModel: BaseViewModel() {

    fun meModel(): Observable<MeModel> {
        return loadMeModel()
    }

    private fun loadMeModel(): Observable<MeModel> {
        return Observable.fromCallable {
            buildMeModel()
        }.ioToMain()
    }

    companion object {
        /**
         * Because it sits in the companion object, it can be called without a MeViewModel instance
         * and without Rx.
         */
        fun buildMeModel(): MeModel {
            val meModel = MeModel()
            val accountState = AccountManager.state
            val scheme = accountState.accountName
            val mineItem = MeItem(
                R.drawable.p3, accountState.titleText, "/profile/main", scheme
            )
            mineItem.note = accountState.noteText
            // The profile item is added first, so it sits at index 0 ahead of the seven menu
            // entries, eight items in total.
            meModel.add(mineItem)
            //交易记录
            meModel.add(MeItem(R.drawable.g3, "交易记录", "/transactions/main",scheme))
            //乘车记录
            meModel.add(MeItem(R.drawable.h3, "乘车记录", "/travel/history",scheme))
            //NFC充值记录
            meModel.add(MeItem(R.drawable.e3, "NFC充值记录", "/nfc/transactions",scheme))
            //常见问题
            meModel.add(MeItem(R.drawable.d3, "常见问题", "https://app.example/utickect/dazQA/index",scheme))
            //客服热线
            meModel.add(MeItem(R.drawable.c3, "客服中心", "/dial/main",scheme))
            //关于我们
            meModel.add(MeItem(R.drawable.b3, "关于我们", "/about_us/main",scheme))
            //设置
            meModel.add(MeItem(R.drawable.f3, "设置", "/settings/main",scheme))
            return meModel
        }
    }

}
