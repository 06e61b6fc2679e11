/*
 * Sizes cover containers from a media item's width and height. When the config switch is on,
 * setRatioByDevice uses the fixed orientation ratios of setRatioByOrientation; otherwise it uses
 * ratios computed from the dimensions. fitCoverImage sizes a cover frame, either square or 5:7,
 * and then fits the real image inside it. It returns true when the image fills only part of the
 * frame in one dimension.
 */
package com.lorrenia.quasato.trend.util

import android.view.View
import android.widget.ImageView
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.analytics.ConfigSwitch
import kotlin.math.min

fun setRatioByDevice(width: Int, height: Int, lytOuter: AspectFrameLayout, lytInner: AspectFrameLayout) {
    if (ConfigSwitch.isSwitchOn()) {
        setRatioByOrientation(width, height, lytOuter, lytInner)
    } else {
        // The outer ratio is height over width, capped at 1. For example, 1080x1920 gives
        // min(1.78, 1) = 1, and 1920x1080 gives 0.5625.
        val ratio = min(height * 1f / width, 1f)
        lytOuter.setAspectRatio(ratio)
        lytInner.setAspectRatio(width * 1f / height)
    }
}

fun setRatioByOrientation(width: Int, height: Int, lytOuter: AspectFrameLayout, lytInner: AspectFrameLayout) {
    when {
        width < height -> {
            lytOuter.setAspectRatio(2 / 3f)
            lytInner.setAspectRatio(0.75f)
        }
        width > height -> {
            lytOuter.setAspectRatio(9 / 16f)
            lytInner.setAspectRatio(16 / 9f)
        }
        else -> {
            lytOuter.setAspectRatio(2 / 3f)
            lytInner.setAspectRatio(1f)
        }
    }
}

fun fitCoverImage(width: Int, height: Int, coverImage: ImageView, coverRealImage: ImageView): Boolean {
    var inner = false
    val ratio = width.toFloat() / height
    // Anything wider than 5:7 gets a square frame. At a ratio of 2 or more, such as 1920x960, the
    // image takes full width and half the frame height.
    if (ratio > 5f / 7) {
        coverImage.layoutParams.apply { this.height = this.width }
        if (ratio >= 2f) {
            coverRealImage.layoutParams.apply {
                this.height = coverImage.layoutParams.height / 2
                this.width = coverImage.layoutParams.width
            }
            inner = true
        } else {
            coverRealImage.layoutParams.apply {
                this.width = coverImage.layoutParams.width
                this.height = coverImage.layoutParams.height
            }
        }
    } else {
        // Narrower items get a 5:7 portrait frame. For example, a 500-wide frame becomes 700 high,
        // and a 500x1000 item (ratio 0.5) becomes 350 wide at the full 700 height.
        coverImage.layoutParams.apply { this.height = this.width * 7 / 5 }
        if (ratio <= 0.5f) {
            coverRealImage.layoutParams.apply {
                this.width = (coverImage.layoutParams.height * ratio).toInt()
                this.height = coverImage.layoutParams.height
            }
            inner = true
        } else {
            coverRealImage.layoutParams.apply {
                this.width = coverImage.layoutParams.width
                this.height = coverImage.layoutParams.height
            }
        }
    }
    coverRealImage.visibility = View.VISIBLE
    return inner
}
