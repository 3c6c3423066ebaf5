/*
 * Binds the tc_feed_grid_item layout, a LinearLayout root holding a BadgeLayout and a title
 * TextView. bind looks up the badge and the title among the root's children. It reuses the root
 * itself for gridItemLayout, so root and gridItemLayout are the same object. The inflate overloads
 * create the view and pass it to bind.
 */
package com.qualerel.android.middle.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midaza.android.external.ui.badge.BadgeLayout;
import com.qualerel.android.middle.feed.R;

public final class TcFeedGridItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final BadgeLayout badgeLayout;

  @NonNull
  public final LinearLayout gridItemLayout;

  @NonNull
  public final TextView textTitle;

  public TcFeedGridItemBinding(@NonNull LinearLayout root, @NonNull BadgeLayout badgeLayout,
      @NonNull LinearLayout gridItemLayout, @NonNull TextView textTitle) {
    this.root = root;
    this.badgeLayout = badgeLayout;
    this.gridItemLayout = gridItemLayout;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TcFeedGridItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_layout;
      BadgeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      // The root layout itself carries an id and is exposed as a separate field.
      LinearLayout gridItemLayout = (LinearLayout) rootView;

      // The root cast above happens between the two lookups without touching id, so a missing
      // text_title is still reported by its own id. A root of the wrong type fails with
      // ClassCastException instead of the missing-view message.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new TcFeedGridItemBinding((LinearLayout) rootView, badgeLayout, gridItemLayout,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TcFeedGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcFeedGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the addView below, which
    // runs only when attachToParent is true.
    View view = inflater.inflate(R.layout.tc_feed_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
