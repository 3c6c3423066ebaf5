/*
 * Static lookup from a native ad to its customizable video; callers must handle a null result.
 */
package app.ad.video;

import androidx.annotation.Nullable;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeCustomizeVideo;

public final class NativeVideos {

    @Nullable
    public static NativeCustomizeVideo getCustomizeVideo(NativeAd nativeAd) {
        return null;
    }
}
