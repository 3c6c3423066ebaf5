/*
 * Loads remote images into ImageView targets, or fetches them with no target, through the Glide
 * library. Calls start from the stored context. Each load returns early on a null context, an
 * empty URL or a finishing Activity, and swallows exceptions, so failures never reach the caller.
 * The callback variants report the outcome through ImageLoaderCallback. Each constructor runs a
 * one-time, process-wide setup with the rc_glide_imageid resource id. release() drops the context
 * so that later context-based loads return immediately.
 */
package com.solvaza.top.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.a_2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.solvaza.top.R;

import g5.f_2;
import g5.g_2;

import h5.p_2;
import h5.r;

public final class ImageLoaderImp implements ImageLoader {

    /**
     * Static, so the setup in setTagId runs at most once per process, however many loaders are
     * created.
     */
    private static boolean isSetTag = false;

    private Context context;
    private Object tag;

    public ImageLoaderImp(Context context) {
        this.context = context;
        setTagId();
    }

    public ImageLoaderImp(Context context, Object object) {
        this.context = context;
        this.tag = object;
        setTagId();
    }


    private void setTagId() {
        try {
            if (!isSetTag) {
                // The flag is set before the call, so if the call throws, later instances still do
                // not retry it.
                isSetTag = true;
                r.r(R.id.rc_glide_imageid);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the request from imageView rather than the stored context and applies the
     * ad_sdk_icon_bwt drawable. It has none of the null, empty-URL or finishing checks, so it
     * still works after release(). Any exception, including one from a null imageView, is dropped
     * silently.
     */
    public void loadIcon(String url, ImageView imageView) {
        try {
            a_2.E(imageView).V(new g_2()
                    .z(R.drawable.ad_sdk_icon_bwt))
                    .q(url)
                    .n1(imageView);
        } catch (Exception e) {
        }

    }

    @Override
    public void loadImage(String imageUrl, ImageView imageView) {
        if (context == null || TextUtils.isEmpty(imageUrl) || imageView == null) {
            return;
        }

        // A finishing Activity makes the call return without starting a load.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        try {
            a_2.D(context).q(imageUrl).n1(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void loadImage(String imageUrl, ImageView imageView, ImageLoaderCallback listener) {
        if (context == null || TextUtils.isEmpty(imageUrl) || imageView == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        try {
            // The listener may be null, so both handlers check it before reporting. A failure
            // calls onError and a ready drawable calls onSuccess.
            a_2.D(context).q(imageUrl).p1(new f_2<Drawable>() {
                @Override
                public boolean b(@Nullable GlideException e, Object model, p_2<Drawable> target, boolean isFirstResource) {
                    if (listener != null) {
                        listener.onError();
                    }
                    return true;
                }

                @Override
                public boolean a(Drawable resource, Object model, p_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    return false;
                }
            }).n1(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preLoadImage(String imageUrl) {

        if (context == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            // Same guards as loadImage, but no ImageView is needed: the chain ends in B1 instead
            // of handing the result to a view with n1.
            a_2.D(context).q(imageUrl).B1();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preLoadImage(String imageUrl, ImageLoaderCallback listener) {
        if (context == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        try {
            // Same listener contract as the callback variant of loadImage, applied to a request
            // that has no ImageView target.
            a_2.D(context).q(imageUrl).p1(new f_2<Drawable>() {
                @Override
                public boolean b(@Nullable GlideException e, Object model, p_2<Drawable> target, boolean isFirstResource) {
                    if (listener != null) {
                        listener.onError();
                    }
                    return true;
                }

                @Override
                public boolean a(Drawable resource, Object model, p_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    return false;
                }
            }).B1();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, every loadImage and preLoadImage call stops at the null-context check. loadIcon
     * is not affected.
     */
    public void release() {
        context = null;
    }
}
