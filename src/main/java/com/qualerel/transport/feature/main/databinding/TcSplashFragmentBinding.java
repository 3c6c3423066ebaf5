/*
 * Binds the splash fragment layout: a FrameLayout root holding a FrameLayout splash container and
 * an ImageView. inflate creates the layout and passes its root to bind, which finds both children
 * and then keeps them with the root in final fields.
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

public final class TcSplashFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under the root by id, so it is a different view from rootView.
   */
  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final ImageView imageView;

  public TcSplashFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout splashContainer, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcSplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcSplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters without attaching, so the splash root itself is returned
    // and bound.
    View root = inflater.inflate(R.layout.tc_splash_fragment, parent, false);
    if (attachToParent) {
      // When true, parent must be non-null; the root is added as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcSplashFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the missing resource name.
    int id;
    missingId: {
      // splash_container is looked up first, so if both children are missing the exception names
      // splash_container.
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, R.id.splash_container);
      if (splashContainer == null) {
        id = R.id.splash_container;
        break missingId;
      }

      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        id = R.id.image_view;
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a FrameLayout then
      // throws ClassCastException.
      return new TcSplashFragmentBinding((FrameLayout) rootView, splashContainer, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
