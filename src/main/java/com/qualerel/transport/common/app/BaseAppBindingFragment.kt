/*
 * Base binding fragment that resolves a page name from its arguments or its class name. A
 * visibility listener sends Umeng page start and end events on each show and hide, but only when a
 * subclass opts in through shouldReportPage. It also tracks a message on each show when a subclass
 * supplies umengPageName.
 */
package com.qualerel.transport.common.app

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.midaza.android.framework.pagevisibility.PageVisibilityOwner
import com.midaza.android.middle.app.BaseMiddleBindingFragment
import com.qualerel.transport.common.util.AppUmengUtil
import com.umeng.analytics.MobclickAgent
import app.pagevisibility.VisibilityListener
import binding.BaseFragment2

abstract class BaseAppBindingFragment<VBH : BaseFragment2<out ViewBinding, out BaseViewModel>> : BaseMiddleBindingFragment<VBH>() {
    companion object {
        const val KEY_PAGE_NAME = "page_name"
    }

    /**
     * Getter returns the runtime class's simple name while the backing field is empty.
     */
    open var pageName: String = ""
        get() {
            return if (field.isEmpty()) {
                javaClass.simpleName
            } else {
                field
            }
        }

    @CallSuper
    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // The default is the getter's value, so with no argument the field takes the class name;
        // e.g. a subclass HomeFragment without page_name stores "HomeFragment".
        pageName = arguments.getString(KEY_PAGE_NAME, pageName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageVisibilityState.addListener(object : VisibilityListener {
            override fun onShown(owner: PageVisibilityOwner, isFirst: Boolean) {
                if (shouldReportPage()) {
                    MobclickAgent.onPageStart(pageName)
                }
                if (umengPageName.isNotEmpty()) {
                    AppUmengUtil.recordMessage(umengPageName)
                }
            }

            override fun onHidden(owner: PageVisibilityOwner) {
                if (shouldReportPage()) {
                    MobclickAgent.onPageEnd(pageName)
                }
            }
        })
    }

    /**
     * False by default; subclasses return true to send onPageStart and onPageEnd with pageName.
     */
    open fun shouldReportPage(): Boolean {
        return false
    }

    open val umengPageName: String
        get() = ""
}
