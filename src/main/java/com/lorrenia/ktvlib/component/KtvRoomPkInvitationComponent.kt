/*
 * Renders one incoming room PK invitation as a list item and runs a countdown on its accept
 * button. d inflates the holder and ties the countdown to window attachment. g binds the room,
 * operator and win-rate fields, then calls startCountdown, which runs a CountDownTimer whose
 * deadline comes from the item's expiredElapsedTime. The holder's countDownTimer and countdownItem
 * fields are shared by these paths: the timer is cancelled on detach and rebuilt on reattach from
 * the remembered item. Accept, refuse, timeout and menu display are all handed to the
 * RoomPkInvitationListener passed in.
 */
package com.lorrenia.ktvlib.component

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.ItemPopupMenu
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.framework.utils.view.animateAlphaWithDefaults
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkApplyInfo

class KtvRoomPkInvitationComponent(val callback: RoomPkInvitationListener) :
    LegoComponent<KtvRoomPkInvitationComponent.ViewHolder, KtvRoomPkApplyInfo>() {

    /**
     * Holds the item's views, looked up through bindView, plus per-holder countdown state that
     * outlives both rebinding and detach.
     */
    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val ivRoomCover: ImageView by bindView(R.id.j6)
        val ivInvitationMore: View by bindView(R.id.i6)
        val tvInvitationAccept: TextView by bindView(R.id.fg)

        val tvRoomName: TextView by bindView(R.id.gg)
        val ivRoomType: ImageView by bindView(R.id.k6)
        val tvRoomUserCount: TextView by bindView(R.id.Sg)
        val tvPkDuration: TextView by bindView(R.id.Fg)

        val ivUserAvatar: ImageView by bindView(R.id.l6)
        val tvUserName: TextView by bindView(R.id.hg)

        val vUserContainer: View by bindView(R.id.zj)
        val vRoomContainer: View by bindView(R.id.yj)

        val tvWinRate: TextView by bindView(R.id.ig)

        /**
         * The running timer, or null when none runs; it is set to null on detach so the attach
         * listener knows a restart is needed.
         */
        var countDownTimer: CountDownTimer? = null
        /**
         * The item whose countdown is still pending. It is set only after a timer starts and
         * cleared on finish, so a reattach never restarts an invitation that already timed out.
         */
        var countdownItem: KtvRoomPkApplyInfo? = null

    }

    override fun d(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(156868)
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.C1, parent, false)
        val vh = ViewHolder(itemView)
        // Stops ticking while off-screen and resumes on reattach. Because startCountdown
        // recomputes the remaining time from the elapsed clock, time spent detached still counts,
        // and an invitation that lapsed meanwhile is reported as timed out on reattach.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (vh.countDownTimer == null) vh.countdownItem?.let { startCountdown(vh, it) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                vh.countDownTimer?.cancel()
                vh.countDownTimer = null
            }
        })
        AppMethodBeat.o(156868)
        return vh
    }

    override fun g(viewHolder: ViewHolder, item: KtvRoomPkApplyInfo) {
        AppMethodBeat.i(156894)
        viewHolder.ivInvitationMore.animateAlphaWithDefaults()
        viewHolder.tvInvitationAccept.animateAlphaWithDefaults()
        // Both click listeners capture this item, so each rebind replaces them with listeners for
        // the new item.
        viewHolder.tvInvitationAccept.setOnClickListener {
            callback.onAcceptRoomPkInvitationClick(item)
        }
        viewHolder.ivInvitationMore.setOnClickListener {
            showManageMenu(viewHolder, item)
        }

        GlideHelper
            .withContext(viewHolder.itemView.context)
            .loadString(item.roomInfo?.roomCover)
            .placeholder(R.drawable.P0)
            .into(viewHolder.ivRoomCover)

        viewHolder.tvRoomUserCount.text = "${item.onlineUser}"

        // pkDuration is scaled by 1000 into milliseconds before formatting with the MM_SS pattern,
        // e.g. 90 becomes 90000.
        val duration = item.pkDuration * 1000L

        val pkTime = DateUtils2.formatTimestampWithType(duration, DatePattern.MM_SS)
        viewHolder.tvPkDuration.text = ResourceUtils.getFormattedString(R.string.q2, pkTime)

        item.roomInfo?.let { userRoomInfo ->
            viewHolder.tvRoomName.text = userRoomInfo.roomName
            viewHolder.ivRoomType.visibility = View.VISIBLE
            when (userRoomInfo.roomMode) {
                0 -> viewHolder.ivRoomType.setImageResource(R.drawable.ktv_r0)
                1 -> viewHolder.ivRoomType.setImageResource(R.drawable.ktv_q0)
                else -> {
                    viewHolder.ivRoomType.visibility = View.GONE
                }
            }
        }

        // let runs on a null receiver too, so the user block is hidden when either roomInfo or its
        // opUser is null.
        item.roomInfo?.opUser.let { userInfo ->
            if (userInfo == null) {
                viewHolder.vUserContainer.visibility = View.GONE
            } else {
                viewHolder.vUserContainer.visibility = View.VISIBLE
                GlideHelper.withContext(viewHolder.itemView.context)
                    .loadString(UserInfo.getUserProfileByUID(userInfo.uid))
                    .into(viewHolder.ivUserAvatar)
                viewHolder.tvUserName.text = userInfo.nickName
            }
        }

        viewHolder.tvWinRate.text = ResourceUtils.getFormattedString(R.string.y2, item.oddsRate)
        viewHolder.tvWinRate.visibility = if (item.oddsRate.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Called on every bind, so a recycled holder drops the previous item's timer before
        // counting for this one.
        startCountdown(viewHolder, item)
        AppMethodBeat.o(156894)
    }

    private fun startCountdown(holder: ViewHolder, item: KtvRoomPkApplyInfo) {
        AppMethodBeat.i(156910)
        // Clearing first means a holder never runs two timers, and never keeps the old item if
        // this call returns early.
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null
        holder.countdownItem = null

        // Example: an expiredElapsedTime of 50000 with elapsedRealtime at 20500 gives 29500 ms,
        // shown as 29 seconds by integer division. The elapsed clock keeps wall-clock changes from
        // shifting the deadline.
        val remainingTime = item.expiredElapsedTime - SystemClock.elapsedRealtime()
        // Already expired or without an expiry time: report the timeout right away
        if (remainingTime <= 0 || item.expireTime <= 0) {
            callback.onRoomPkInvitationTimeout(item)
            AppMethodBeat.o(156910)
            return
        }

        val seconds = remainingTime / 1000
        holder.tvInvitationAccept.text = ResourceUtils.getFormattedString(R.string.ktv_j2, seconds)

        // Ticks about once per second until remainingTime runs out, then onFinish reports the
        // timeout once.
        holder.countDownTimer = object : CountDownTimer(remainingTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                AppMethodBeat.i(156847)
                val formattedSeconds = ResourceUtils.getFormattedString(R.string.ktv_l2, millisUntilFinished / 1000)
                holder.tvInvitationAccept.text = ResourceUtils.getFormattedString(R.string.ktv_j2, formattedSeconds)
                AppMethodBeat.o(156847)
            }

            override fun onFinish() {
                AppMethodBeat.i(156850)
                holder.countdownItem = null
                callback.onRoomPkInvitationTimeout(item)
                AppMethodBeat.o(156850)
            }
        }.start()
        // Set only after start, so the attach listener restarts only invitations that had a live
        // timer.
        holder.countdownItem = item
        AppMethodBeat.o(156910)
    }

    /**
     * Builds a one-entry popup, and clicking that entry dismisses the menu and reports a refusal
     * for this item. The listener receives the shown menu afterwards.
     */
    private fun showManageMenu(holder: ViewHolder, item: KtvRoomPkApplyInfo) {
        AppMethodBeat.i(156918)
        val context: Context = holder.itemView.context
        val popupMenu = ItemPopupMenu(context)
        popupMenu.addItem(ItemPopupMenu.MenuItem())
        popupMenu.setOnItemClickListener { _, _, _, _ ->
            popupMenu.dismiss()
            callback.onRefuseRoomPkInvitationClick(item)
        }
        popupMenu.setItemText(0, ResourceUtils.getString(R.string.o2))
        popupMenu.showAsDropDown(holder.ivInvitationMore)
        callback.onManagePopMenuShown(popupMenu, item)
        AppMethodBeat.o(156918)
    }

    /**
     * Receives every user action and timeout from the invitation rows. onRoomPkInvitationTimeout
     * can fire during bind or reattach, not only from the timer.
     */
    interface RoomPkInvitationListener {

        fun onAcceptRoomPkInvitationClick(invitation: KtvRoomPkApplyInfo)

        fun onRefuseRoomPkInvitationClick(invitation: KtvRoomPkApplyInfo)

        fun onRoomPkInvitationTimeout(invitation: KtvRoomPkApplyInfo)

        fun onManagePopMenuShown(menu: ItemPopupMenu, invitation: KtvRoomPkApplyInfo)
    }

}
