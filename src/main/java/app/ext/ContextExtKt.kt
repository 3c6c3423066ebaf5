/*
 * Offers the same color, drawable and dp/px helpers for any Context, using the receiver itself in
 * place of appContext.
 */
package app.ext

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import viewutil.DeviceUtils

fun Context.dpToPx(dp: Float) = DeviceUtils.dpToPx(this, dp)

fun Context.pxToDp(px: Int) = DeviceUtils.pxToDp(this, px)

fun Context.getColor(@ColorRes id: Int) = ContextCompat.getColor(this, id)

fun Context.getDrawable(@DrawableRes id: Int) = ContextCompat.getDrawable(this, id)
