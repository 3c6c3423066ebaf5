/*
 * Binds R.layout.y7: inflate creates the tree and passes its root to bind, which resolves a
 * container FrameLayout and a title TextView by id and wraps them with the LinearLayout root. A
 * missing view stops the lookups at once and throws with that view's resource name.
 */
package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.transport.me.R;

public final class TcPaySuccessPanelBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final FrameLayout tcFrameLayoutContainer;

    @NonNull public final TextView tcTextViewPaySuccessTitle;

    public TcPaySuccessPanelBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout tcFrameLayoutContainer,
            @NonNull TextView tcTextViewPaySuccessTitle) {
        this.rootView = rootView;
        this.tcFrameLayoutContainer = tcFrameLayoutContainer;
        this.tcTextViewPaySuccessTitle = tcTextViewPaySuccessTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcPaySuccessPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcPaySuccessPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root; attaching,
        // when requested, happens through addView.
        View root = inflater.inflate(R.layout.y7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcPaySuccessPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ids v4 and Jx also appear in the refund panel binding. Each lookup is confined
            // to this rootView's tree, so the same id in another layout does not interfere.
            id = R.id.v4;
            FrameLayout tcFrameLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (tcFrameLayoutContainer == null) {
                break missingId;
            }

            id = R.id.Jx;
            TextView tcTextViewPaySuccessTitle = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewPaySuccessTitle == null) {
                break missingId;
            }

            return new TcPaySuccessPanelBinding((LinearLayout) rootView, tcFrameLayoutContainer,
                    tcTextViewPaySuccessTitle);
        }
        // id still holds whichever of v4 or Jx failed; v4 is checked first, so it is reported if
        // both are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
