/*
 * Sets a TextureView transform that corrects the default stretch of video content to the view's
 * size, either cropping (CENTER_CROP) or letterboxing (FIT_CENTER). Scaling is about the view
 * centre, and one axis is scaled from the ratio of the two aspect ratios.
 */
package com.lorrenia.quasato.diagnostics

import android.graphics.Matrix
import android.view.TextureView
import com.tencent.matrix.trace.core.AppMethodBeat

fun applyScale(videoWidth: Float, videoHeight: Float, scaleType: ScaleType, view: TextureView?) {
    AppMethodBeat.i(53468)
    if (view == null) {
        AppMethodBeat.o(53468)
        return
    }
    val viewWidth = view.width.toFloat()
    val viewHeight = view.height.toFloat()
    // A zero size, such as a view that has not been laid out yet, would cause division by zero, so
    // the method returns early.
    if (videoWidth == 0f || videoHeight == 0f || viewWidth == 0f || viewHeight == 0f) {
        AppMethodBeat.o(53468)
        return
    }
    var scaleX = 1f
    var scaleY = 1f
    var pivotX = 0
    var pivotY = 0
    when(scaleType) {
        ScaleType.CENTER_CROP -> {
            val videoAspect = videoWidth / videoHeight
            val viewAspect = viewWidth / viewHeight
            if (videoAspect > viewAspect) {
                // Example: a 1920x1080 video in a 1080x1080 view gives scaleX 1.78, so the sides
                // spill past the view and are cropped.
                scaleX = ((videoWidth / viewWidth) / (videoHeight / viewHeight))
            } else {
                if (videoAspect < viewAspect) {
                    // This equals viewAspect / videoAspect, which is above 1 here, so the content
                    // is stretched vertically and cropped at the top and bottom.
                    scaleY = ((viewWidth / videoWidth) / (viewHeight / videoHeight))
                }
            }
            pivotX = (viewWidth / 2).toInt()
            pivotY = (viewHeight / 2).toInt()
        }
        ScaleType.FIT_CENTER -> {
            val videoAspect = videoWidth / videoHeight
            val viewAspect = viewWidth / viewHeight
            if (videoAspect > viewAspect) {
                // For the same 1920x1080 video in a 1080x1080 view, scaleY is 0.5625, so the
                // height shrinks to about 608 and leaves bands above and below.
                scaleY = ((videoHeight / viewHeight) / (videoWidth / viewWidth))
            } else {
                if (videoAspect < viewAspect) {
                    // Example: a 1080x1920 video in a 1080x1080 view gives scaleX 0.5625, which
                    // narrows the width to leave side bands.
                    scaleX = ((videoWidth / viewWidth) / (videoHeight / viewHeight))
                }
            }
            pivotX = (viewWidth / 2f).toInt()
            pivotY = (viewHeight / 2f).toInt()
        }
        else -> {}
    }
    val matrix = Matrix()
    // Other scale types keep scale 1 about the origin, which sets an identity transform and
    // replaces any earlier one.
    matrix.setScale(scaleX, scaleY, pivotX.toFloat(), pivotY.toFloat())
    view.setTransform(matrix)
    AppMethodBeat.o(53468)
}
