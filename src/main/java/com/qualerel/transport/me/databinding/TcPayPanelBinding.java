/*
 * Binds a payment panel whose LinearLayout root holds four frames, two radio buttons, a radio
 * group and four text views. inflate expands R.layout.w7 and hands the root to bind. bind looks up
 * all eleven children in a fixed order, stops at the first missing one and throws with that id's
 * resource name. Fields are final and set once in the constructor.
 */
package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jbvincey.nestedradiobutton.NestedLinearRadioGroup;
import com.jbvincey.nestedradiobutton.NestedRadioButton;
import com.qualerel.transport.me.R;

public final class TcPayPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final FrameLayout frameThird;

  @NonNull
  public final FrameLayout frameFourth;

  @NonNull
  public final NestedRadioButton radioFirst;

  @NonNull
  public final NestedRadioButton radioSecond;

  @NonNull
  public final NestedLinearRadioGroup radioGroup;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  public TcPayPanelBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameFirst,
      @NonNull FrameLayout frameSecond, @NonNull FrameLayout frameThird,
      @NonNull FrameLayout frameFourth, @NonNull NestedRadioButton radioFirst,
      @NonNull NestedRadioButton radioSecond, @NonNull NestedLinearRadioGroup radioGroup,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull TextView textFourth) {
    this.rootView = rootView;
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.frameThird = frameThird;
    this.frameFourth = frameFourth;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioGroup = radioGroup;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcPayPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcPayPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is left to the next step, so bind gets the
    // panel root.
    View root = inflater.inflate(R.layout.w7, parent, false);
    // addView is called on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcPayPanelBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // Frames come first, then the radio buttons, the group and the texts. If R.id.t4 is found
      // but R.id.v4 is not, the error names R.id.v4 and no later id is checked.
      id = R.id.t4;
      FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
      if (frameFirst == null) {
        break missingId;
      }

      id = R.id.v4;
      FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
      if (frameSecond == null) {
        break missingId;
      }

      id = R.id.A4;
      FrameLayout frameThird = ViewBindings.findChildViewById(rootView, id);
      if (frameThird == null) {
        break missingId;
      }

      id = R.id.C4;
      FrameLayout frameFourth = ViewBindings.findChildViewById(rootView, id);
      if (frameFourth == null) {
        break missingId;
      }

      // Each radio button and the group are found independently from the root by id. bind does not
      // check where the buttons sit relative to the group.
      id = R.id.rq;
      NestedRadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = R.id.sq;
      NestedRadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.uq;
      NestedLinearRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.Jx;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.Nx;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // R.id.dy also appears in TcOrdersCommonItemBinding; here it is resolved only within this
      // panel's tree.
      id = R.id.dy;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.gy;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise, even after
      // every lookup has succeeded.
      return new TcPayPanelBinding((LinearLayout) rootView, frameFirst, frameSecond, frameThird,
          frameFourth, radioFirst, radioSecond, radioGroup, textFirst, textSecond, textThird,
          textFourth);
    }
    // Reached only by a break, with id holding the failed lookup. getResourceName converts it into
    // the text of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
