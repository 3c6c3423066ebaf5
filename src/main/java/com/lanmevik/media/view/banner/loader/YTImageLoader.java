package com.lanmevik.media.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one carousel image of a YTBanner into the page's ImageView.
 */
public interface YTImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
