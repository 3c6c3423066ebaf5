/*
 * Builds and shows a BaseDialog fragment with a title, a text message or a custom view, and up to
 * two text buttons. create must run first: it makes the dialog, sets its layout, style and
 * animation, and registers a create-view callback. The with… setters only store values, except the
 * cancelable ones, which act on the dialog at once. When the fragment later inflates its layout,
 * the callback binds the views, fills them from the stored values, runs the onViewsBound hook and
 * then any extra root-view listener. Button clicks go through the companion handlers, which
 * dismiss the dialog unless a listener reports the click as handled.
 */
package com.symetor.cdialog

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import dialog.listener.OnDialogViewClickListener
import viewutil.ViewUtils

open class BaseDialogBuilder {
    @JvmField
    var dialog //最终的目标类
            : BaseDialog? = null
    /**
     * Fragment tag passed to show; every dialog from this class uses the same tag.
     */
    val tag = "CCB"
    var title: String? = null
    var msg: String? = null
    var btnRight: String? = null
    var btnLeft: String? = null
    var context: FragmentActivity? = null

    @ColorInt
    var leftTextColor: Int = -0x1000000

    @ColorInt
    var rightTextColor: Int = Color.BLUE //蓝色

    /**
     * These view fields stay null until bindViews runs on the inflated dialog layout.
     */
    var titleView: TextView? = null
    var msgView: TextView? = null
    var customViewContainer: FrameLayout? = null

    @JvmField
    var customView: View? = null
    var inputView: EditText? = null
    var iconView: ImageView? = null
    var buttonLayout: LinearLayout? = null
    var leftButton: TextView? = null
    var divider: ImageView? = null
    var rightButton: TextView? = null
    var okListener: OnDialogViewClickListener? = null
    var cancelListener: OnDialogViewClickListener? = null
    var rootViewListener: BaseDialog.OnDialogOnCreateView? = null

    @JvmField
    var gravity: Int? = null


    fun withTitle(title: String): BaseDialogBuilder {
        this.title = title
        return this

    }

    fun withMsg(msg: String): BaseDialogBuilder {
        this.msg = msg
        return this
    }

    fun withView(view: View): BaseDialogBuilder {
        //let builder know that a custom view is being used instead of a message.
       this.customView = view

        return this
    }

    /**
     * A null or empty label hides the left button when views are bound; the listener decides
     * whether a click dismisses.
     */
    fun withLeftButton(
        btnLeft: String?,
        onCancelButtonClickListener: OnDialogViewClickListener?
    ): BaseDialogBuilder {
        this.btnLeft = btnLeft
        cancelListener = onCancelButtonClickListener
        return this
    }

    fun withRightButton(
        btnRight: String?,
        onOkButtonClickListener: OnDialogViewClickListener?
    ): BaseDialogBuilder {
        this.btnRight = btnRight
        okListener = onOkButtonClickListener
        return this
    }

    /**
     * Replaces only the left-button listener and keeps the label set by withLeftButton.
     */
    fun withCancelListener(listener: OnDialogViewClickListener?): BaseDialogBuilder {
        cancelListener = listener
        return this
    }

    fun withOkButton(listener: OnDialogViewClickListener?): BaseDialogBuilder {
        okListener = listener
        return this
    }

    /**
     * Acts on the current dialog, so it does nothing before create, and a later create makes a new
     * dialog without this setting.
     */
    fun withCancelable(enable: Boolean): BaseDialogBuilder {
        dialog?.isCancelable = enable
        return this
    }

    /** 是否可以通过点击外部取消  */
    fun withOutsideCancelable(enable: Boolean): BaseDialogBuilder {
        dialog?.setOutsideCancelable(enable)
        return this
    }

    /**
     * The field is read only when the view is created, so this may be called after create; the
     * listener runs after bindViews, with the views already filled.
     */
    fun setOnRootView(onRootView: BaseDialog.OnDialogOnCreateView) {
        rootViewListener = onRootView
    }

    fun withLeftTextColor(@ColorInt color: Int): BaseDialogBuilder {
        leftTextColor = color
        return this
    }

    fun withRightTextColor(@ColorInt color: Int): BaseDialogBuilder {
        rightTextColor = color
        return this
    }

    fun withGravity(gravity: Int): BaseDialogBuilder {
        this.gravity = gravity
        return this
    }

    fun createCustomView(flTip: FrameLayout): View? {
        return null
    }

    fun showDialog() {
        show()
    }

    /**
     * Shows only if canShow passes, so repeated calls while the dialog is added or visible do
     * nothing; create must have set context, or the !! throws.
     */
    fun show() {

        if (canShow(dialog)) {
            dialog?.let { dialog->
                val fragmentManager = context!!.supportFragmentManager
                dialog.show(fragmentManager, tag)

            }

        }

    }

    /**
     * Dismisses only when canShow is false; with a null dialog that is a no-op, otherwise the
     * dialog is added, visible or being removed.
     */
    fun dismiss() {

        if (!canShow(dialog)) {
            dialog?.dismiss()
        }
    }

    /**
     * Must run before show: it sets context, builds a new BaseDialog with its layout, style and
     * animation, and hooks view creation to bindViews.
     */
    fun create(context: FragmentActivity): BaseDialogBuilder {
        rightTextColor = ContextCompat.getColor(context, R.color.V)
        this.context = context
        dialog = BaseDialog().apply {
            setLayoutRes(R.layout.F)
            setStyle(DialogFragment.STYLE_NORMAL, R.style.f)
            setAnimationStyle(R.style.P5)

        }
        setupCreateViewListener()
        return this
    }

    fun isEmptyText(s: String?): Boolean {
        // Null, "" and the literal string "null" all count as empty, so a title built as "null"
        // from a null value hides the title view.
        return TextUtils.isEmpty(s) || "null" == s
    }

    fun canShow(dialog: BaseDialog?): Boolean {
        // True only for an existing dialog that is not added, visible or being removed, which
        // keeps the same fragment from being shown twice.
        return !(dialog == null || dialog.isAdded || dialog.isVisible || dialog.isRemoving)
    }

    fun setupCreateViewListener() {
        dialog?.setOnCreateViewListener(object : BaseDialog.OnDialogOnCreateView {
            override fun onView(dialog: BaseDialog, rootView: View) {

        // Binding comes first so the extra listener sees views already filled with the builder's
        // values.
        bindViews(dialog, rootView)
            if (null != rootViewListener) {
                rootViewListener?.onView(dialog, rootView)
            }
            }
        })
    }

    /**
     * Runs each time the dialog inflates its root view, and reassigns dialog to the instance that
     * created it. The layout must contain the title, message, divider and both button ids, because
     * updateViews dereferences them with !!.
     */
    fun bindViews(dialog1: BaseDialog, rootView: View) {
        dialog = dialog1
        titleView = rootView.findViewById(R.id.f2)
        msgView = rootView.findViewById(R.id.e2)
        customViewContainer = rootView.findViewById(R.id.i0)
        inputView = rootView.findViewById(R.id.h2)
        iconView = rootView.findViewById(R.id.z1)
        buttonLayout = rootView.findViewById(R.id.g0)
        leftButton = rootView.findViewById(R.id.l0)
        divider = rootView.findViewById(R.id.A1)
        rightButton = rootView.findViewById(R.id.m0)
        // Order matters: stored values are applied, then the onViewsBound hook may restyle them,
        // then gravity is set last.
        updateViews()
        onViewsBound(this)

        if (gravity != null) {
            val gravityValue = gravity!!
            // Gravity is applied only when the message sits in a LinearLayout; with any other
            // parent the stored value is ignored.
            if (msgView!!.layoutParams is LinearLayout.LayoutParams) {
                val layoutParams =
                    msgView!!.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = gravityValue
            }
        }
    }
    /**
     * Each part is hidden when its text is empty per isEmptyText; for example title "Hi", msg
     * null, btnLeft "No" and btnRight "" show the title and left button and hide the message,
     * right button and divider.
     */
    fun updateViews() {
        if (isEmptyText(title)) {
            titleView!!.visibility = View.GONE
        } else {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = title
        }
        if (isEmptyText(msg)) {
            msgView!!.visibility = View.GONE
        } else {
            msgView!!.visibility = View.VISIBLE
            msgView!!.text = msg
        }
        if (customView == null) {
            customViewContainer?.visibility = View.GONE
        } else {
            customViewContainer?.visibility = View.VISIBLE
            ViewUtils.attachView(customViewContainer, customView)
        }
        if (isEmptyText(btnLeft)) {
            leftButton!!.visibility = View.GONE
        } else {
            leftButton!!.setTextColor(leftTextColor)
            leftButton!!.visibility = View.VISIBLE
            leftButton!!.text = btnLeft
        }
        if (isEmptyText(btnRight)) {
            rightButton!!.visibility = View.GONE
        } else {
            rightButton!!.setTextColor(rightTextColor)
            rightButton!!.visibility = View.VISIBLE
            rightButton!!.text = btnRight
        }
        // The divider separates two buttons, so it shows only when both labels are non-empty.
        if (isEmptyText(btnRight) || isEmptyText(btnLeft)) {
            divider!!.visibility = View.GONE
        } else {
            divider!!.visibility = View.VISIBLE
        }
        // Listeners are set even on hidden buttons; each click goes to the companion handlers with
        // this builder.
        if (leftButton != null) {
            leftButton?.setOnClickListener { v -> handleCancelClick(this, v) }
        }
        if (rightButton != null) {
            rightButton?.setOnClickListener{ v -> handleOkClick(this, v) }
        }
    }

    /**
     * Called after updateViews with this builder so subclasses can restyle the bound views; does
     * nothing here.
     */
    open fun onViewsBound(dialog: BaseDialogBuilder) {
    }

    companion object {
        fun show(context: AppCompatActivity, title: String, msg: String, btnLeft: String) {
            // The label is passed as the fifth argument, so it fills btnRight and shows as the
            // right button, while btnLeft is null and the left button is hidden.
            showWithButtons(context, title, msg, null, btnLeft)
        }

        fun showWithButtons(
            context: AppCompatActivity, title: String, msg: String,
            btnLeft: String?, btnRight: String?
        ) {
            // Both listeners are null, so either button simply dismisses the dialog.
            val builder = BaseDialogBuilder()
                .create(context)
                .withTitle(title)
                .withMsg(msg)
                .withLeftButton(btnLeft, null)
                .withRightButton(btnRight, null)
            showBuilder(builder)
        }

        fun showBuilder(builder: BaseDialogBuilder) {
            builder.showDialog()
        }

        /**
         * A listener returning true keeps the dialog open; false or no listener dismisses it, and
         * dismissAllowingStateLoss does not throw if the activity has already saved its state.
         */
        private fun handleOkClick(builder: BaseDialogBuilder, view: View) {
            var handled = false

            if (builder.okListener != null) {
                handled = builder.okListener!!.onViewClick(builder.dialog!!, view)
            }

            if (!handled) builder.dialog?.dismissAllowingStateLoss()
        }

        /**
         * Same rule as handleOkClick, using the left-button listener.
         */
        private fun handleCancelClick(builder: BaseDialogBuilder, view: View) {
            var handled = false

            if (builder.cancelListener != null) {
                handled = builder.cancelListener!!.onViewClick(builder.dialog!!, view)
            }

            if (!handled) builder.dialog?.dismissAllowingStateLoss()
        }
    }
}
