/*
 * Lays out three avatar seats for the top gift ranking in a PK. setSeatStyle stores the style,
 * sets the row's gravity and then adds the seats, so no seat appears until it is called.
 * bindRankData can then fill the seats with avatars in rank order.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.live.model.LiveUserModel

class LivePkGiftTopSeatLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each seat is created on first use. bindRankData can therefore load avatars into seats that
     * are not yet added to the layout.
     */
    private val seatFirst: SeatView by lazy { SeatView(context) }
    private val seatSecond: SeatView by lazy { SeatView(context) }
    private val seatThird: SeatView by lazy { SeatView(context) }

    /**
     * Style 1 shows the seats in reverse order and starts the row at the reading start. Style 2
     * keeps the order 1, 2, 3 and starts the row at the reading end.
     */
    private var seatStyle = 1

    /**
     * 增加座位View
     */
    private fun addSeatViews() {
        val seatList = ArrayList<SeatView>()
        seatFirst.setSeat(1, seatStyle)
        seatList.add(seatFirst)
        seatSecond.setSeat(2, seatStyle)
        seatList.add(seatSecond)
        seatThird.setSeat(3, seatStyle)
        seatList.add(seatThird)
        // With style 1 the views are added as third, second, first. The first seat then sits last
        // along the row.
        if (seatStyle == 1) {
            seatList.reverse()
        }

        for (view in seatList) {
            addView(view)
        }
    }

    /**
     * 绑定排行前三的头像
     */
    fun bindRankData(rankData: List<LiveUserModel>?) {
        // A null list changes nothing. Indexes 0 to 2 map to seats one to three, and later entries
        // are ignored. With a two-item list, the third seat keeps whatever avatar it had.
        rankData?.forEachIndexed { index, liveAccount ->
            when (index) {
                0 -> seatFirst.loadAvatar(liveAccount.profileImage)
                1 -> seatSecond.loadAvatar(liveAccount.profileImage)
                2 -> seatThird.loadAvatar(liveAccount.profileImage)
                else -> {
                }
            }
        }
    }

    /**
     * 设置布局样式
     */
    fun setSeatStyle(style: Int) {
        seatStyle = style
        // For style 1 in an RTL layout, gravity becomes END. Style 2 mirrors this. Any other style
        // keeps the current gravity but still adds the seats.
        if (style == 1) {
            gravity = if (!ResourceUtils.isRtl()) Gravity.START else Gravity.END
        } else if (style == 2) {
            gravity = if (ResourceUtils.isRtl()) Gravity.START else Gravity.END
        }
        addSeatViews()
    }
}
