/*
 * Builds a bottom-anchored list menu on a BaseDialog, with an optional title and icon, a list of
 * strings and a cancel row. Callers chain create(activity), then the setters, then show; the
 * setters only store values, and the views are filled later when BaseDialog reports its root view
 * through the callback registered in create. That callback runs bindViews, which looks up the
 * views, calls populate and caps the list height after the first layout. The companion keeps a
 * weak reference to the last menu so dismiss can close it without the caller holding it.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import dialog.listener.OnDialogItemClickListener
import viewutil.DeviceUtils
import java.lang.ref.WeakReference

class BottomDialog {
    var dialog: BaseDialog? = null
    private val tag = "CCB"
    var activity: AppCompatActivity? = null

    var contentLayout: LinearLayout? = null
    var headerLayout: RelativeLayout? = null
    var titleView: TextView? = null
    var listContainer: RelativeLayout? = null
    var iconView: ImageView? = null
    var listView: ListView? = null
    var footerLayout: ViewGroup? = null
    var cancelView: TextView? = null
    private var title: String? = null
    /**
     * Starts empty and is only read in populate, so it must be set before the dialog builds its
     * view.
     */
    private var items: List<String> = ArrayList()
    /**
     * Kept here so setCancelable called before create is still applied: create passes this value
     * to the new BaseDialog.
     */
    private var cancelable = true
    var itemClickListener: OnDialogItemClickListener? = null
    var dismissListener: DismissListener? = null

    /**
     * Adapts the item strings to rows inflated from the given layout, with each row's text view
     * cached in a ViewHolder on the row's tag.
     */
    internal inner class NormalMenuArrayAdapter(context: Context, resourceId: Int, items: List<String>) :
        ArrayAdapter<Any>(context, resourceId, items) {
        var layoutResId: Int = resourceId
        var items: List<String>

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val viewHolder: ViewHolder
            val view: View

            // A null convertView means a new row: inflate it and cache its text view; otherwise
            // reuse the row and the holder on its tag.
            if (convertView == null) {
                viewHolder = ViewHolder()
                view = LayoutInflater.from(context).inflate(layoutResId, null)!!
                viewHolder.setTitleView(view.findViewById(R.id.U1))
                view.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
                view = convertView
            }

            items[position]?.let {
                viewHolder.getTitleView()!!.text = it
            }
            return view
        }

        override fun getItem(position: Int): String? {
            return items[position]
        }


        override fun getCount(): Int {
            return items.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        inner class ViewHolder {
            private var titleView: TextView? = null


            fun getTitleView(): TextView? {
                return titleView
            }

            fun setTitleView(titleView: TextView?) {
                this.titleView = titleView
            }
        }

        init {
            this.items = items
            layoutResId = resourceId
        }
    }

    /**
     * Runs from the BaseDialog create-view callback, so it can run again whenever the dialog
     * rebuilds its view; each run rebinds every view field and repopulates it.
     */
    fun bindViews(dialog: BaseDialog, view: View) {
        this.dialog = dialog

        // Clears the children of the container bound on a previous run, before its field is
        // replaced; on the first run the field is null and nothing happens.
        listContainer?.removeAllViews()

        contentLayout = view.findViewById(R.id.f0)
        headerLayout = view.findViewById(R.id.j0)
        titleView = view.findViewById(R.id.i2)
        listContainer = view.findViewById(R.id.i0)
        iconView = view.findViewById(R.id.b2)
        listView = view.findViewById(R.id.P0)
        footerLayout = view.findViewById(R.id.h0)
        cancelView = view.findViewById(R.id.k0)
        populate()

        // Caps the list height at 5/8 of the dialog's root view once it has been laid out.
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onGlobalLayout() {
                // Removed at once so the height is adjusted on the first layout pass only.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Example: a root 800 px tall gives a cap of 500; a 300 px list keeps 300, a 700
                // px list is cut to 500, and the dp-converted 5 is added to either.
                val maxListViewHeight = view.height * 5 / 8
                val cellData: Int = listView!!.height
                val adaptViewHeight =
                    if (maxListViewHeight >= cellData) cellData else maxListViewHeight
                listView!!.layoutParams.height =
                    adaptViewHeight + DeviceUtils.dpToPx(activity, 5f)
            }
        })
    }

    /**
     * Needs activity and the view fields set, so it only works after create and inside bindViews;
     * it reads the title and items stored by the setters.
     */
    fun populate() {
        listView!!.adapter = NormalMenuArrayAdapter(activity!!, R.layout.I, items)
        headerLayout!!.setBackgroundResource(R.drawable.a1)
        footerLayout!!.setBackgroundResource(R.drawable.a1)
        cancelView!!.text = "取消"
        // A null, empty or literal "null" title hides both the title and the icon; otherwise both
        // are shown.
        if (isBlankTitle(title)) {
            titleView!!.visibility = View.GONE
            iconView!!.visibility = View.GONE
        } else {
            titleView!!.visibility = View.VISIBLE
            iconView!!.visibility = View.VISIBLE
            titleView!!.text = title
        }

        // A dismiss listener replaces the default close, so the listener must dismiss the dialog
        // itself if it wants it closed.
        cancelView!!.setOnClickListener(View.OnClickListener {
            if (dismissListener != null) {
                dismissListener!!.onDismiss(dialog!!)
            } else {
                dialog!!.dismiss()
            }
        })

        listView!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                if (itemClickListener != null) {
                    // The listener returns true to close the dialog. With no listener, any click
                    // closes it. This closes the dialog that was clicked.
                    if (itemClickListener!!.onItemClick(dialog!!, position)) {
                        dialog!!.dismiss()
                    }
                } else {
                    dialog!!.dismiss()
                }
            }
    }
    @JvmName("setItems1")
    fun setItems(items: List<String>): BottomDialog {
        this.items = items
        return this
    }

    fun show(): Unit {
        // Shows only when the fragment is not already added, visible or being removed, so repeated
        // calls do not add it twice.
        if (dialog!!.isAdded.not()
            && dialog!!.isVisible.not()
            && dialog!!.isRemoving.not()
        ) {
            dialog!!.show(activity!!.supportFragmentManager, tag)
        }
    }
    fun showSafely(): Unit {
        if (dialog!!.isAdded.not()
            && dialog!!.isVisible.not()
            && dialog!!.isRemoving.not()
        ) {
            dialog!!.show(activity!!.supportFragmentManager, tag)
        }
    }

    /**
     * Must run before show, setCancelable's effect on the dialog and the view callback; it sets up
     * the bottom position, layout and style, then registers the callback.
     */
    fun create(activity: AppCompatActivity): BottomDialog {
        this.activity = activity
        dialog = BaseDialog()
        dialog!!.setLayoutRes(R.layout.D)
        dialog!!.setStyle(DialogFragment.STYLE_NORMAL, R.style.g2)
        dialog!!.setShowState(BaseDialog.STATE.BOTTOM)
        dialog!!.setCancelable(cancelable)
        registerCreateViewCallback()
        return this
    }

    /**
     * True for null, for an empty string and for the four-letter text "null".
     */
    fun isBlankTitle(s: String?): Boolean {
        return TextUtils.isEmpty(s) || "null" == s
    }

    @JvmName("setCancelable1")
    fun setCancelable(enable: Boolean): BottomDialog {
        cancelable = enable
        dialog?.setCancelable(enable)
        return this
    }

    /**
     * The anonymous callback holds this BottomDialog, so the BaseDialog keeps the menu reachable
     * while it exists.
     */
    private fun registerCreateViewCallback() {
        dialog!!.setOnCreateViewListener(object : BaseDialog.OnDialogOnCreateView {
            override fun onView(dialog: BaseDialog, rootView: View) {
                onDialogCreated(this@BottomDialog, dialog, rootView)
            }
        })
    }

    @JvmName("setOnItemClickListener1")
    fun setOnItemClickListener(itemClick: OnDialogItemClickListener?): BottomDialog {
        itemClickListener = itemClick
        return this
    }

    @JvmName("setOnDismissListener1")
    fun setOnDismissListener(onDismiss: DismissListener?): BottomDialog {
        dismissListener = onDismiss
        return this
    }

    fun setTitle(t: String?): BottomDialog {
        title = t
        return this
    }

    interface DismissListener {
        fun onDismiss(dialog: BaseDialog)
    }

    companion object BottomDialogManager{
        /**
         * Weak, so getInstance returns null once nothing else holds the last menu.
         */
        private var currentInstance: WeakReference<BottomDialog>? = null

        fun getInstance(): BottomDialog? {
            return currentInstance?.get()
        }

        fun setInstance(e: BottomDialog?) {
            currentInstance = e?.let { WeakReference(it) }
        }

        fun onDialogCreated(e: BottomDialog, dialog: BaseDialog, view: View) {
            e.bindViews(dialog, view)
        }

        fun getDialog(e: BottomDialog): BaseDialog? {
            return e.dialog
        }

        fun showCurrent(e: BottomDialog) {
            e.showSafely()
        }

        /**
         * Creates and records a new menu, then sets the listener, title, items and cancel flag
         * before showing, so populate sees them when the view is built.
         */
        fun showWithOptions(
            activity: AppCompatActivity,
            title: String?,
            items: List<String>,
            click: OnDialogItemClickListener?,
            cancelable: Boolean
        ) {
            val instance = BottomDialog().create(activity)
            setInstance(instance)
            instance.setOnItemClickListener(click)
            showCurrent(
                instance.setTitle(title).setItems(items).setCancelable(cancelable)
            )
        }

        fun showItems(
            activity: AppCompatActivity,
            items: List<String>,
            click: OnDialogItemClickListener?
        ) {
            // The empty title hides the title and icon, and the menu cannot be cancelled.
            showWithOptions(activity, "", items, click, false)
        }

        /**
         * Does nothing when no menu was recorded or it has been collected.
         */
        fun dismiss() {
            getInstance()?.let {
                getDialog(it)?.dismiss()
            }
        }
    }

}
