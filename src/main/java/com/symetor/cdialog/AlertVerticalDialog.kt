/*
 * Builds and shows a vertical item-list dialog on top of a BaseDialog fragment. create()
 * configures the fragment and registers a callback for when its body view is inflated, and the
 * fluent setters only store the title, message and items. The stored values reach the screen only
 * in bindViews and updateViews, which run from that callback once show or showDialog has attached
 * the fragment, so the setters must be called before showing. After the first layout pass, the
 * list height is capped at five-eighths of the root. The companion keeps the newest dialog in a
 * static slot so that it can be dismissed later, and clears the slot when that dialog's activity
 * is destroyed.
 */
package com.symetor.cdialog

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import dialog.listener.OnDialogItemClickListener
import viewutil.DeviceUtils

/**
 * create() must run before any other call, because the other methods dereference dialog and
 * activity with !!.
 */
class AlertVerticalDialog {
    private val tag: String = "CCB"
    private var activity: AppCompatActivity? = null
    private var dialog: BaseDialog? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var buttonContainer: RelativeLayout? = null
    private var inputView: EditText? = null
    private var iconView: ImageView? = null
    private var listView: ListView? = null
    private var title: String? = null
    private var message: String? = null
    private var items: List<String?> = mutableListOf()
    private var itemClickListener: OnDialogItemClickListener? = null

    fun create(context: AppCompatActivity): AlertVerticalDialog {
        this.activity = context
        dialog = BaseDialog().apply {
            setLayoutRes(R.layout.H)
            setStyle(DialogFragment.STYLE_NORMAL, R.style.f)
            setAnimationStyle(R.style.P5)
        }
        // The callback has to be registered before show; otherwise bindViews would never run and
        // none of the stored values would appear.
        setupCreateListener()
        return this
    }

    /**配置body布局后，将相关控件绑定到Builder的变量中*/
    private fun bindViews(dialog: BaseDialog, rootView: View) {
        this.dialog = dialog
        titleView = rootView.findViewById(R.id.f2)
        messageView = rootView.findViewById(R.id.e2)
        buttonContainer = rootView.findViewById(R.id.i0)
        inputView = rootView.findViewById(R.id.h2)
        iconView = rootView.findViewById(R.id.z1)
        listView = rootView.findViewById(R.id.P0)
        // Only the title, message and list views are used by updateViews, so those ids must exist
        // in the layout or the !! calls will throw.
        updateViews()
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onGlobalLayout() {
                // The listener is removed first so that it runs only once; changing the list
                // height below starts another layout pass.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // For example, a root of 800 px gives a cap of 500; a 640 px list becomes 500 plus
                // 1 dp, while a 300 px list stays at 300 plus 1 dp.
                val rootViewHeightScaleFix = rootView.height * 5 / 8//最大高度占整个dialog的5/8
                val heightListFix = listView!!.height//计算所有列表的高度
                val heightFix =
                    if (rootViewHeightScaleFix < heightListFix) rootViewHeightScaleFix else heightListFix
                listView!!.layoutParams.height =
                    heightFix + DeviceUtils.dpToPx(activity, 1f) //DP转换像素
            }
        })
    }

    /**
     *  更新dialog属性
     * */
    private fun updateViews() {
        // Because of isEmptyOrNull, both an empty string and the literal text "null" hide the
        // view.
        if (isEmptyOrNull(title)) {
            titleView!!.visibility = View.GONE
        } else {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = title
        }
        if (isEmptyOrNull(message)) {
            messageView!!.visibility = View.GONE
        } else {
            messageView!!.visibility = View.VISIBLE
            messageView!!.text = message
        }
        // The adapter copies the items as they are when the body view is created; a later setItems
        // call does not change the rows already shown.
        listView!!.adapter = NormalMenuArrayAdapter(activity!!, R.layout.J, items)
        // If the listener returns true the dialog closes, and if it returns false the dialog stays
        // open. With no listener, any tap closes it.
        listView!!.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                if (itemClickListener != null) {
                    if (itemClickListener!!.onItemClick(
                            dialog!!,
                            position
                        )
                    ) dialog!!.dismiss()
                } else {
                    dialog!!.dismiss()
                }
            }

    }

    fun setTitle(title: String): AlertVerticalDialog {
        this.title = title
        return this
    }

    fun setMessage(message: String): AlertVerticalDialog {
        this.message = message
        return this
    }

    fun setItems(items: List<String?>): AlertVerticalDialog {
        this.items = items
        return this
    }

    /**
     * This is applied straight to the fragment, so before create() it is silently ignored.
     */
    fun setCancelable(cancelable: Boolean): AlertVerticalDialog {
        dialog?.isCancelable = cancelable
        return this
    }

    private fun setupCreateListener() {
        dialog!!.setOnCreateViewListener(object : BaseDialog.OnDialogOnCreateView {
            override fun onView(dialog: BaseDialog, bodyView: View) {
                bindViews(dialog, bodyView)
            }
        })
    }

    fun show() {
        // Calling show on a fragment that is already added throws IllegalStateException, so
        // repeated calls are skipped here.
        if (!dialog!!.isAdded && !dialog!!.isVisible && !dialog!!.isRemoving) {
            dialog!!.show(activity!!.supportFragmentManager, tag)
        }
    }

    fun dismissIfShown() {
        if (dialog!!.isAdded && dialog!!.isVisible && !dialog!!.isRemoving) {
            dialog!!.dismiss()
        }
    }

    /**
     * This uses the same guard as show(); it is the copy that the companion's setter chain calls.
     */
    private fun showDialog() {
        if (!dialog!!.isAdded && !dialog!!.isVisible && !dialog!!.isRemoving) {
            dialog!!.show(activity!!.supportFragmentManager, tag)
        }
    }

    private fun isEmptyOrNull(str: String?): Boolean {
        return TextUtils.isEmpty(str) || "null" == str
    }

    fun setItemClickListener(itemClickListener: OnDialogItemClickListener?): AlertVerticalDialog {
        this.itemClickListener = itemClickListener
        return this
    }

    /**
     * The overrides read the list field directly, so the row count and getItem always match the
     * list passed in.
     */
    inner class NormalMenuArrayAdapter(
        context: Context,
        var layoutResId: Int,
        var list: List<String?>
    ) :
        ArrayAdapter<Any?>(context, layoutResId, list) {
        inner class ViewHolder {
            var textView: TextView? = null
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val viewHolder: ViewHolder
            if (convertView == null) {
                viewHolder = ViewHolder()
                view = LayoutInflater.from(context).inflate(layoutResId, null)
                viewHolder.textView = view.findViewById<TextView>(R.id.U1)
                view.tag = viewHolder
            } else {
                view = convertView
                // This relies on every row created above having a ViewHolder as its tag.
                viewHolder = convertView.tag as ViewHolder
            }
            val item = list[position]
            // A null item shows a blank row, even when the row view is recycled.
            if (item != null) {
                viewHolder.textView!!.text = item
            } else {
                viewHolder.textView!!.text = ""
            }
            return view
        }

        override fun getItem(position: Int): String? {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }


    companion object {

        /**
         * This static slot holds the newest dialog, and through it the activity, until that
         * activity reaches ON_DESTROY.
         */
        private var instance: AlertVerticalDialog? = null

        private fun getInstance(): AlertVerticalDialog? {
            return instance
        }

        private fun setInstance(instance: AlertVerticalDialog?) {
            this.instance = instance
        }

        fun showItems(
            context: AppCompatActivity,
            items: List<String?>,
            itemClickListener: OnDialogItemClickListener?
        ) {
            // Empty title and message hide both views, and the dialog cannot be cancelled.
            showDialog(context, "", "", items, itemClickListener, false)
        }

        fun showDialog(
            context: AppCompatActivity,
            title: String,
            message: String?,
            items: List<String?>,
            itemClickListener: OnDialogItemClickListener?,
            isCancelable: Boolean
        ) {
            // Each call replaces the slot with a new dialog. An earlier dialog is not dismissed
            // here, so the companion's dismiss() reaches only the newest one.
            setInstance(AlertVerticalDialog().create(context))
            val created = getInstance()
            context.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && getInstance() === created) {
                    setInstance(null)
                }
            })
            getInstance()!!.setItemClickListener(itemClickListener)
            getInstance()!!.setTitle(title)
                .setMessage(message ?: "")
                .setItems(items)
                .setCancelable(isCancelable)
                .showDialog()
        }

        fun dismiss() {
            if (null != getInstance()) {
                if (null != getInstance()!!.dialog) {
                    // Allowing state loss lets the dialog be dismissed even after the activity has
                    // saved its state.
                    getInstance()!!.dialog!!.dismissAllowingStateLoss()
                }
            }
        }
    }


}
