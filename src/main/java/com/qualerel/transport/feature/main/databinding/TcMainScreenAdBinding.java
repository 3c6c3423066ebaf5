/*
 * Binds the screen ad layout, a FrameLayout root that doubles as the ad container and holds an
 * ImageView. bind needs only one lookup, so it throws directly rather than breaking out of a
 * labelled block.
 */
package com.qualerel.transport.feature.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.transport.feature.main.R;

public final class TcMainScreenAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView imageView;

  public TcMainScreenAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.imageView = imageView;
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
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching is left to the next step so inflate
    // returns the FrameLayout root.
    View root = inflater.inflate(R.layout.tc_main_screen_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcMainScreenAdBinding bind(@NonNull View rootView) {
    // Casting first means a root of another type fails with ClassCastException before the image
    // view is searched.
    FrameLayout adContainer = (FrameLayout) rootView;

    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
    if (imageView == null) {
      // The message carries the full resource name, ending in id/image_view.
      String missingId = rootView.getResources().getResourceName(R.id.image_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TcMainScreenAdBinding((FrameLayout) rootView, adContainer, imageView);
  }
}
