/*
 * Adds View and TextView helpers for reading visibility and setting visibility and compound
 * drawables. Apart from the two visibility reads and the drawable clear, each call is passed on to
 * a ViewUtils method.
 */
package app.ext

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import viewutil.ViewUtils

/**
 * INVISIBLE views count as neither gone nor visible.
 */
val View.isGone get() = visibility == View.GONE

val View.isVisible get() = visibility == View.VISIBLE

/**
 * Passing null for all four sides removes the left, top, right and bottom drawables.
 */
fun TextView.clearCompoundDrawables() = setCompoundDrawables(null, null, null, null)

fun ViewGroup.containsChild(childView: View?) = ViewUtils.attachView(this, childView)

fun View.resetView() = ViewUtils.setVisible(this)

/**
 * Passes the flag to ViewUtils.setVisibleOrGone.
 */
fun View.setEnabledFlag(enabled: Boolean) = ViewUtils.setVisibleOrGone(this, enabled)

/**
 * Passes the flag to ViewUtils.setVisibleOrInvisible.
 */
fun View.setFocusableFlag(focus: Boolean) = ViewUtils.setVisibleOrInvisible(this, focus)

fun View.setGone() = ViewUtils.setGone(this)

fun View.setInvisible() = ViewUtils.setInvisible(this)

fun TextView.setLeftDrawable(drawable: Drawable?) = ViewUtils.setLeftDrawable(this, drawable)

fun TextView.setLeftDrawableRes(@DrawableRes id: Int) = ViewUtils.setLeftDrawableRes(this, id)

fun TextView.setRightDrawable(drawable: Drawable?) = ViewUtils.setRightDrawable(this, drawable)

fun TextView.setRightDrawableRes(@DrawableRes id: Int) = ViewUtils.setRightDrawableRes(this, id)
