/*
 * Binds a layout whose FrameLayout root holds a single ImageView: inflate creates it from
 * R.layout.e7 and bind wraps it. The root is exposed twice, as rootView and as adLayout, and both
 * refer to the same object, so changes through either field affect the same view. bind checks only
 * the image and throws with its resource name if it is absent.
 */
package com.qualerel.transport.common.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.transport.common.app.R;

public final class TcMainScreenAdBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final ImageView adImage;

    public TcMainScreenAdBinding(@NonNull FrameLayout rootView,
                                 @NonNull FrameLayout adLayout,
                                 @NonNull ImageView adImage) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.adImage = adImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcMainScreenAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcMainScreenAdBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The parent, when given, only shapes the root's layout parameters here; attaching happens
        // below so bind gets the inflated root.
        View root = inflater.inflate(R.layout.e7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcMainScreenAdBinding bind(@NonNull View rootView) {
        // The root view doubles as the ad container.
        FrameLayout adLayout = (FrameLayout) rootView;

        // The cast above runs before any lookup, so a root that is not a FrameLayout fails with
        // ClassCastException before the image is searched.
        int id;
        missingId:
        {
            // This ID comes from R.id_2 rather than R.id, but the lookup and the null check work
            // the same way.
            id = R.id_2.e5;
            ImageView adImage = ViewBindings.findChildViewById(rootView, id);
            if (adImage == null) {
                break missingId;
            }

            // rootView and adLayout receive the same object, so the binding holds two references
            // to the root alongside the image.
            return new TcMainScreenAdBinding((FrameLayout) rootView, adLayout, adImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
