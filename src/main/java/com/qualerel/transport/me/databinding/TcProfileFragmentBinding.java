/*
 * Binds R.layout.A7, a LinearLayout holding three items, each wrapped in its own
 * TcSettingsCommonItemBinding. bind finds each item's root view by id and hands it to
 * TcSettingsCommonItemBinding.bind before moving on to the next id, so the nested bindings are
 * built in the order X, J4, xp. A missing item root breaks out and throws with its resource name.
 * Anything TcSettingsCommonItemBinding.bind throws passes straight out of this method instead.
 */
package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.transport.me.R;

public final class TcProfileFragmentBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    /**
     * Holds the nested binding for the item found under R.id.X, not the raw View.
     */
    @NonNull public final TcSettingsCommonItemBinding tcSettingsCommonItemBinding;

    @NonNull public final TcSettingsCommonItemBinding tcSettingsCommonItemBinding1;

    @NonNull public final TcSettingsCommonItemBinding tcSettingsCommonItemBinding2;

    public TcProfileFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull TcSettingsCommonItemBinding tcSettingsCommonItemBinding,
            @NonNull TcSettingsCommonItemBinding tcSettingsCommonItemBinding1,
            @NonNull TcSettingsCommonItemBinding tcSettingsCommonItemBinding2) {
        this.rootView = rootView;
        this.tcSettingsCommonItemBinding = tcSettingsCommonItemBinding;
        this.tcSettingsCommonItemBinding1 = tcSettingsCommonItemBinding1;
        this.tcSettingsCommonItemBinding2 = tcSettingsCommonItemBinding2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.A7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcProfileFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.X;
            // Looked up as a plain View. This method checks only that the view exists and leaves
            // the rest to TcSettingsCommonItemBinding.bind.
            View tcSettingsCommonItemBinding = ViewBindings.findChildViewById(rootView, id);
            if (tcSettingsCommonItemBinding == null) {
                break missingId;
            }
            // Runs before the J4 lookup, so a failure inside the first item surfaces even if a
            // later item root is also missing.
            TcSettingsCommonItemBinding binding_tcSettingsCommonItemBinding = TcSettingsCommonItemBinding.bind(tcSettingsCommonItemBinding);

            id = R.id.J4;
            View tcSettingsCommonItemBinding1 = ViewBindings.findChildViewById(rootView, id);
            if (tcSettingsCommonItemBinding1 == null) {
                break missingId;
            }
            TcSettingsCommonItemBinding binding_tcSettingsCommonItemBinding1 = TcSettingsCommonItemBinding.bind(tcSettingsCommonItemBinding1);

            id = R.id.xp;
            View tcSettingsCommonItemBinding2 = ViewBindings.findChildViewById(rootView, id);
            if (tcSettingsCommonItemBinding2 == null) {
                break missingId;
            }
            TcSettingsCommonItemBinding binding_tcSettingsCommonItemBinding2 = TcSettingsCommonItemBinding.bind(tcSettingsCommonItemBinding2);

            return new TcProfileFragmentBinding((LinearLayout) rootView,
                    binding_tcSettingsCommonItemBinding, binding_tcSettingsCommonItemBinding1,
                    binding_tcSettingsCommonItemBinding2);
        }
        // Reports only item roots missing from this layout; failures inside an item come from the
        // nested bind, not from here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
