/*
 * Frame layout that inflates a layout holding a circular avatar and a rank badge image, and
 * exposes both views so callers can fill them.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.livelib.R

class RankAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    val ivAvatar: CircleImageView by bindView(R.id.iv_avatar)
    val ivRank: ImageView by bindView(R.id.rank_badge_image)

    init {
        // Inflates straight into this view, so both bound views are found among its children.
        View.inflate(context, R.layout.layout_rank_avatar, this)
    }

}
