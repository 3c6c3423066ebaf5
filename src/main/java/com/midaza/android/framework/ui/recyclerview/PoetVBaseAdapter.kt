package com.midaza.android.framework.ui.recyclerview

import androidx.viewbinding.ViewBinding
import com.alibaba.android.vlayout.LayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner

/**
 * @param owner AppPageOwner
 * @param layoutHelper LayoutHelper
 * @param viewType Int
 * @param count Int
 */
abstract class PoetVBaseAdapter<M, VH: RViewBindingHolder<out ViewBinding, M>>(
    val owner: AppPageOwner,
    layoutHelper: LayoutHelper,
    viewType: Int,
    count: Int
) : VBaseAdapter<M, VH>(owner.requireContext(), layoutHelper, viewType, count)
