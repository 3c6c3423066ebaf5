/*
 * Binds the web fragment layout: a FrameLayout root containing an included error layout, a content
 * FrameLayout, a WebProgress bar and a WebView. bind finds each child by ID, and for the included
 * error layout it hands over to TcMiddleErrorLayoutBinding.bind, so the retry button and message
 * text are reached as errorLayout.retryButton and errorLayout.messageText. Both inflate overloads
 * end in bind, and any missing view raises an exception naming its resource.
 */
package com.qualerel.android.middle.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.android.middle.web.R;

import me.jingbin.progress.WebProgress;

public final class TcMiddleWebFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * A nested binding rather than a plain view, because the included layout's children are bound
     * by their own class.
     */
    @NonNull
    public final TcMiddleErrorLayoutBinding errorLayout;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final WebProgress progress;

    @NonNull
    public final WebView webView;

    public TcMiddleWebFragmentBinding(@NonNull FrameLayout rootView,
                                      @NonNull TcMiddleErrorLayoutBinding errorLayout,
                                      @NonNull FrameLayout contentLayout,
                                      @NonNull WebProgress progress,
                                      @NonNull WebView webView) {
        this.rootView = rootView;
        this.errorLayout = errorLayout;
        this.contentLayout = contentLayout;
        this.progress = progress;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcMiddleWebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcMiddleWebFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // As in the other bindings, attaching is done after inflation so bind gets the inflated
        // root and not the parent.
        View root = inflater.inflate(R.layout.tc_middle_web_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcMiddleWebFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.d4;
            // The include is looked up as a plain View, since only its presence is checked here;
            // its root type and children are checked by the nested bind.
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups and throws its own exception if
            // the retry button or message text is missing inside the include, so that failure
            // appears before any missing content layout, progress bar or web view is reported.
            TcMiddleErrorLayoutBinding binding_errorLayout = TcMiddleErrorLayoutBinding.bind(errorLayout);

            id = R.id.e4;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.zp;
            WebProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.dy;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when the include and all three direct children were found; the root
            // must be a FrameLayout for the cast.
            return new TcMiddleWebFragmentBinding((FrameLayout) rootView, binding_errorLayout,
                    contentLayout, progress, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
