/*
 * Binds R.layout.z7, whose root is a FrameLayout holding one required child FrameLayout found by
 * R.id.l2. inflate creates the tree, and bind resolves that child or throws with its resource
 * name.
 */
package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.transport.me.R;

public final class TcPayUiBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;

    @NonNull public final FrameLayout tcFrameLayoutContainer;

    public TcPayUiBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout tcFrameLayoutContainer) {
        this.rootView = rootView;
        this.tcFrameLayoutContainer = tcFrameLayoutContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcPayUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcPayUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root itself to bind; when attachToParent is true, the
        // root is added to parent afterwards.
        View root = inflater.inflate(R.layout.z7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcPayUiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.l2;
            FrameLayout tcFrameLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (tcFrameLayoutContainer == null) {
                break missingId;
            }

            // The cast requires the bound root to be a FrameLayout; getRoot returns that same
            // object.
            return new TcPayUiBinding((FrameLayout) rootView, tcFrameLayoutContainer);
        }
        // With only one lookup, the only id this can name is l2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
