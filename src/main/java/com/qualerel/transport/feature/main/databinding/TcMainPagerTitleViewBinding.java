/*
 * Binds the pager title layout, a LinearLayout holding an icon ImageView and a TextView, and gives
 * callers typed access to both. inflate builds the layout and hands its root to bind, which finds
 * both children and fails with a NullPointerException naming the absent one.
 */
package com.qualerel.transport.feature.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.transport.feature.main.R;

public final class TcMainPagerTitleViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  public TcMainPagerTitleViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcMainPagerTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcMainPagerTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still applies its layout parameters and keeps the
    // returned view the title root, which bind expects.
    View root = inflater.inflate(R.layout.tc_main_pager_title_view, parent, false);
    // Needs a non-null parent when true; the root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcMainPagerTitleViewBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the missing resource name.
    int id;
    missingId: {
      // id is assigned only on a miss, just before the break, so the exception names whichever
      // lookup failed first; if both are missing it names icon_view.
      ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.icon_view);
      if (iconView == null) {
        id = R.id.icon_view;
        break missingId;
      }

      TextView textView = ViewBindings.findChildViewById(rootView, R.id.text_view);
      if (textView == null) {
        id = R.id.text_view;
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new TcMainPagerTitleViewBinding((LinearLayout) rootView, iconView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
