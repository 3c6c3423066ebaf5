/*
 * Binds the tc_feed_hot_spot_title layout, a LinearLayout root with a single required TextView,
 * text_title. The inflate overloads create the view and always pass it through bind, which either
 * returns the holder or throws, naming the missing id.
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

import com.qualerel.android.middle.feed.R;

public final class TcFeedHotSpotTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textTitle;

  public TcFeedHotSpotTitleBinding(@NonNull LinearLayout root, @NonNull TextView textTitle) {
    this.root = root;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TcFeedHotSpotTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup starts at the root's children, not at the root itself, so a text_title id on
      // the root alone would not satisfy it and bind would throw.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new TcFeedHotSpotTitleBinding((LinearLayout) rootView, textTitle);
    }
    // This is reached only through the break, with id still set to text_title, so the message ends
    // in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TcFeedHotSpotTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcFeedHotSpotTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.tc_feed_hot_spot_title, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
