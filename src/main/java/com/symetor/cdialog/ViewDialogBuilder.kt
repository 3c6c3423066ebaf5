/*
 * Builds and shows a BaseDialog whose body is a caller-supplied View instead of message text, with
 * a title and up to two text buttons. create makes the dialog with its own layout, style and
 * animation and registers a callback. When the fragment creates its view, onRootViewCreated calls
 * bindViews, which finds the views and applies the stored title, content view and button labels.
 * Click handling matches BaseDialogBuilder: a listener returning true keeps the dialog open,
 * otherwise it is dismissed. This class has no onViewsBound hook, gravity setting or extra
 * root-view listener.
 */
package com.symetor.cdialog

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import dialog.listener.OnDialogViewClickListener
import viewutil.ViewUtils

/** 以自定义 View 作为内容的对话框构建器  */
class ViewDialogBuilder {
    /**
     * Set by create and reassigned in bindViews to the instance whose view was created.
     */
    var dialog: BaseDialog? = null
    val tag = "CCB"
    var title: String? = null
    /**
     * Holds the View passed to withView, which updateViews attaches into msgContainer.
     */
    var msgView //msg或者自定义的view
            : View? = null
    var btnRight: String? = null
    var btnLeft: String? = null
    /**
     * show needs this for its fragment manager; only create sets it.
     */
    var context: AppCompatActivity? = null

    @ColorInt
    var leftTextColor: Int = -0x1000000

    @ColorInt
    var rightTextColor: Int = Color.BLUE //蓝色

    var contentView: View? = null
    var titleView: TextView? = null
    var msgContainer: FrameLayout? = null
    var contentLayout: RelativeLayout? = null
    var inputView: EditText? = null
    var iconView: ImageView? = null
    var buttonLayout: LinearLayout? = null
    var leftButton: TextView? = null
    var divider: ImageView? = null
    var rightButton: TextView? = null
    var okListener: OnDialogViewClickListener? = null
    var cancelListener: OnDialogViewClickListener? = null

    /**
     * Acts on the current dialog only: before create this does nothing, and a later create
     * discards it.
     */
    fun withCancelable(enable: Boolean): ViewDialogBuilder {
       dialog?.setCancelable(enable)

        return this
    }

    /** 是否可以通过点击外部取消  */
    fun withOutsideCancelable(enable: Boolean): ViewDialogBuilder {
        dialog?.setOutsideCancelable(enable)
        return this
    }


    fun withLeftButton(
        btnLeft: String?,
        onCancelButtonClickListener: OnDialogViewClickListener?
    ): ViewDialogBuilder {
        this.btnLeft = btnLeft
        cancelListener = onCancelButtonClickListener
        return this
    }

    fun withRightButton(
        btnRight: String?,
        onOkButtonClickListener: OnDialogViewClickListener?
    ): ViewDialogBuilder {
        this.btnRight = btnRight
        okListener = onOkButtonClickListener
        return this
    }

    fun withLeftTextColor(@ColorInt color: Int): ViewDialogBuilder {
        leftTextColor = color
        return this
    }

    fun withView(view: View): ViewDialogBuilder {
        //let builder know that a custom view is being used instead of a message.
        msgView = view
        return this
    }

    fun withRightTextColor(@ColorInt color: Int): ViewDialogBuilder {
        rightTextColor = color
        return this
    }

    fun withTitle(title: String): ViewDialogBuilder {
        this.title = title
        return this
    }

    fun showDialog() {
        show()
    }

    /**
     * Shows only when canShow passes; context must already be set by create, or the !! throws.
     */
    fun show() {
        if (canShow(dialog)) {
            val fragmentManager = context!!.supportFragmentManager
            dialog?.show(fragmentManager, tag)
        }
    }

    /**
     * Dismisses only when canShow is false, that is when the dialog is added, visible or being
     * removed; a null dialog makes it a no-op.
     */
    fun dismiss() {
        if (!canShow(dialog)) {
            dialog?.dismiss()
        }
    }

    /**
     * Call before show; it replaces dialog with a new BaseDialog using this builder's layout,
     * style and animation, and hooks view creation to bindViews.
     */
    fun create(context: AppCompatActivity): ViewDialogBuilder {
        rightTextColor = ContextCompat.getColor(context, R.color.V)
        this.context = context
        dialog = BaseDialog()
          .apply {
            setLayoutRes(R.layout.G)
            setStyle(DialogFragment.STYLE_NORMAL, R.style.f)
            setAnimationStyle(R.style.P5)
        }
        setupListener()
        return this
    }

    fun isEmptyText(s: String?): Boolean {
        // Null, "" and the string "null" all count as empty.
        return TextUtils.isEmpty(s) || "null" == s
    }

    /**
     * The title view, msgContainer, both buttons and the divider must be bound, since they are
     * dereferenced with !!. With title "T", a content view, btnLeft "Cancel" and btnRight null,
     * the title, content and left button show while the right button and divider are hidden.
     */
    fun updateViews() {
        if (isEmptyText(title)) {
            titleView!!.visibility = View.GONE
        } else {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = title
        }
        if (msgView == null) {
            msgContainer!!.visibility = View.GONE
        } else {
            msgContainer!!.visibility = View.VISIBLE
          ViewUtils.attachView(msgContainer, msgView)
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
        // The divider shows only when both labels are non-empty.
        if (isEmptyText(btnRight) || isEmptyText(btnLeft)) {
            divider!!.visibility = View.GONE
        } else {
            divider!!.visibility = View.VISIBLE
        }
        if (leftButton != null) {
            leftButton?.setOnClickListener { v -> onCancelClick(this, v) }
        }
        if (rightButton != null) {
            rightButton?.setOnClickListener{ v -> onOkClick(this, v); }
        }
    }

    /**
     * The callback fires when the dialog creates its view, so bindViews works on the inflated
     * layout and not at create time.
     */
    fun setupListener() {
        dialog?.setOnCreateViewListener(object : BaseDialog.OnDialogOnCreateView {
            override fun onView(dialog: BaseDialog, view: View) {
            onRootViewCreated(
                this@ViewDialogBuilder, dialog, view
            )
            }
        })
    }

    companion object {
        fun show(context: AppCompatActivity, title: String, msg: View, btnLeft: String) {
            // The label goes into the btnRight slot, so it shows as the right button and the left
            // button is hidden.
            showWithButtons(context, title, msg, null, btnLeft)
        }

        fun showWithButtons(
            context: AppCompatActivity, title: String, msg: View,
            btnLeft: String?, btnRight: String?
        ) {
            val builder = ViewDialogBuilder()
                .create(context)
                .withTitle(title)
                .withView(msg)
                .withLeftButton(btnLeft, null)
                .withRightButton(btnRight, null)
            showBuilder(builder)
        }

        private fun onRootViewCreated(
            builder: ViewDialogBuilder, dialog: BaseDialog,
            view: View
        ) {
            builder.bindViews(dialog, view)
        }

        fun showBuilder(builder: ViewDialogBuilder) {
            builder.showDialog()
        }

        /**
         * A listener returning true keeps the dialog open; false or no listener dismisses it,
         * allowing state loss.
         */
        private fun onOkClick(builder: ViewDialogBuilder, view: View) {
            var handled = false

            if (builder.okListener != null) {
                handled = builder.okListener!!.onViewClick(builder.dialog!!, view)
            }

            if (!handled) builder.dialog?.dismissAllowingStateLoss()
        }

        /**
         * Same rule as onOkClick, using the left-button listener.
         */
        private fun onCancelClick(builder: ViewDialogBuilder, view: View) {
            var handled = false

            if (builder.cancelListener != null) {
                handled = builder.cancelListener!!.onViewClick(builder.dialog!!, view)
            }

            if (!handled) builder.dialog?.dismissAllowingStateLoss()
        }
    }

    fun canShow(dialog: BaseDialog?): Boolean {
        // True only for an existing dialog that is not added, visible or being removed, so show
        // cannot add the same fragment twice.
        return !(dialog == null || dialog.isAdded || dialog.isVisible || dialog.isRemoving)
    }

    /**
     * The view under R.id.e2 is bound as the FrameLayout container for the content view. The
     * method ends by applying the stored values through updateViews.
     */
    fun bindViews(dialog1: BaseDialog?, view: View) {
        dialog = dialog1
        titleView = view.findViewById(R.id.f2)
        msgContainer = view.findViewById(R.id.e2)
        contentLayout = view.findViewById(R.id.i0)
        inputView = view.findViewById(R.id.h2)
        iconView = view.findViewById(R.id.z1)
        buttonLayout = view.findViewById(R.id.g0)
        leftButton = view.findViewById(R.id.l0)
        divider = view.findViewById(R.id.A1)
        rightButton = view.findViewById(R.id.m0)
        updateViews()
    }

}
