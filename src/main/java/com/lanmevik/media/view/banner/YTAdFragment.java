/*
 * Hosts an ad view supplied from outside inside a container from the fragment's own layout.
 * setAdView must be called before the activity-created callback, because that callback moves the
 * stored view into adContainer. onViewCreated runs earlier and looks up that container.
 */
package com.lanmevik.media.view.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanmevik.media.R;

public class YTAdFragment extends Fragment {

  public View           adView;
  public RelativeLayout adContainer;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.U6, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    adContainer = view.findViewById(R.id.Kn);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // If no ad view was set, the container stays empty.
    if (adView != null) {

      // detach the ad view from any previous container before adding it here
      ViewGroup viewGroup = (ViewGroup) adView.getParent();
      // A view can have only one parent, and adding an attached view throws. The old parent is
      // therefore emptied first, and this removes all of its children, not only the ad view.
      if (viewGroup != null) {
        viewGroup.removeAllViews();
      }
      adContainer.addView(adView);
    }
  }

  /**
   * Only stores the reference. The view is attached in onActivityCreated, so setting it after that
   * callback shows nothing until the fragment runs that callback again.
   */
  public void setAdView(View view) {
    adView = view;
  }
}
