/*
 * Binds the tc_feed_top_header layout, a FrameLayout root containing a BadgeLayout, a plain View
 * divider and a title TextView. bind resolves the three children in sequence and throws with the
 * resource name of the first one it cannot find. The inflate overloads inflate the layout and hand
 * the result to bind.
 */
package com.qualerel.android.middle.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midaza.android.external.ui.badge.BadgeLayout;
import com.qualerel.android.middle.feed.R;

public final class TcFeedTopHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final BadgeLayout badgeLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textTitle;

  public TcFeedTopHeaderBinding(@NonNull FrameLayout root, @NonNull BadgeLayout badgeLayout,
      @NonNull View dividerView, @NonNull TextView textTitle) {
    this.root = root;
    this.badgeLayout = badgeLayout;
    this.dividerView = dividerView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TcFeedTopHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_layout;
      BadgeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // dividerView is typed as View, so any view class carrying divider_view is accepted. The
      // other two lookups are cast to their declared types at assignment, so a child of the wrong
      // class there throws ClassCastException.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new TcFeedTopHeaderBinding((FrameLayout) rootView, badgeLayout, dividerView,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TcFeedTopHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcFeedTopHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and the parent is null, addView throws NullPointerException after
    // the view has already been inflated.
    View view = inflater.inflate(R.layout.tc_feed_top_header, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
