/*
 * Generic bottom sheet dialog fragment that holds a Serializable model and a view binding for
 * subclasses. The model comes from arguments made by createArgs, is read in onCreate and is saved
 * in onSaveInstanceState. onCreateView stores the binding from createBinding, and onViewCreated
 * hands it to bindContent. show and dismiss log errors instead of throwing them.
 */
package com.qualerel.transport.me.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qualerel.transport.me.R
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle4.LifecycleProvider
import com.trello.rxlifecycle4.LifecycleTransformer
import java.io.Serializable
import app.lifecycle.LifecycleProvider as AppLifecycleProvider
import app.lifecycle.LifecycleUtils
import app.lifecycle.ResultSource

/**
 * Bottom sheet dialog 基类
 */
abstract class BaseBottomSheetDialogFragment<VB : ViewBinding, Model : Serializable>
    : BottomSheetDialogFragment(), AppLifecycleProvider, ResultSource {
    companion object {
        const val KEY_MODEL = "key_model"

        /**
         * Pass the result as arguments before show, so that onCreate finds the model under
         * KEY_MODEL.
         */
        fun createArgs(model: Serializable): Bundle =
            Bundle().also {
                it.putSerializable(KEY_MODEL, model)
            }
    }

    /**
     * Set in onCreateDialog, so getBehavior returns null before the dialog exists.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Null until onCreateView runs; onViewCreated skips bindContent while it is null.
     */
    var binding: VB? = null

    var model: Model? = null

    override fun show(manager: FragmentManager, tag: String?) {
        // If the normal show throws, such as after the host has saved its state, the fragment is
        // added with commitAllowingStateLoss instead; errors in that fallback are only printed.
        try {
            super.show(manager, tag)
        } catch (t: Throwable) {
            t.printStackTrace()
            try {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    override fun dismiss() {
        try {
            dismissAllowingStateLoss()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateDialog, which builds the dialog from theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        var serializable = arguments?.getSerializable(KEY_MODEL)
        // The cast is unchecked because Model is erased, so a value of the wrong type fails only
        // where model is later used.
        model = serializable as Model?

        if (serializable == null && savedInstanceState != null) {
            model = savedInstanceState.getSerializable(KEY_MODEL) as Model?
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        this.bottomSheetDialog = bottomSheetDialog
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = createBinding(inflater, container)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_MODEL, model)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this@BaseBottomSheetDialogFragment.binding?.let {
            bindContent(it)
        }
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun bindContent(binding: VB)

    fun getBehavior(): BottomSheetBehavior<FrameLayout>? = bottomSheetDialog?.behavior

    /**
     * Follows viewLifecycleOwner, which throws if it is called while the fragment has no view.
     */
    override fun getLifecycleEvents(): LifecycleProvider<Lifecycle.Event>
            = AndroidLifecycle.createLifecycleProvider(viewLifecycleOwner)

    /**
     * Bound to the fragment itself at ON_DESTROY, not to the view lifecycle.
     */
    override fun <M : Any?> createResultSubject(): LifecycleTransformer<M> =
            LifecycleUtils.bindLifecycle<M>(this, Lifecycle.Event.ON_DESTROY)
}
