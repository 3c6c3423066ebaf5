/*
 * Binds the tc_feed_banner_sub_item layout: a FrameLayout root holding two FrameLayout containers
 * and an ImageView. bind resolves the three children in a fixed order and stops at the first one
 * that is absent. Both inflate overloads feed their newly created view into bind, so both paths
 * enforce the same requirements. The fields are final and are set once in the constructor.
 */
package com.qualerel.android.middle.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.android.middle.feed.R;

public final class TcFeedBannerSubItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView bannerImage;

  public TcFeedBannerSubItemBinding(@NonNull FrameLayout root, @NonNull FrameLayout bannerContainer,
      @NonNull FrameLayout imageContainer, @NonNull ImageView bannerImage) {
    this.root = root;
    this.bannerContainer = bannerContainer;
    this.imageContainer = imageContainer;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TcFeedBannerSubItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run banner_container, image_container, banner_image; if, say, both containers
      // exist but banner_image does not, id still holds banner_image when the break happens, and
      // that name is the one reported.
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      return new TcFeedBannerSubItemBinding((FrameLayout) rootView, bannerContainer,
          imageContainer, bannerImage);
    }
    // getResourceName turns the numeric id into its resource name for the message; this point is
    // reached only through a break, so id is always assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TcFeedBannerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcFeedBannerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.tc_feed_banner_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
