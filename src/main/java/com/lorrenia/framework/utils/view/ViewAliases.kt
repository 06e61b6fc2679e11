package com.lorrenia.framework.utils.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.lorrenia.framework.utils.StringUtils

/*
 * Other names that callers use for the view, activity and text helpers of this package.
 */

fun View.setSize(width: Int, height: Int) = setWidthHeight(width, height)

@JvmName("setSizeOf")
fun setSize(view: View, width: Int, height: Int) = view.setWidthHeight(width, height)

fun View.setViewSize(width: Int, height: Int) = setWidthHeight(width, height)

fun View.setViewHeight(height: Int) = setHeight(height)

fun View.setBackgroundColorId(colorId: Int) = setBackgroundColorID(colorId)

/**
 * Sets the start and end margins, keeping the top and bottom ones.
 */
fun View.setHorizontalMargins(start: Int, end: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = start
    params.marginEnd = end
    layoutParams = params
}

/** The pressed-state dimming of setChangeAlphaWhenPressed, with its default alpha. */
fun View.applyPressEffect() = setChangeAlphaWhenPressed()

fun View.applyPressedAlpha() = setChangeAlphaWhenPressed()

fun View.applyClickEffect() = setChangeAlphaWhenPressed()

fun View.setDefaultAlpha() = setChangeAlphaWhenPressed()

fun View.setAlphaValue() = setChangeAlphaWhenPressed()

fun View.setAlphaDefault() = setChangeAlphaWhenPressed()

/** Back to no scale, rotation or translation. */
fun View.resetViewTransform() {
    scaleX = 1f
    scaleY = 1f
    rotation = 0f
    translationX = 0f
    translationY = 0f
}

fun SpannableString.replaceImageSpans(context: Context?, images: Array<Bitmap>?): Int = replaceImageSpan(context, images)

fun Activity?.isActivityValid(): Boolean = isActivityAlive

/** Glide must not load into a destroyed activity. */
fun Context?.isValidForGlide(): Boolean = isContextAlive

fun <T> List<T>?.isNullOrEmptyList(): Boolean = this == null || isEmpty()

fun <T> Collection<T>?.isNullOrEmptyCollection(): Boolean = this == null || isEmpty()

fun Number?.formatCount(): String = StringUtils.formatCount(this?.toLong() ?: 0L)

fun dismissKeyguard(window: Window?) {
    window?.dismissKeyGuard()
}

fun toUriOrNull(text: String?): Uri? = text.parseUri()

object ActivityUtils {
    @JvmStatic
    fun isContextAlive(context: Context?): Boolean = context.isContextAlive

    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean = activity.isActivityAlive
}

object ContextUtils {
    @JvmStatic
    fun isContextAlive(context: Context?): Boolean = context.isContextAlive
}

object AvatarBundle {
    @JvmStatic
    fun parseUri(text: String?): Uri? = text.parseUri()
}
