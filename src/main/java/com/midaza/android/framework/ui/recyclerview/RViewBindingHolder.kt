package com.midaza.android.framework.ui.recyclerview

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.feed2.ItemScrollListener
import com.midaza.android.framework.app.page.AppPageOwner

/**
 * Stores the last bound model, position and offset so subclasses can read them outside a bind
 * call.
 */
abstract class RViewBindingHolder<VB : ViewBinding, Model>(
    val mPageOwner: AppPageOwner,
    val mBinding: VB
) :
    RecyclerView.ViewHolder(mBinding.root) {
    /**
     * Looked up from the page owner on each access rather than cached on the holder.
     */
    val context: Context
        get() = mPageOwner.requireContext()

    /**
     * 回调接口
     */
    var callback: ItemScrollListener<Model>? = null

    /**
     * 条目
     */
    var model: Model? = null

    /**
     * 位置
     */
    var bindPosition: Int = -1

    /**
     * 位置在总列表的中的位置
     */
    var offsetTotal: Int = -1

    /**
     * 绑定模型
     * @param model Model?
     * @param position Int
     * @param payloads MutableList<Any>?
     */
    fun bindModel(model: Model?, position: Int, offsetTotal: Int, payloads: MutableList<Any>?) {
        this.model = model
        this.bindPosition = position
        this.offsetTotal = offsetTotal
        if (null != model) {
            onBindModel(model, position, offsetTotal, payloads)
        } else {
            onBindPayloads(position, offsetTotal, payloads)
        }
    }

    /**
     * 回收
     */
    fun recycle() {
        model = null
        onRecycle()
    }

    /**
     * 绑定模型
     * @param model Model?
     * @param position Int
     */
    fun bind(model: Model?, position: Int, offsetTotal: Int) {
        bindModel(model, position, offsetTotal, null)
    }

    /**
     * 绑定模型
     * @param model Model?
     * @param position Int
     * @param payloads MutableList<Any>?
     */
    fun bindWithPayloads(model: Model?, position: Int, offsetTotal: Int, payloads: MutableList<Any>?) {
        bindModel(model, position, offsetTotal, payloads)
    }

    /**
     * 当有模型数据，绑定到界面
     * @param model Model
     * @param position Int
     * @param payloads MutableList<Any>
     */
    abstract fun onBindModel(
        model: Model,
        position: Int,
        offsetTotal: Int,
        payloads: MutableList<Any>?
    )

    /**
     * 当没有模型数据，绑定载荷到界面
     * @param position Int
     * @param payloads MutableList<Any>
     */
    open fun onBindPayloads(position: Int, offsetTotal: Int, payloads: MutableList<Any>?) {

    }

    /**
     * 回收时调用
     */
    open fun onRecycle() {

    }
}
