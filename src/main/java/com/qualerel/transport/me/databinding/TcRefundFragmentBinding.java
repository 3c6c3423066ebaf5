/*
 * Binds R.layout.C7, a FrameLayout root with one required Button under R.id.A1. inflate builds the
 * tree, and bind either wraps both views or throws naming A1.
 */
package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.transport.me.R;

public final class TcRefundFragmentBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;

    @NonNull public final Button tcButtonQuery;

    public TcRefundFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull Button tcButtonQuery) {
        this.rootView = rootView;
        this.tcButtonQuery = tcButtonQuery;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcRefundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcRefundFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the FrameLayout root itself, which bind casts. The parent, if
        // given, still supplies layout params before the optional addView.
        View root = inflater.inflate(R.layout.C7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcRefundFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.A1;
            // The lookup result is cast to Button, so a view of another type with this id fails
            // with ClassCastException rather than the missing-view exception.
            Button tcButtonQuery = ViewBindings.findChildViewById(rootView, id);
            if (tcButtonQuery == null) {
                break missingId;
            }

            // Requires the bound root to be a FrameLayout.
            return new TcRefundFragmentBinding((FrameLayout) rootView, tcButtonQuery);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
