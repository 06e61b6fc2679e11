/*
 * Default avatar decoration: a fixed drawable resource whose per-side size grows with the avatar
 * width. getBounds matches the width against AvatarView.avatarSizes to pick a pixel size from
 * decorationSizes, then puts that size in all four Rect fields.
 */
package com.lorrenia.common.view.avatar.decoration

import android.graphics.Rect
import com.lorrenia.common.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ResourceUtils

class DefaultDecoration : Decoration {
    override val path
        get() = ResourceUtils.getResourceUri(R.drawable.avatar_decoration_1_big)

    override fun getBounds(avatarWidth: Int, avatarHeight: Int): Rect {
        val decorationSize = when {
            avatarWidth <= AvatarView.avatarSizes.first() -> decorationSizes.first()
            // The index of the first avatar size that is not smaller than avatarWidth selects the
            // entry, so the two lists are paired by position.
            avatarWidth < AvatarView.avatarSizes.last() -> decorationSizes[AvatarView.avatarSizes.indexOfFirst { avatarWidth <= it }]
            else -> decorationSizes.last()
        }
        return Rect(decorationSize, decorationSize, decorationSize, decorationSize)
    }

    companion object {
        /**
         * Pixel sizes converted from dp and paired by index with AvatarView.avatarSizes; the first
         * and last entries cover widths at or beyond either end.
         */
        private val decorationSizes = arrayListOf(
            ResourceUtils.dpToPx(5f),
            ResourceUtils.dpToPx(6f),
            ResourceUtils.dpToPx(7f),
            ResourceUtils.dpToPx(8f),
            ResourceUtils.dpToPx(8f),
            ResourceUtils.dpToPx(8f),
            ResourceUtils.dpToPx(10f),
            ResourceUtils.dpToPx(11f),
            ResourceUtils.dpToPx(12f),
            ResourceUtils.dpToPx(14f),
            ResourceUtils.dpToPx(16f),
            ResourceUtils.dpToPx(17f),
            ResourceUtils.dpToPx(20f)
        )
    }
}
