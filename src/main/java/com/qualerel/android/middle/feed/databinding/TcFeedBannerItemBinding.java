/*
 * Binds the tc_feed_banner_item layout, whose ConstraintLayout root must contain a
 * BannerViewPager2 with id banner_view_pager. Both inflate overloads create the view from the
 * layout and then route it through bind. bind looks up the required child and either returns the
 * holder or throws, naming the absent id.
 */
package com.qualerel.android.middle.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.android.middle.feed.R;
import com.zhpan.bannerview.BannerViewPager2;

public final class TcFeedBannerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BannerViewPager2 bannerViewPager;

  public TcFeedBannerItemBinding(@NonNull ConstraintLayout root,
      @NonNull BannerViewPager2 bannerViewPager) {
    this.root = root;
    this.bannerViewPager = bannerViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TcFeedBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps id set to the lookup in progress, so breaking out lets the code
    // after it report exactly which required child was not found.
    missingId: {
      id = R.id.banner_view_pager;
      BannerViewPager2 bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view message.
      return new TcFeedBannerItemBinding((ConstraintLayout) rootView, bannerViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TcFeedBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcFeedBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.tc_feed_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
