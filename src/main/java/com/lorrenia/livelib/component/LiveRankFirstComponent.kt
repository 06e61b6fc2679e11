/*
 * Renders the first-place row of a ranking list in a RecyclerView. d inflates the item layout into
 * a ViewHolder, g fills it from a Model, and bindItem sends an exposure report. Binding draws the
 * avatar, styled name, first-place medal, score, send tip and follow button, and wires three taps:
 * the row and follow button notify listener, and the room label jumps into the user's room. Two
 * separate flags give one-time behaviour: the room model's isShow is set after its label is first
 * drawn, and Model.isShow limits exposure reporting to once per Model.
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
import com.lorrenia.livelib.R
import com.lorrenia.livelib.rank.RankItemView
import com.lorrenia.livelib.rank.RankUserClickListener
import com.lorrenia.livelib.room.LiveReporter
import com.lorrenia.livelib.room.holder.LiveChatHolder
import com.lorrenia.quasato.online.announcement.RoomStateLabelHelper
import com.lorrenia.quasato.online.bean.PartyRankingList

/**
 * logObjPrefix starts every report name built here, and joinRoomSource is handed to the room jump
 * when the label is tapped.
 */
class LiveRankFirstComponent(private var logObjPrefix: String, private val joinRoomSource: String) : TraceBindComponent<RecyclerView.ViewHolder, Any>(), RankItemView {

    /**
     * isShow starts false and is set by reportExposure, so it tracks whether this Model's exposure
     * was reported; rankType and scoreType are only passed on to the score, send tip and follow
     * helpers.
     */
    data class Model(@JvmField var id: Int, @JvmField var userBean: PartyRankingList.RankUserBean, @JvmField var rankType: String, @JvmField var scoreType: Int, @JvmField var isShow: Boolean = false)

    /**
     * item view 点击事件的监听器
     */
    var listener: RankUserClickListener? = null

    /**
     * Only the exact string "live" picks the live suffix; with prefix "rank_", "live" gives
     * "rank_live" while "ktv", "" or any other type gives "rank_ktv".
     */
    private fun buildObjName(roomType: String): String {
        return if (roomType == "live") {
            logObjPrefix + "live"
        } else {
            logObjPrefix + "ktv"
        }
    }

    /**
     * Runs when the room label is tapped; both report helpers use "live_room" as first and fourth
     * arguments and differ only in the reporter call.
     */
    private fun reportEnter(module: String) {
        LiveReporter.instance.reportEvent("live_room", module, null, "live_room")
    }

    /**
     * Reached only from reportExposure, once per Model.
     */
    private fun reportLeave(module: String) {
        LiveReporter.instance.reportAction("live_room", module, null, "live_room")
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return inflateHolder(parent)
    }

    /**
     * Both casts throw ClassCastException if the holder did not come from inflateHolder or the
     * model is not a Model.
     */
    override fun g(holder: RecyclerView.ViewHolder, model: Any) {
        bindRankItem(holder as ViewHolder, model as Model)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, model: Any) {
        reportExposure(holder as ViewHolder, model as Model)
    }

    fun inflateHolder(viewGroup: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_live_rank_first, viewGroup, false)
        return ViewHolder(itemView)
    }

    fun bindRankItem(viewHoler: ViewHolder, model: Model) {
        val userInfo = model.userBean.userInfo
        //check the type of avatar badge
        val verifiedType = userInfo.verifiedInfo?.verifiedType ?: -1

        // With a pendant, its url, type and large webp resource are passed along with the avatar;
        // without one, only avatar and badge type are set.
        val pendant = userInfo.portraitPendantInfo
        if (pendant != null) {
            viewHoler.iconIv.setAvatarBadgeData(userInfo.avatar, verifiedType, pendant.url, pendant.type, pendant.webpRes?.largeRes);
        } else {
            viewHoler.iconIv.setAvatarBadgeData(userInfo.avatar, verifiedType);
        }
        // The noble name color applies only when the user is noble and nobility is visible;
        // otherwise null is passed.
        LiveChatHolder.configUserName(viewHoler.nameTv, userInfo.stageName,
                if (userInfo.isNoble && userInfo.isNobleVisiable) userInfo.userNameColorModel else null,
                userInfo.isVip,
                R.color.rank_user_name)
        // The rank is shown as the first-place drawable, so any text left by a recycled view is
        // cleared.
        viewHoler.rankIndexText.text = ""
        viewHoler.rankIndexText.setBackgroundResource(R.drawable.ic_rank_first)
        bindScoreIcon(viewHoler.scoreIcon, viewHoler.scoreValue, model.userBean, model.rankType, model.scoreType)
        bindSendTip(viewHoler.txtSend, model.rankType)
        bindFollowButton(viewHoler.msgText, model.userBean, model.rankType)
        viewHoler.itemView.setOnClickListener {
            listener?.onClick(model.userBean)
        }
        // After notifying the listener, the user is marked followed locally and the button is
        // rebound, so it updates without waiting for fresh data.
        viewHoler.msgText.setOnClickListener {
            listener?.onClickFollowState(model.userBean)
            model.userBean.userInfo?.isFollowed = true
            bindFollowButton(viewHoler.msgText, model.userBean, model.rankType)
        }

        //label of the room the user is in; tapping it joins that room
        if (model.userBean.userRoomModel != null) {
            viewHoler.roomStateLabel.visibility = View.VISIBLE
            model.userBean.userRoomModel?.let { roomModel ->
                viewHoler.roomStateLabel.setLabelType(roomModel.roomType, !roomModel.isShow)
                viewHoler.roomStateLabel.setOnClickListener {
                    val context = viewHoler.itemView.context
                    // The hosting activity is finished only after the jump succeeds, and only when
                    // the context is an Activity that is still alive.
                    RoomStateLabelHelper.jumpToRoom(context, roomModel.roomType, roomModel.roomId, model.userBean.userInfo.userID, joinRoomSource, object : RoomStateLabelHelper.JumpCallback {
                      override fun onJumped() {
                        if (context is Activity) {
                            if (ActivityStateUtils.isAlive(context)) {
                                context.finish()
                            }
                        }
                      }
                    })

                    // The enter report is sent on every tap, right after the jump is requested; a
                    // null room type counts as "ktv".
                    reportEnter(buildObjName(roomModel.roomType ?: ""))
                }

                // Set after setLabelType, so the first bind passes true and every later bind of
                // this room model passes false.
                roomModel.isShow = true
            }

        } else {
            // INVISIBLE keeps the label's space, so rows with and without a room keep the same
            // layout.
            viewHoler.roomStateLabel.visibility = View.INVISIBLE
        }
    }

    fun reportExposure(holder: ViewHolder, model: Model) {
        // Sends the report only for rows with a room, and at most once per Model, because isShow
        // is set before reporting.
        if (!model.isShow && model.userBean.userRoomModel != null) {
            model.isShow = true

            model.userBean.userRoomModel?.let { roomModel ->
                reportLeave(buildObjName(roomModel.roomType ?: ""))
            }
        }
    }

    /**
     * Views are looked up once, when the holder is created, and reused on every bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var iconIv: BadgeAvatarView = view.findViewById(R.id.icon_iv)
        var nameTv: LinearGradientTextView = view.findViewById(R.id.name_tv)
        var scoreIcon: ImageView = view.findViewById(R.id.live_icon_rank)
        var scoreValue: TextView = view.findViewById(R.id.star_num_tv)
        var rankIndexText: TextView = view.findViewById(R.id.rank_index_tv)
        var msgText: TextView = view.findViewById(R.id.item_message_text_view)
        var txtSend: TextView = view.findViewById(R.id.txt_send)
        var roomStateLabel: RoomStateLabelView = view.findViewById(R.id.cs_room_state_label)
    }
}
