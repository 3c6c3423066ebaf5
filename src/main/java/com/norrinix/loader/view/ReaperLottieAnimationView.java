/*
 * Extends LottieAnimationView so that a layout can configure it through reaper_lottie_* attributes
 * as well as Lottie's own ones. The constructors that take an AttributeSet let the parent read its
 * own attributes first, then call init to read this view's styleable and apply the values through
 * the parent's setters. The one-argument constructor skips init, so a view built in code gets
 * nothing from these attributes. Because init runs after the parent, values set here replace any
 * the parent applied from its own attributes.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.util.AttributeSet;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.value.LottieValueCallback;
import androidx.annotation.NonNull;
import com.airbnb.lottie.SimpleColorFilter;
import com.norrinix.loader.R;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * 读取 reaper_lottie_* 属性后再执行父类初始化的 LottieAnimationView
 */
public class ReaperLottieAnimationView extends LottieAnimationView {

    public ReaperLottieAnimationView(Context context) {
        super(context);
    }

    public ReaperLottieAnimationView(Context context,
                                     AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ReaperLottieAnimationView(Context context,
                                     AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Reads the reaper_lottie_* attributes and applies them to this view (the constructors with
     * attributes call it after LottieAnimationView has read its own).
     */
    private void init(@NonNull AttributeSet attrs) {
        // The TypedArray is read in the order below and recycled only at the very end, so every
        // read has to stay above the recycle call.
        TypedArray ta = getContext()
                .obtainStyledAttributes(attrs, R.styleable.Reaper_LottieAnimationView);
        // In the layout editor no animation source is loaded, but the playback, progress, filter
        // and scale attributes below are still applied.
        if (!isInEditMode()) {
            final boolean hasRawRes =
                    ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_rawRes);
            final boolean hasFileName =
                    ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_fileName);
            final boolean hasUrl =
                    ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_url);
            // Priority is rawRes, then fileName, then url. Setting both rawRes and fileName is
            // rejected outright, while url is silently ignored if either of the other two is
            // present.
            if (hasRawRes && hasFileName) {
                throw new IllegalArgumentException("lottie_rawRes and lottie_fileName cannot be" +
                        " used at the same time. Please use only one at once.");
            } else if (hasRawRes) {
                int rawResId =
                        ta.getResourceId(R.styleable.Reaper_LottieAnimationView_reaper_lottie_rawRes,
                                0);
                // A resource id of 0 means the attribute held no resolvable resource, so no
                // animation is set.
                if (rawResId != 0) {
                    setAnimation(rawResId);
                }
            } else if (hasFileName) {
                String fileName =
                        ta.getString(R.styleable.Reaper_LottieAnimationView_reaper_lottie_fileName);
                if (fileName != null) {
                    setAnimation(fileName);
                }
            } else if (hasUrl) {
                String url =
                        ta.getString(R.styleable.Reaper_LottieAnimationView_reaper_lottie_url);
                if (url != null) {
                    setAnimationFromUrl(url);
                }
            }
        }
        // Playback can start before the repeat settings below are applied, because those settings
        // only affect the running animation.
        if (ta.getBoolean(R.styleable.Reaper_LottieAnimationView_reaper_lottie_autoPlay, false)) {
            playAnimation();
        }
        if (ta.getBoolean(R.styleable.Reaper_LottieAnimationView_reaper_lottie_loop, false)) {
            setRepeatCount(LottieDrawable.INFINITE);
        }
        if (ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_repeatMode)) {
            setRepeatMode(ta.getInt(
                    R.styleable.Reaper_LottieAnimationView_reaper_lottie_repeatMode,
                    1));
        }
        // This runs after the loop check, so an explicit repeatCount wins: loop=true with
        // repeatCount=3 ends with 3, not INFINITE.
        if (ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_repeatCount)) {
            setRepeatCount(ta.getInt(
                    R.styleable.Reaper_LottieAnimationView_reaper_lottie_repeatCount,
                    -1));
        }

        // Called whether or not the attribute is set; when it is absent, getString passes null.
        setImageAssetsFolder(ta.getString(
                R.styleable.Reaper_LottieAnimationView_reaper_lottie_imageAssetsFolder));

        // Progress is always applied and falls back to 0f, the start of the animation.
        setProgress(ta.getFloat(R.styleable.Reaper_LottieAnimationView_reaper_lottie_progress, 0f));
        enableMergePathsForKitKatAndAbove(ta.getBoolean(
                R.styleable.Reaper_LottieAnimationView_reaper_lottie_enableMergePathsForKitKatAndAbove,
                false));

        if (ta.hasValue(
                R.styleable.Reaper_LottieAnimationView_reaper_lottie_colorFilter)) {
            SimpleColorFilter filter = new SimpleColorFilter(ta.getColor(
                    R.styleable.Reaper_LottieAnimationView_reaper_lottie_colorFilter, 0));
            // The "**" key path matches every layer, so the single colour tints the whole
            // composition.
            KeyPath keyPath = new KeyPath("**");
            LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
            addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
        }
        if (ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_scale)) {
            // Scales the whole view through View's scale properties, not only the composition
            // inside it; 1.5 draws it 150% wide and tall around its pivot.
            float scale = ta.getFloat(R.styleable.Reaper_LottieAnimationView_reaper_lottie_scale, 1f);
            setScaleX(scale);
            setScaleY(scale);
        }

        ta.recycle();
    }
}
