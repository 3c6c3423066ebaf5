/*
 * Shows a BaseDialog with a caller-supplied layout and hands its root view to a bind listener so
 * the caller can fill it. Callers chain create, then setOnBindViewListener and setCancelable, then
 * show; BaseDialog calls back through the companion into onViewCreated once the view exists. The
 * companion holds the last dialog strongly and clears it when the owning activity is destroyed, so
 * dismiss can reach it until then.
 */
package com.symetor.cdialog

import android.text.TextUtils
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import dialog.listener.OnDialogBindListener

class CustomDialog {
    var dialog: BaseDialog? = null
    private val tag = "CCB"
    var activity: AppCompatActivity? = null

    /**
     * Defaults to not cancellable; the companion's show passes true.
     */
    private var cancelable = false
    var bindListener: OnDialogBindListener? = null

    /**
     * Records the dialog and gives the listener the root view each time BaseDialog reports it,
     * then calls afterBind.
     */
    fun onViewCreated(dialog: BaseDialog, view: View) {
        this.dialog = dialog

        if (bindListener != null) {
            bindListener!!.onBind(dialog, view)
        }

        afterBind()
    }



    fun show(): Unit {
        // Skips showing when the fragment is already added, visible or being removed.
        if ((dialog!!.isAdded.not()
                    && dialog!!.isVisible.not()
                    && dialog!!.isRemoving.not())
        ) {
            dialog!!.show(activity!!.supportFragmentManager, tag)
        }
    }
    fun showSafely(): Unit {
        if ((dialog!!.isAdded.not()
                    && dialog!!.isVisible.not()
                    && dialog!!.isRemoving.not())
        ) {
            dialog!!.show(activity!!.supportFragmentManager, tag)
        }
    }

    /**
     * Must run before show; it sets the layout, style and animation, applies the stored cancel
     * flag and registers the view callback.
     */
    fun create(activity: AppCompatActivity, @LayoutRes layoutRes: Int): CustomDialog {
        this.activity = activity
        dialog = BaseDialog()
        dialog!!.setLayoutRes(layoutRes)
        dialog!!.setStyle(DialogFragment.STYLE_NORMAL, R.style.f)
        dialog!!.setAnimationStyle(R.style.P5)
        dialog!!.setCancelable(cancelable)
        registerCreateViewCallback()
        return this
    }

    /**
     * True for null, empty or the literal text "null".
     */
    fun isBlankTitle(s: String?): Boolean {
        return TextUtils.isEmpty(s) || "null" == s
    }

    /**
     * Before create only the flag is stored; create applies it later.
     */
    fun setCancelable(enable: Boolean): CustomDialog {
        cancelable = enable
        dialog?.setCancelable(enable)
        return this
    }

    private fun registerCreateViewCallback() {
        dialog!!.setOnCreateViewListener(object : BaseDialog.OnDialogOnCreateView {
            override fun onView(dialog: BaseDialog, rootView: View) {
                onDialogCreated(this@CustomDialog, dialog, rootView)
            }
        })
    }

    fun afterBind() {}

    fun setOnBindViewListener(onBindView: OnDialogBindListener?): CustomDialog {
        bindListener = onBindView
        return this
    }

    companion object CustomDialogManager {
        /**
         * A strong reference, released only by setInstance(null), including the destroy observer
         * in showWithBinder.
         */
        private var currentInstance: CustomDialog? = null

        fun getInstance(): CustomDialog? {
            return currentInstance
        }

        fun setInstance(f: CustomDialog?) {
            currentInstance = f
        }

        fun onDialogCreated(f: CustomDialog, dialog: BaseDialog, view: View) {
            f.onViewCreated(dialog, view)
        }

        fun getDialog(f: CustomDialog): BaseDialog? {
            return f.dialog
        }

        fun showCurrent(f: CustomDialog) {
            f.showSafely()
        }

        fun showWithBinder(
            activity: AppCompatActivity,
            @LayoutRes layoutRes: Int,
            bindListener: OnDialogBindListener?,
            cancelable: Boolean) {
            // Created and recorded before anything else so the observer and showCurrent both work
            // on this same instance.
            setInstance(CustomDialog().create(activity, layoutRes))
            val created = getInstance()
            // On activity destroy, clears the record only if it still points at this instance, so
            // a newer dialog recorded since then stays reachable.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && getInstance() === created) {
                    setInstance(null)
                }
            })
            showCurrent(
                getInstance()!!.setOnBindViewListener(bindListener).setCancelable(cancelable)
            )
        }

        /**
         * Shows the layout with no bind listener and lets the user cancel it.
         */
        fun show(activity: AppCompatActivity, @LayoutRes layoutRes: Int) {
            showWithBinder(activity, layoutRes, null, true)
        }



        /**
         * Does nothing when no dialog is recorded, for example after the activity was destroyed.
         */
        fun dismiss() {
            getInstance()?.let {
                getDialog(it)?.dismiss()
            }
        }
    }
}
