/*
 * Applies a remote image configuration to an ImageView. applyImageConfig sets margins, size and
 * scale type on the view, then builds a Glide request whose transform follows the same scale type.
 * parseScaleType turns the configuration's scale-type string into the enum that both steps use.
 */
package com.qualerel.transport.common.util

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import viewutil.ViewUtils

object ImageViewUtil {

    /**
     * Matches the camel-case XML names of ImageView.ScaleType exactly and case-sensitively; any
     * other string, including an empty one, yields null, and the caller then leaves the view's
     * scale type alone.
     */
    fun parseScaleType(scaleTypeStr: String): ImageView.ScaleType? {
        return when (scaleTypeStr) {
            "center" -> ImageView.ScaleType.CENTER
            "fitEnd" -> ImageView.ScaleType.FIT_END
            "matrix" -> ImageView.ScaleType.MATRIX
            "fitStart" -> ImageView.ScaleType.FIT_START
            "centerInside" -> ImageView.ScaleType.CENTER_INSIDE
            "fitXY" -> ImageView.ScaleType.FIT_XY
            "fitCenter" -> ImageView.ScaleType.FIT_CENTER
            "centerCrop" -> ImageView.ScaleType.CENTER_CROP
            else -> null
        }
    }

    fun applyImageConfig(imageView: ImageView, imageConfig: AppUmengUtil.ImageConfig) {
        // Margins are set only when all four are non-negative, so one negative value skips every
        // margin.
        if (imageConfig.marginStart >= 0 && imageConfig.marginTop >= 0 && imageConfig.marginEnd >= 0 && imageConfig.marginBottom >= 0) {
            ViewUtils.setMargins2(
                imageView,
                imageConfig.marginStart,
                imageConfig.marginTop,
                imageConfig.marginEnd,
                imageConfig.marginBottom
            )
        }
        // WRAP_CONTENT is -2 and MATCH_PARENT is -1, so this accepts both constants and any pixel
        // size; anything below -2 leaves the size unchanged.
        if (imageConfig.viewWidth >= ViewGroup.LayoutParams.WRAP_CONTENT
            && imageConfig.viewHeight >= ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            ViewUtils.setViewSize(imageView, imageConfig.viewWidth, imageConfig.viewHeight)
        }
        val scaleType: ImageView.ScaleType? = parseScaleType(imageConfig.scaleType)
        if (scaleType != null) {
            imageView.scaleType = scaleType
        }
        // The memory cache is skipped, so each call loads the image again from the disk cache or
        // the network.
        var requestBuilder = Glide.with(imageView).load(imageConfig.imgUrl)
            .skipMemoryCache(true)
        // The decode size is overridden only when both dimensions are positive; otherwise Glide
        // sizes the image to the view.
        if (imageConfig.imgWidth > 0 && imageConfig.imgHeight > 0) {
            requestBuilder = requestBuilder.override(imageConfig.imgWidth, imageConfig.imgHeight)
        }
        // The Glide transform is chosen to match the view's scale type; other scale types get no
        // transform.
        if (scaleType != null) {
            when (scaleType) {
                ImageView.ScaleType.CENTER_CROP -> {
                    requestBuilder = requestBuilder.centerCrop()
                }

                ImageView.ScaleType.FIT_CENTER -> {
                    requestBuilder = requestBuilder.fitCenter()
                }

                ImageView.ScaleType.CENTER_INSIDE -> {
                    requestBuilder = requestBuilder.centerInside()
                }

                else -> {}
            }
        }
        requestBuilder.into(imageView)
    }

}
