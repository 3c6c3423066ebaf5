/*
 * Gives AppPageOwner pages shortcut accessors for a context, an inflater, resources, colors,
 * drawables, dimensions and dp/px conversion. All lookups except the inflater go through
 * appContext, the process-wide context held by AppContextHolder.
 */
package app.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.midaza.android.framework.app.page.AppPageOwner
import app.preference.AppContextHolder
import viewutil.DeviceUtils

val AppPageOwner.appContext: Context
    get() = AppContextHolder.getContext()

/**
 * Unlike the other members, this builds from the page's own requireContext() rather than
 * appContext.
 */
val AppPageOwner.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(requireContext())

val AppPageOwner.resources: Resources
    get() = appContext.resources

fun AppPageOwner.dpToPx(dp: Float): Int =
    DeviceUtils.dpToPx(appContext, dp)

fun AppPageOwner.pxToDp(px: Int): Float =
    DeviceUtils.pxToDp(appContext, px)

fun AppPageOwner.getColor(@ColorRes id: Int): Int =
    ContextCompat.getColor(appContext, id)

fun AppPageOwner.getDrawable(@DrawableRes id: Int): Drawable? =
    ContextCompat.getDrawable(appContext, id)

/**
 * Returns the raw pixel value as a float, for example 10.6.
 */
fun AppPageOwner.getDimension(@DimenRes id: Int): Float =
    resources.getDimension(id)

/**
 * Truncates the pixel value, so 10.6 becomes 10.
 */
fun AppPageOwner.getDimensionPixelOffset(@DimenRes id: Int): Int =
    resources.getDimensionPixelOffset(id)

/**
 * Rounds the pixel value and keeps any non-zero size at least 1, so 10.6 becomes 11.
 */
fun AppPageOwner.getDimensionPixelSize(@DimenRes id: Int): Int =
    resources.getDimensionPixelSize(id)
