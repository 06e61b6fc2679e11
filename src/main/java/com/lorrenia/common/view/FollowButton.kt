/*
 * A follow button that inflates its layout, sets its own background and shows one of three icons
 * for the relation to another user.
 */
package com.lorrenia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorrenia.common.R

class FollowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var followIcon: ImageView
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.follow_button, this, true)
        this.setBackgroundResource(R.drawable.follow_button_bg)
        followIcon = this.findViewById(R.id.follow_icon)
    }

    /**
     * Friend takes priority over followed: true for both shows the friend icon, and false for both
     * shows the plain follow icon.
     */
    fun updateFollowIcon(isFriend: Boolean, isFollow: Boolean) {
        when {
            isFriend -> followIcon.setImageResource(R.drawable.ic_follow_friend)
            isFollow -> followIcon.setImageResource(R.drawable.ic_followed)
            else -> followIcon.setImageResource(R.drawable.ic_follow)
        }
    }
}
