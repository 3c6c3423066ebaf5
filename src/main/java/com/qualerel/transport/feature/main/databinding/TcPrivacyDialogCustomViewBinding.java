/*
 * Binds the privacy dialog's custom view, a layout whose root is itself the message TextView, so
 * bind does no child lookup and cannot fail for a missing view.
 */
package com.qualerel.transport.feature.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualerel.transport.feature.main.R;

public final class TcPrivacyDialogCustomViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Same TextView as rootView.
   */
  @NonNull
  public final TextView messageView;

  public TcPrivacyDialogCustomViewBinding(@NonNull TextView rootView,
      @NonNull TextView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TcPrivacyDialogCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcPrivacyDialogCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; the TextView returned here is what bind casts.
    View root = inflater.inflate(R.layout.tc_privacy_dialog_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcPrivacyDialogCustomViewBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is "rootView", before any
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    TextView messageView = (TextView) rootView;

    return new TcPrivacyDialogCustomViewBinding((TextView) rootView, messageView);
  }
}
