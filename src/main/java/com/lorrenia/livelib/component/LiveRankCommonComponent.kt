/*
 * Renders one row of a ranking list of PartyRankingList users, with avatar, name, score, rank
 * index, follow button and a label for the user's current room. The bind method g fills the views
 * and sends row, follow and label clicks to the optional listener or to RoomStateLabelHelper.
 * bindItem reports an exposure the first time a row with a room is bound. Exposure state is kept
 * on Model.isShow and on the room model's isShow rather than on the holder, so it is not repeated
 * when views are recycled. Both report names are built from the constructor prefix plus a "live"
 * or "ktv" suffix.
 */
package com.lorrenia.livelib.component

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.RoomStateLabelView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.rank.RankItemView
import com.lorrenia.livelib.rank.RankUserClickListener
import com.lorrenia.livelib.room.LiveReporter
import com.lorrenia.livelib.room.holder.LiveChatHolder
import com.lorrenia.quasato.online.announcement.RoomStateLabelHelper
import com.lorrenia.quasato.online.bean.PartyRankingList

class LiveRankCommonComponent(logObjPrefix: String, private val joinRoomSource: String) :
    TraceBindComponent<LiveRankCommonComponent.ViewHolder, LiveRankCommonComponent.Model>(), RankItemView {

    private var logPrefix = logObjPrefix

    /**
     * Optional; while it is null, row and follow taps update nothing outside this row.
     */
    var listener: RankUserClickListener? = null

    /**
     * Only the exact type "live" gets the live suffix; anything else, including the empty string
     * passed for a null room type, gets "ktv". With prefix "rank_", "live" gives "rank_live" and
     * "" gives "rank_ktv".
     */
    private fun buildLogObjName(roomType: String): String {
        return if (roomType == "live") {
            "${logPrefix}live"
        } else {
            "${logPrefix}ktv"
        }
    }

    /**
     * Sent when the room label is clicked; the built name is passed as the second argument to
     * reportEvent.
     */
    private fun logRoomEvent(roomType: String) {
        LiveReporter.instance.reportEvent("live_room", roomType, null, "live_room")
    }

    /**
     * Sent once per item on exposure in bindItem, through reportAction instead of reportEvent.
     */
    private fun logRoomUpdate(roomType: String) {
        LiveReporter.instance.reportAction("live_room", roomType, null, "live_room")
    }

    override fun d(group: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(group.context)
            .inflate(R.layout.livelib_V0, group, false)
        return ViewHolder(view)
    }

    override fun g(holder: ViewHolder, model: Model) {
        val userInfo = model.userBean.userInfo
        // -1 stands in for a missing verification so the avatar call always receives an Int.
        val verifiedType = userInfo.verifiedInfo?.verifiedType ?: -1
        // With pendant info the avatar also gets the pendant URL, type and small webp resource;
        // without it only avatar and verification are set.
        userInfo.portraitPendantInfo?.let {
            holder.iconIv.setAvatarBadgeData(userInfo.avatar, verifiedType, it.url, it.type, it.webpRes?.smallRes)
        } ?: run {
            holder.iconIv.setAvatarBadgeData(userInfo.avatar, verifiedType)
        }
        LiveChatHolder.configUserName(
            holder.nameTv, userInfo.stageName,
            if (userInfo.isNoble && userInfo.isNobleVisiable) userInfo.userNameColorModel else null,
            userInfo.isVip, R.color.A
        )

        bindScoreIcon(holder.scoreIcon, holder.scoreValue, model.userBean, model.rankType, model.scoreType)
        bindSendTip(holder.txtSend, model.rankType)

        // Positions 1 and 2 show a badge drawable instead of the rank number
        val adapterPosition = holder.adapterPosition
        when (adapterPosition) {
            1 -> {
                holder.rankIndexText.text = ""
                holder.rankIndexText.background = ResourceUtils.getDrawable(R.drawable.C)
            }
            2 -> {
                holder.rankIndexText.text = ""
                holder.rankIndexText.background = ResourceUtils.getDrawable(R.drawable.D)
            }
            else -> {
                // Other positions show a one-based index, for example position 5 shows "6".
                holder.rankIndexText.text = "${adapterPosition + 1}"
                holder.rankIndexText.background = null
                holder.rankIndexText.setTextColor(ResourceUtils.getColor(R.color.j))
            }
        }
        bindFollowButton(holder.msgTv, model.userBean, model.rankType)
        holder.nameTv.requestLayout()
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onClick(model.userBean)
            }
        })

        // Marks the user as followed locally and rebinds the button at once, so the row changes
        // without waiting for the list to refresh.
        holder.msgTv.setOnClickListener {
            listener?.onClickFollowState(model.userBean)
            model.userBean.userInfo?.isFollowed = true
            bindFollowButton(holder.msgTv, model.userBean, model.rankType)
        }
        if (model.userBean.userRoomModel != null) {
            holder.roomStateLabel.visibility = View.VISIBLE
            model.userBean.userRoomModel?.also { roomInfo ->
                val type = roomInfo.roomType
                // The second argument is true only on the first bind of this room model, because
                // isShow is set to true just after.
                holder.roomStateLabel.setLabelType(type, !roomInfo.isShow)
                holder.roomStateLabel.setOnClickListener {
                    val context = holder.itemView.context
                    RoomStateLabelHelper.jumpToRoom(
                        context,
                        roomInfo.roomType,
                        roomInfo.roomId,
                        model.userBean.userInfo.userID,
                        joinRoomSource,
                        object : RoomStateLabelHelper.JumpCallback {
                            override fun onJumped() {
                                // After a successful jump the hosting activity is closed, but only
                                // if the context is an Activity that is still alive.
                                if (context is Activity && ActivityStateUtils.isAlive(context)) {
                                    context.finish()
                                }
                            }
                        }
                    )
                    logRoomEvent(buildLogObjName(roomInfo.roomType ?: ""))
                }

                roomInfo.isShow = true
            }
        } else {
            // INVISIBLE rather than GONE keeps the label's space so rows with and without a room
            // line up.
            holder.roomStateLabel.visibility = View.INVISIBLE
        }
    }

    // Reports the room label exposure only once per item
    override fun bindItem(holder: ViewHolder, model: Model) {
        if (model.isShow) {
            return
        }

        // Without a room the flag stays false, so a later bind of the same model that has a room
        // can still report.
        val roomInfo = model.userBean.userRoomModel ?: return

        model.isShow = true
        logRoomUpdate(buildLogObjName(roomInfo.roomType ?: ""))

    }

    /**
     * isShow records whether the exposure in bindItem has been reported for this item.
     */
    data class Model(
        @JvmField var id: Int,
        @JvmField var userBean: PartyRankingList.RankUserBean,
        @JvmField var rankType: String,
        @JvmField var scoreType: Int,
        @JvmField var isShow: Boolean = false
    )

    /**
     * All views are looked up once when the holder is created and reused on every bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var rankIndexText: TextView
        var scoreIcon: ImageView
        var scoreValue: TextView
        var msgTv: TextView
        var iconIv: BadgeAvatarView
        var nameTv: LinearGradientTextView
        var txtSend: TextView
        var roomStateLabel: RoomStateLabelView

        init {
            rankIndexText = view.findViewById(R.id.h8)
            scoreIcon = view.findViewById(R.id.i4)
            scoreValue = view.findViewById(R.id.y9)
            msgTv = view.findViewById(R.id.Q1)
            iconIv = view.findViewById(R.id.d1)
            nameTv = view.findViewById(R.id.z7)
            txtSend = view.findViewById(R.id.dc)
            roomStateLabel = view.findViewById(R.id.e0)
        }

    }
}
