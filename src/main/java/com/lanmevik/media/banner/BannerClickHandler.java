/*
 * Reports a banner click, then opens the clicked ad's target. On each item click it passes the
 * ad's id to the manager for background reporting. It then routes the ad's click URL by its prefix
 * to the dialer, the in-app web view activity, or a generic view intent.
 */
package com.lanmevik.media.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanmevik.media.data.YTJsonSelfBannerModel;
import com.lanmevik.media.interaction.YtAdWebviewActivity;

import app.util2.AppUtils;

import com.lanmevik.media.view.banner.BannerClickListener;

public class BannerClickHandler implements BannerClickListener {

    final PandaSelfBannerManager manager;
    final YTJsonSelfBannerModel model;
    final Activity context;

    public BannerClickHandler(PandaSelfBannerManager manager, YTJsonSelfBannerModel model, Activity context) {
        this.manager = manager;
        this.model = model;
        this.context = context;
    }

    @Override
    public void onItemClick(int position) {

        // Concatenating with an empty string turns the numeric id into text, so 42 becomes "42".
        // The click is reported before any navigation and even when the URL is empty.
        manager.reportClickInBackground("" + model.results.bannerAds.get(position).bannerId);

        if (!TextUtils.isEmpty(model.results.bannerAds.get(position).clickUrl)) {
            // Order matters: "tel" is tested first, and "http" also matches "https". Any other
            // scheme falls through to a generic ACTION_VIEW intent.
            if (model.results.bannerAds.get(position).clickUrl.startsWith("tel")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(model.results.bannerAds.get(position).clickUrl));
                context.startActivity(intent);
            } else if (model.results.bannerAds.get(position).clickUrl.startsWith("http")) {
                Intent intent = new Intent(context, YtAdWebviewActivity.class);
                intent.putExtra("url", model.results.bannerAds.get(position).clickUrl);
                context.startActivity(intent);
            } else {
                Uri uri = Uri.parse(model.results.bannerAds.get(position).clickUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only this generic branch is guarded by AppUtils.isIntentAvailable; the dial and
                // web view branches start their activity unconditionally.
                if (AppUtils.isIntentAvailable(context, intent)) {
                    context.startActivity(intent);
                }
            }
        }
    }

}
