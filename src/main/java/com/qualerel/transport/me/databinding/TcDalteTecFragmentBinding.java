/*
 * Wraps a LinearLayout root holding a frame container, an image, three text views and three
 * included rows, each row wrapped in its own TcSettingsCommonItemBinding. inflate expands
 * R.layout.f7 and passes the result to bind. bind resolves the children in a fixed order and stops
 * at the first absent id, throwing with that id's resource name. Each row is bound as soon as its
 * view is found, so an exception from TcSettingsCommonItemBinding.bind surfaces before the later
 * text views are looked up.
 */
package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.transport.me.R;

public final class TcDalteTecFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TcSettingsCommonItemBinding itemFirst;

  @NonNull
  public final TcSettingsCommonItemBinding itemSecond;

  @NonNull
  public final TcSettingsCommonItemBinding itemThird;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  public TcDalteTecFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull ImageView imageView,
      @NonNull TcSettingsCommonItemBinding itemFirst,
      @NonNull TcSettingsCommonItemBinding itemSecond,
      @NonNull TcSettingsCommonItemBinding itemThird, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.imageView = imageView;
    this.itemFirst = itemFirst;
    this.itemSecond = itemSecond;
    this.itemThird = itemThird;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcDalteTecFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcDalteTecFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately, so bind always
    // gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.f7, parent, false);
    // A true attachToParent with a null parent reaches addView on null, so callers pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcDalteTecFragmentBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so that the shared error branch can name it. For
      // example, if R.id.u4 and R.id.z5 are found but R.id.wq is not, the message names R.id.wq.
      id = R.id.u4;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.z5;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.wq;
      // The row is fetched as a plain View and, after the null check, handed to
      // TcSettingsCommonItemBinding.bind, whose result becomes itemFirst. itemSecond and itemThird
      // repeat the same two steps with R.id.Tw and R.id.Vw.
      View itemFirst = ViewBindings.findChildViewById(rootView, id);
      if (itemFirst == null) {
        break missingId;
      }
      TcSettingsCommonItemBinding binditemFirst = TcSettingsCommonItemBinding.bind(itemFirst);

      id = R.id.Tw;
      View itemSecond = ViewBindings.findChildViewById(rootView, id);
      if (itemSecond == null) {
        break missingId;
      }
      TcSettingsCommonItemBinding binditemSecond = TcSettingsCommonItemBinding.bind(itemSecond);

      id = R.id.Vw;
      View itemThird = ViewBindings.findChildViewById(rootView, id);
      if (itemThird == null) {
        break missingId;
      }
      TcSettingsCommonItemBinding binditemThird = TcSettingsCommonItemBinding.bind(itemThird);

      id = R.id.Dx;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.Hx;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.Yx;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all nine
      // lookups have succeeded.
      return new TcDalteTecFragmentBinding((LinearLayout) rootView, frameContainer, imageView,
          binditemFirst, binditemSecond, binditemThird, textFirst, textSecond, textThird);
    }
    // This point is reached only by a break. getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
