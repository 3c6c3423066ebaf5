/*
 * Binds an error layout made of a FrameLayout root holding a retry button and a message text view.
 * It can be inflated on its own through inflate, or bound to a view that already sits inside
 * another layout. TcMiddleWebFragmentBinding uses the second route for its errorLayout field. In
 * both cases bind checks both children and throws with the resource name of the first one missing.
 */
package com.qualerel.android.middle.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.android.middle.web.R;

public final class TcMiddleErrorLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final TextView messageText;

    /**
     * Keeps the references as given; only bind checks that they came from the expected layout.
     */
    public TcMiddleErrorLayoutBinding(@NonNull FrameLayout rootView,
                                      @NonNull Button retryButton,
                                      @NonNull TextView messageText) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcMiddleErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcMiddleErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Attaching after inflation keeps the returned view as the error layout's own root, which
        // bind requires.
        View root = inflater.inflate(R.layout.tc_middle_error_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcMiddleErrorLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Only two lookups; if the retry button is missing the message text is never searched, and
        // the error reports the button.
        missingId:
        {
            id = R.id.t1;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.Rw;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // When this is called from an enclosing binding, the view passed in is the included
            // layout's root, and it must be a FrameLayout for this cast to succeed.
            return new TcMiddleErrorLayoutBinding((FrameLayout) rootView, retryButton, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
