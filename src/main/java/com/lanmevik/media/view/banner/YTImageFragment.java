/*
 * Shows a single self-served banner image and handles taps on it. newInstance stores the banner
 * and the corner radius in the arguments bundle. onActivityCreated reads them back, loads the
 * image with Glide through a rounded-corner transform and installs a click listener. A tap reports
 * the click on a ThreadPool worker, then routes clickUrl by its prefix to the dialer, the in-app
 * web view activity or a generic view intent.
 */
package com.lanmevik.media.view.banner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanmevik.media.R;
import com.lanmevik.media.data.YTJsonSelfBannerResult;
import com.lanmevik.media.interaction.YtAdWebviewActivity;

import app.ads.AdManager;

import app.util2.RoundedCornersTransform;
import app.util2.PandaServerUtil;
import app.util2.AppUtils;

import app.thread.ThreadPool;


public class YTImageFragment extends Fragment {
  public ImageView              imageView;
  public YTJsonSelfBannerResult.SelfBannerAd banner;
  public int                    cornerRadius=0;

  /**
   * Arguments are kept by the framework when the fragment is recreated, unlike plain fields, so
   * the banner is serialized into them.
   */
  public static YTImageFragment newInstance(YTJsonSelfBannerResult.SelfBannerAd bean,int cornerRadius) {
    Bundle         args = new Bundle();
    args.putSerializable("bannerbean", bean);
    args.putInt("cornerRadius", cornerRadius);
    YTImageFragment fragment = new YTImageFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.d7, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    imageView = view.findViewById(R.id.D3);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Arguments are read without a null check, so the fragment must have been created through
    // newInstance.
    banner =
        (YTJsonSelfBannerResult.SelfBannerAd) getArguments().getSerializable("bannerbean");
    // getInt returns 0 when the key is absent.
    cornerRadius = getArguments().getInt("cornerRadius");

    // With a missing or empty imgUrl, loading is skipped and the ImageView stays blank, but the
    // click listener below is still installed.
    if (banner != null && !TextUtils.isEmpty(banner.imgUrl) ) {
      try {
        // Glide is bound to the application context, so the request follows the application's
        // lifecycle rather than the fragment's. Exceptions thrown while the request is set up are
        // only logged.
        com.bumptech.glide.Glide.with(AdManager.appContext)
                .load(banner.imgUrl)
                .transform(new RoundedCornersTransform(getActivity(), cornerRadius))
            .into(imageView);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (banner == null) {
          return;
        }
        // The click report runs off the main thread, and it is sent even when clickUrl is empty.
        ThreadPool.getInstance().execute(new Runnable() {
          @Override public void run() {

            PandaServerUtil.requestBannerClick("" + banner.bannerId);
          }
        });

        if (!TextUtils.isEmpty(banner.clickUrl)) {

          if (banner.clickUrl.startsWith("tel")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(banner.clickUrl));
            startActivity(intent);
          } else if (banner.clickUrl.startsWith("http")) {
            Intent intent = new Intent(getActivity(), YtAdWebviewActivity.class);
            intent.putExtra("url", banner.clickUrl);
            startActivity(intent);
          } else {
            // Any other scheme goes to the system as a view intent. startActivity is attempted
            // only when AppUtils.isIntentAvailable accepts the intent.
            Uri    uri    = Uri.parse(banner.clickUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (AppUtils.isIntentAvailable(getActivity(), intent)) {
              startActivity(intent);
            }
          }
        }
      }
    });
  }
}
