/*
 * Shows up to a capped number of round avatars in a horizontal row, each after the first pulled
 * left by a negative start margin so they overlap. setAvatarUrls trims the URLs to the cap and has
 * setVisibleAvatarCount add child views until there are enough. It then loads each URL into its
 * child and makes that child visible. Surplus children are hidden rather than removed, so the pool
 * of views only grows.
 */
package com.lorrenia.quasato.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper

/**
 * @Description : 线性横排排列的AvatarView, 通过设置负Margin的方式与其他头像有交叠
 */
class LinearAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A 6dp overlap on a 30dp avatar, so each following avatar starts 24dp after the previous one.
     */
    private val avatarMargin = -DensityUtils.dpToPx(6F)
    private var maxAvatarCount = 5
    /**
     * Counts avatars ever added and never goes down, which is how only the first child skips the
     * overlap margin.
     */
    private var avatarCount = 0

    private fun addAvatarView() {
        val avatarView = CircleImageView(context).apply {
            borderColor = ResourceUtils.getColor(android.R.color.white)
            borderWidth = DensityUtils.dpToPx(1F)
        }
        val avatarSize = DensityUtils.dpToPx(30F)
        val avatarLayoutParams = LayoutParams(avatarSize, avatarSize).apply {
            gravity = Gravity.CENTER_VERTICAL
            if (avatarCount > 0) {
                marginStart = avatarMargin
            }
        }
        addView(avatarView, avatarLayoutParams)
        avatarCount++
    }

    private fun setVisibleAvatarCount(count: Int) {
        val childCount = childCount
        // Example: 3 children and 5 URLs add 2 views. With 5 children and 2 URLs, children from
        // index 2 on are hidden; the last index equals childCount, so getChildAt gives null and
        // the safe call skips it. Equal counts change nothing.
        if (childCount < count) {
            for (index in 1..(count - childCount)) {
                addAvatarView()
            }
        } else if (childCount > count) {
            if (count <= childCount) {
                for (index in count..childCount) {
                    val childAt = getChildAt(index)
                    // INVISIBLE keeps the hidden avatar's space in the row.
                    childAt?.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * 设置头像
     *
     * @param list 头像的 url 列表
     */
    fun setAvatarUrls(list: List<String>) {
        // Example: 7 URLs with a cap of 5 keep the first 5.
        val resultUrls = if (list.size > maxAvatarCount) {
            ArrayList<String>(list).subList(0, maxAvatarCount)
        } else {
            ArrayList<String>(list)
        }

        setVisibleAvatarCount(resultUrls.size)
        resultUrls.forEachIndexed { index, url ->
            (getChildAt(index) as? ImageView)?.let {
                GlideHelper.with(this).load(url).into(it)
                // Restores children hidden by an earlier, shorter list.
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only affects later setAvatarUrls calls; views already shown stay until the next call.
     */
    fun setMaxAvatarCount(max: Int) {
        maxAvatarCount = max
    }
}
