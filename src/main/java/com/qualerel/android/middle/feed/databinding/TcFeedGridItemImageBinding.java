/*
 * Binds the tc_feed_grid_item_image layout, whose root is itself an ImageView, so bind needs no
 * child lookups and only rejects a null view before wrapping it.
 */
package com.qualerel.android.middle.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualerel.android.middle.feed.R;

public final class TcFeedGridItemImageBinding implements ViewBinding {
  @NonNull
  public final ImageView root;

  @NonNull
  public final ImageView image;

  public TcFeedGridItemImageBinding(@NonNull ImageView root, @NonNull ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static TcFeedGridItemImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // image and root end up as the same ImageView instance, so a change made through one field
    // shows through the other; a root of any other type throws ClassCastException here.
    ImageView image = (ImageView) rootView;

    return new TcFeedGridItemImageBinding((ImageView) rootView, image);
  }

  @NonNull
  public static TcFeedGridItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcFeedGridItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and is added to the parent only when attachToParent asks for
    // it.
    View view = inflater.inflate(R.layout.tc_feed_grid_item_image, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
