package com.symetor.cdialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

/**
 * The dialog every builder in this package shows: inflates its layout and hands the created view to
 * the create-view listener, which is kept in a BaseDialogViewModel so a recreated dialog still
 * binds its views.
 */
class BaseDialog : DialogFragment() {

    enum class STATE { CENTER, BOTTOM }

    interface OnDialogOnCreateView {
        fun onView(dialog: BaseDialog, rootView: View)
    }

    @LayoutRes
    private var layoutRes: Int = 0

    @StyleRes
    private var animationStyle: Int = 0
    private var showState = STATE.CENTER
    private var outsideCancelable = true
    private var pendingListener: OnDialogOnCreateView? = null

    fun setLayoutRes(@LayoutRes layoutRes: Int) {
        this.layoutRes = layoutRes
    }

    fun setAnimationStyle(@StyleRes style: Int) {
        animationStyle = style
    }

    fun setShowState(state: STATE) {
        showState = state
    }

    fun setOutsideCancelable(enable: Boolean) {
        outsideCancelable = enable
        dialog?.setCanceledOnTouchOutside(enable)
    }

    fun setOnCreateViewListener(listener: OnDialogOnCreateView?) {
        pendingListener = listener
    }

    private fun viewModel(): BaseDialogViewModel =
        ViewModelProvider(this)[BaseDialogViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            layoutRes = savedInstanceState.getInt(KEY_LAYOUT)
            animationStyle = savedInstanceState.getInt(KEY_ANIMATION)
            showState = STATE.values()[savedInstanceState.getInt(KEY_STATE)]
            outsideCancelable = savedInstanceState.getBoolean(KEY_OUTSIDE, true)
        }
        if (pendingListener != null) {
            viewModel().onCreateViewListener = pendingListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel().onCreateViewListener?.onView(this, view)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        dialog?.setCanceledOnTouchOutside(outsideCancelable)
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle)
        }
        if (showState == STATE.BOTTOM) {
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_LAYOUT, layoutRes)
        outState.putInt(KEY_ANIMATION, animationStyle)
        outState.putInt(KEY_STATE, showState.ordinal)
        outState.putBoolean(KEY_OUTSIDE, outsideCancelable)
    }

    private companion object {
        const val KEY_LAYOUT = "base_dialog_layout"
        const val KEY_ANIMATION = "base_dialog_animation"
        const val KEY_STATE = "base_dialog_state"
        const val KEY_OUTSIDE = "base_dialog_outside"
    }
}
