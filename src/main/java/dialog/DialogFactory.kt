package dialog

import androidx.fragment.app.FragmentActivity
import com.symetor.cdialog.BaseDialogBuilder
import dialog.listener.OnDialogViewClickListener

/**
 * The app's dialogs, built on the cdialog builder.
 */
object DialogFactory {

    @JvmStatic
    val instance: DialogFactory
        get() = this

    /** A dialog for [activity]; set its texts and buttons, then show it. */
    @JvmStatic
    fun create(activity: FragmentActivity): Builder = Builder(BaseDialogBuilder().create(activity))

    /** A message with one button that only closes the dialog. */
    fun showAlertDialog(activity: FragmentActivity, message: String?, button: String) {
        create(activity).message(message.orEmpty()).positiveButton(button, null).show()
    }

    class Builder(private val builder: BaseDialogBuilder) {
        private var positiveText = "确定"
        private var positiveListener: OnDialogViewClickListener? = null

        fun setTitle(title: String): Builder = apply { builder.withTitle(title) }

        fun message(message: String): Builder = apply { builder.withMsg(message) }

        /** Confirms with [listener]; the other button cancels. */
        fun setPositiveClickListener(listener: OnDialogViewClickListener?): Builder = apply {
            builder.withLeftButton("取消", null)
            positiveListener = listener
        }

        fun positiveButton(text: String, listener: OnDialogViewClickListener?): Builder = apply {
            positiveText = text
            positiveListener = listener
        }

        fun show() {
            builder.withRightButton(positiveText, positiveListener).show()
        }
    }
}
