/*
 * Holds the three views of tc_login_main_fragment, an ImageView, a MagicIndicator and a
 * ViewPager2, behind typed fields on a LinearLayout root. The inflate overloads create the layout
 * and hand its root to bind. bind looks up each child by ID and throws if any is absent, so a
 * returned binding carries all three views.
 */
package com.qualerel.android.middle.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.qualerel.android.middle.login.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TcLoginMainFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final ViewPager2 pager;

    public TcLoginMainFragmentBinding(@NonNull LinearLayout rootView,
                                      @NonNull ImageView bannerImage,
                                      @NonNull MagicIndicator indicator,
                                      @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
        this.indicator = indicator;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcLoginMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: there is no parent, so nothing is attached and the root's layout
        // parameters are left unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcLoginMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Attaching is done separately so that bind receives the inflated root rather than the
        // parent that inflating with true would return.
        View root = inflater.inflate(R.layout.tc_login_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcLoginMainFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order image, indicator, pager, and the first missing one ends the
        // search, so the exception names only that view even when later ones are also absent.
        missingId:
        {
            id = R.id.j5;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.ii;
            MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.Sx;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, matching the type getRoot
            // returns.
            return new TcLoginMainFragmentBinding((LinearLayout) rootView, bannerImage, indicator,
                    pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
