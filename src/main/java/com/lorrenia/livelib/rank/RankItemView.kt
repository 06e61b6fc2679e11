/*
 * Supplies default binding helpers that rank list rows use to fill the score, the send-tip label
 * and the follow button from a ranked user and the list's show type. Each helper sets visibility
 * or text on every branch it handles, so a recycled row view is reset for the new item. The score
 * helper only restyles ranks 0 to 2. The follow helper reads the current user and the live room
 * state.
 */
package com.lorrenia.livelib.rank

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.bean.PartyRankingList
import com.lorrenia.quasato.user.UserManager

interface RankItemView {
    companion object

    /**
     * Ranks 0, 1 and 2 each get their own icon and score color; any other rank leaves the icon and
     * color as they already were, and only the score text is set.
     */
    fun bindScoreIcon(ivScoreIcon: ImageView, tvScore: TextView, bean: PartyRankingList.RankUserBean, showType: String, rank: Int) {
        when (rank) {
            0 -> {
                ivScoreIcon.setImageResource(R.drawable.W)
                tvScore.setTextColor(ResourceUtils.getColor(R.color.x))
            }
            1 -> {
                ivScoreIcon.setImageResource(R.drawable.M1)
                tvScore.setTextColor(ResourceUtils.getColor(R.color.q))
            }
            2 -> {
                ivScoreIcon.setImageResource(R.drawable.r1)
                tvScore.setTextColor(ResourceUtils.getColor(R.color.n))
            }
        }
        tvScore.text = bean.rankScore
    }

    /**
     * Only "diamonds_got" hides the label and clears its text; "gifts_sent" and any other show
     * type show the same label.
     */
    fun bindSendTip(txtSendTip: TextView, showType: String) {
        when (showType) {
            "diamonds_got" -> {
                txtSendTip.text = ""
                txtSendTip.visibility = View.GONE
            }
            "gifts_sent" -> {
                txtSendTip.setText(R.string.livelib_Y5)
                txtSendTip.visibility = View.VISIBLE
            }
            else -> {
                txtSendTip.setText(R.string.livelib_Y5)
                txtSendTip.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The follow button appears in a single case: the show type is neither "diamonds_got" nor
     * "gifts_sent", the row is not the current user, the room is an audio room, and the user is
     * not yet followed.
     */
    fun bindFollowButton(txtFollow: TextView, bean: PartyRankingList.RankUserBean, showType: String) {
        when (showType) {
            "diamonds_got" -> {
                //礼物收到的榜单不涉及关注
                txtFollow.visibility = View.GONE
            }
            "gifts_sent" -> {
                txtFollow.visibility = View.GONE
            }
            else -> {
                //关注后即消失
                when {
                    bean.userInfo.userID == UserManager.currentUserId -> {
                        txtFollow.visibility = View.GONE
                    }
                    LiveRoomState.isAudioRoom() -> {
                        if (bean.userInfo.isFollowed) {
                            txtFollow.visibility = View.GONE
                        } else {
                            txtFollow.setText(ResourceUtils.getString(R.string.livelib_z))
                            txtFollow.setTextColor(ResourceUtils.getColor(R.color.J))
                            txtFollow.background = ResourceUtils.getDrawable(R.drawable.a)
                            txtFollow.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        txtFollow.visibility = View.GONE
                    }
                }
            }
        }
    }
}
