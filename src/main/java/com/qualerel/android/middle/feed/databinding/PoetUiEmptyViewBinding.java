/*
 * Wraps the root view of the poet_ui_empty_view layout with no child references, so bind only
 * rejects a null view and inflate creates the view, then hands it to bind.
 */
package com.qualerel.android.middle.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualerel.android.middle.feed.R;

public final class PoetUiEmptyViewBinding implements ViewBinding {
  @NonNull
  public final View root;

  public PoetUiEmptyViewBinding(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PoetUiEmptyViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PoetUiEmptyViewBinding(rootView);
  }

  @NonNull
  public static PoetUiEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoetUiEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, while attaching
    // is forced off; the addView below does the attaching, and a true flag with a null parent
    // fails there with NullPointerException.
    View view = inflater.inflate(R.layout.poet_ui_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
