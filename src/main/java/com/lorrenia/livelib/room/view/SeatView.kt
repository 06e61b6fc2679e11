/*
 * Renders one seat as an avatar, a seat number and an optional flag image. setSeat first applies a
 * blue or red border and default avatar based on seatStyle, then styles the number and flag from
 * seatNum. loadAvatar later replaces the default picture with an image from a URL. The style is
 * stored before the number branch reads it, so the flag colour matches the style passed in the
 * same call.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.livelib.R

class SeatView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val mSeatFlag: ImageView by bindView(R.id.seat_flag)

    private val mAvatar: AvatarView by bindView(R.id.avatar)

    private val mSeatNum: TextView by bindView(R.id.seat_num)

    private var seatStyle = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_seat_view, this, true)
    }

    fun setSeat(seatNum: Int, seatStyle: Int) {
        this.seatStyle = seatStyle
        // Styles other than 1 and 2 leave the border and default avatar as they were.
        if (seatStyle == 1) {
            mAvatar.setBorder(R.color.live_pk_avatar_border_blue, 1f)
            mAvatar.setAvatarResource(R.drawable.live_pk_avatar_default_blue)
        } else if (seatStyle == 2) {
            mAvatar.setBorder(R.color.live_pk_avatar_border_red, 1f)
            mAvatar.setAvatarResource(R.drawable.live_pk_avatar_default_red)
        }
        mSeatNum.text = seatNum.toString()
        // Seats 1 and 2 get gold or silver styling and a visible flag, and seat 3 gets member
        // styling with the flag hidden. For any other number only the text changes, and the
        // previous colours and flag state remain.
        when (seatNum) {
            1 -> {
                mSeatNum.setTextColor(ResourceUtils.getColor(R.color.live_gold_color))
                mSeatNum.setBackgroundResource(R.drawable.bg_leader_seat_num)
                mSeatFlag.visibility = View.VISIBLE
                // Style 2 picks the yellow flag, and every other style, including 1, picks blue.
                if (this.seatStyle == 2) {
                    mSeatFlag.setImageResource(R.drawable.seatmarkyellowone)
                } else {
                    mSeatFlag.setImageResource(R.drawable.seatmarkblueone)
                }
            }
            2 -> {
                mSeatNum.setTextColor(ResourceUtils.getColor(R.color.live_silver_color))
                mSeatNum.setBackgroundResource(R.drawable.bg_vice_leader_seat_num)
                mSeatFlag.visibility = View.VISIBLE
                if (this.seatStyle == 2) {
                    mSeatFlag.setImageResource(R.drawable.seatmarkyellowtwo)
                } else {
                    mSeatFlag.setImageResource(R.drawable.seatmarkbluetwo)
                }
            }
            3 -> {
                mSeatNum.setTextColor(ResourceUtils.getColor(R.color.live_pk_team_num_text))
                mSeatNum.setBackgroundResource(R.drawable.bg_member_seat_num)
                mSeatFlag.visibility = View.GONE
            }
        }
    }

    fun loadAvatar(url: String?) {
        mAvatar.setAvatarUrl(url)
    }
}
