/*
 * Wraps a BaseDialog fragment as a loading dialog with fluent setup: initDialog creates the
 * fragment and hooks its view-created callback, the setters store message, colors and background,
 * and the stored values reach the views only when that callback fires. The companion keeps a
 * single current instance, which showWithOptions replaces on each call and clears when the owning
 * activity is destroyed. initDialog must run before showing or dismissing, because those paths
 * dereference dialog and activity with !!.
 */
package com.symetor.cdialog

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.symetor.cdialog.utils.LoadingView
import java.util.Timer

class CcbLoadingDialog {
    var dialog: BaseDialog? = null
    var message: String? = null
    var activity: AppCompatActivity? = null
    var messageView: TextView? = null
    var rootLayout: RelativeLayout? = null
    var loadingView: LoadingView? = null
    var timer: Timer? = null
    val tag = "CCB"
    var backgroundRes = R.drawable.loading_background
    var progressColor = R.color.loading_default
    var messageColor = R.color.loading_default

    /**
     * The task runs on the Timer's own thread; whichever scheduled task fires first cancels the
     * shared timer, which also discards any other task still queued on it.
     */
    fun dismissDelayed(time: Long): CcbLoadingDialog {
        if (timer == null) {
            timer = Timer()
        }
        timer!!.schedule(object : java.util.TimerTask() {
            override fun run() {
                dialog!!.dismiss()
                timer?.cancel()
                timer = null
            }
        }, time)
        return this
    }

    fun initDialog(context: AppCompatActivity): CcbLoadingDialog {
        activity = context
        dialog = BaseDialog()
        dialog!!.setLayoutRes(R.layout.dialog_loading)
        dialog!!.setStyle(DialogFragment.STYLE_NORMAL, R.style.LoadingDialog)
        setViewCreatedListener()
        return this
    }

    /**
     * Called from the view-created listener; it replaces dialog with the instance passed in and
     * looks up the three views by id before styling them.
     */
    private fun bindViews(dialog: BaseDialog?, rootView: View) {
        this.dialog = dialog
        messageView = rootView.findViewById(R.id.tv_message)
        rootLayout = rootView.findViewById(R.id.rl_root)
        loadingView = rootView.findViewById(R.id.loading_view)
        updateViews()
    }

    /**
     * progressColor and messageColor hold color resource ids resolved through activity, so
     * activity must be set; setters called after the views exist change nothing on screen until
     * this runs again.
     */
    private fun updateViews() {
        if (isEmptyText(message)) {
            messageView!!.visibility = View.GONE
        } else {
            messageView!!.visibility = View.VISIBLE
            messageView!!.text = message
        }
        rootLayout!!.setBackgroundResource(backgroundRes)
        loadingView!!.setColor(activity!!.resources.getColor(progressColor))
        messageView!!.setTextColor(activity!!.resources.getColor(messageColor))
    }

    fun showDialog() {
        val d = dialog!!
        // Shows only when the fragment is not added, not visible and not being removed, so
        // repeated calls do not add it to the fragment manager twice.
        if (!d.isAdded && !d.isVisible && !d.isRemoving) {
            val fragmentManager = activity!!.supportFragmentManager
            d.show(fragmentManager, tag)
        }
    }

    fun showIfNotShown() {
        val d = dialog!!
        if (!d.isAdded && !d.isVisible && !d.isRemoving) {
            val fragmentManager = activity!!.supportFragmentManager
            d.show(fragmentManager, tag)
        }

    }

    fun dismiss() {
        this.dialog!!.dismiss()
    }

    // The literal text "null" counts as no message
    private fun isEmptyText(s: String?): Boolean {
        return TextUtils.isEmpty(s) || "null" == s
    }

    fun setBackgroundRes(backRes: Int): CcbLoadingDialog {
        backgroundRes = backRes
        return this
    }

    /**
     * Has an effect only after initDialog; before that the flag is dropped rather than stored.
     */
    fun setCancelable(enable: Boolean): CcbLoadingDialog {
        if (dialog != null) {
            dialog!!.setCancelable(enable)
        }
        return this
    }

    private fun setViewCreatedListener() {
        dialog!!.setOnCreateViewListener(object : BaseDialog.OnDialogOnCreateView {
            override fun onView(
                dialog: BaseDialog,
                rootView: View
            ) {
                bindViews(dialog, rootView)
            }
        })
    }

    fun setMessage(msg: String?): CcbLoadingDialog {
        message = msg
        return this
    }

    fun setMessageColor(msgColor: Int): CcbLoadingDialog {
        messageColor = msgColor
        return this
    }

    fun setProgressColor(progressColor: Int): CcbLoadingDialog {
        this.progressColor = progressColor
        return this
    }

    companion object {
        private var instance: CcbLoadingDialog? =
            null
        val current: CcbLoadingDialog?
            get() {
                return instance
            }

        fun setCurrent(current: CcbLoadingDialog?) {
            instance = current
        }

        /**
         * Does nothing when there is no current dialog.
         */
        fun dismiss() {
            val current = current
            current?.dialog?.dismiss()
        }

        fun show(context: AppCompatActivity) {
            showWithOptions(context, null,null, false)
        }

        fun showWithMessage(
            context: AppCompatActivity,
            msg: String
        ) {
            showWithOptions(context, msg, null, false)
        }

        fun showWithOptions(
            context: AppCompatActivity,
            msg: String?,
            back: Int?,
            cancelable: Boolean
        ) {
            setCurrent(CcbLoadingDialog().initDialog(context))
            // A new observer is added on every call; the identity check means that destroying an
            // older activity does not clear a newer dialog made for another one.
            context.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && instance?.activity === context) {
                    instance = null
                }
            })
            // A null background keeps the default loading_background drawable.
            if (back != null) {
                current!!.setBackgroundRes(back)
            }
            current!!.setMessage(msg).setCancelable(cancelable).showIfNotShown()
        }
    }
}
