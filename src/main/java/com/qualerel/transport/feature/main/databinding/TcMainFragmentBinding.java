/*
 * Wraps the main fragment layout, whose RelativeLayout root holds a FrameLayout, a MagicIndicator
 * and a ViewPager2, so callers reach those views through typed final fields instead of repeated
 * lookups. Both inflate overloads end in bind, which resolves each child once and builds the
 * binding; bind can also be called on a root inflated elsewhere.
 */
package com.qualerel.transport.feature.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.qualerel.transport.feature.main.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TcMainFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  public TcMainFragmentBinding(@NonNull RelativeLayout rootView,
       @NonNull RelativeLayout containerView, @NonNull FrameLayout frameLayout,
       @NonNull MagicIndicator magicIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.frameLayout = frameLayout;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply the root's layout parameters, while attachToRoot false keeps
    // inflate returning the layout root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.tc_main_fragment, parent, false);
    // When true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcMainFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the missing resource name.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the layout root is not a RelativeLayout.
      RelativeLayout containerView = (RelativeLayout) rootView;

      // id is set before each lookup so that a break leaves it naming the view that was not found.
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TcMainFragmentBinding((RelativeLayout) rootView, containerView, frameLayout,
          magicIndicator, viewPager);
    }
    // For example, a missing view_pager leaves id at R.id.view_pager, and the message ends with
    // that id's full resource name in package:id/view_pager form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
