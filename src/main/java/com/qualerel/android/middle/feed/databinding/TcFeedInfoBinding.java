/*
 * Binds the tc_feed_info layout: a ConstraintLayout root with an ImageView and three TextViews for
 * title, subtitle and content. bind looks up the four children one after another and builds the
 * holder only when all of them are present. On the first absent child it leaves the block and
 * throws with that id's resource name. The inflate overloads are thin wrappers that create the
 * view and delegate to bind.
 */
package com.qualerel.android.middle.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.android.middle.feed.R;

public final class TcFeedInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  public TcFeedInfoBinding(@NonNull ConstraintLayout root, @NonNull ImageView infoImage,
      @NonNull TextView textContent, @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.root = root;
    this.infoImage = infoImage;
    this.textContent = textContent;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TcFeedInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is info_image, text_content, text_subtitle, text_title, and when several
      // are missing only the first in this order appears in the exception; for example, with
      // text_content and text_title both absent, the message names text_content.
      id = R.id.info_image;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The constructor arguments follow the field order, content before subtitle before title;
      // swapping two of the TextViews here would still compile but bind the wrong views.
      return new TcFeedInfoBinding((ConstraintLayout) rootView, infoImage, textContent,
          textSubtitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TcFeedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcFeedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.tc_feed_info, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
