/*
 * Renders one row per blocked user in a list and shows how long the block has left. Binding fills
 * the name, blocker, tail lights and avatar, then shows a fixed label for kick mode 1 or starts a
 * CountDownTimer. The timer and the item it counts for are kept on the ViewHolder, and that is the
 * state the attach listener added at creation works with. On detach the timer is cancelled, and on
 * reattach it is rebuilt from the stored item. When the time runs out, or is already gone at bind
 * time, the listener's itIsTimeToUnblockUser is called.
 */
package com.lorrenia.livelib.room.component

import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveBlockUserInfo
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.general.view.taillight.TailLightManager
import com.lorrenia.quasato.online.announcement.formatDuration

class BlockUserInfoComponent(val callback: UnblockListener) : LegoComponent<BlockUserInfoComponent.ViewHolder, LiveBlockUserInfo>() {

    override fun d(vg: ViewGroup): ViewHolder {
        val root = LayoutInflater.from(vg.context).inflate(R.layout.livelib_v, vg, false)
        val holder = ViewHolder(root)
        // The listener is added once per holder, so it reads the holder's current fields and not a
        // captured item. countDownInfo is null after a finished countdown or in kick mode 1, so
        // neither case is restarted.
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val info = holder.countDownInfo ?: return
                // This skips the restart when a timer already exists, for example when binding ran
                // while the row was already attached.
                if (holder.countDownTimer == null) startCountDown(holder, info)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Cancelling stops ticks from writing into an off-screen row. Setting the field to
                // null lets the attach handler start a new timer.
                holder.countDownTimer?.cancel()
                holder.countDownTimer = null
            }
        })
        return holder
    }

    override fun g(vh: ViewHolder, item: LiveBlockUserInfo) {
        // The click lambda captures this bind's item, so a recycled row reports the user it
        // currently shows.
        vh.tvUnblock.setOnClickListener {
            callback.onUnblockClick(item)
        }

        vh.tvStageName.text = item.stageName
        vh.tvBlocker.text = item.opStageName
        vh.tailLightView.setTailLights(TailLightManager.getTailLights(item))
        // Missing pendant or verification info falls back to an empty URL, type 0 and verified
        // mask -1.
        val pendantUrl = item.portraitPendantInfo?.url ?: ""
        val pendantType = item.portraitPendantInfo?.type ?: 0
        val verifiedMask = item.verifiedInfo?.verifiedType ?: -1
        vh.vAvatar.setAvatarBadgeData(item.avatar, verifiedMask, pendantUrl, pendantType)

        // Kick mode 1 shows a fixed label instead of a countdown.
        when (item.kickMode) {
            1 -> {
                vh.countDownTimer?.cancel()
                vh.countDownTimer = null
                // Clearing the stored info stops the attach handler from starting a countdown over
                // the fixed label.
                vh.countDownInfo = null
                vh.vRemainingTimeContainer.setVisibility(View.VISIBLE)
                vh.tvRemainingTime.text = ResourceUtils.getString(R.string.livelib_W4)
            }
            else -> {
                startCountDown(vh, item)
            }
        }
    }

    private fun startCountDown(holder: ViewHolder, info: LiveBlockUserInfo) {
        // The old timer is dropped first so a recycled holder never runs two timers. The info is
        // cleared so a holder that ends up with no countdown is not restarted on attach.
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null
        holder.countDownInfo = null
        // The remaining time is measured on the elapsed-since-boot clock. For example,
        // expiredElapsedTime 100000 with the clock at 40000 gives 60000 ms, which then ticks about
        // once a second.
        val remainingTime = info.expiredElapsedTime - SystemClock.elapsedRealtime()
        // Both the remaining time and ttl must be positive. Otherwise the block counts as already
        // over.
        if (remainingTime > 0 && info.ttl > 0) {
            holder.vRemainingTimeContainer.visibility = View.VISIBLE
            holder.countDownInfo = info
            holder.countDownTimer = object : CountDownTimer(remainingTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    holder.tvRemainingTime.text = millisUntilFinished.formatDuration()
                }

                override fun onFinish() {
                    // The info is cleared before the callback so a later reattach does not restart
                    // a finished countdown.
                    holder.countDownInfo = null
                    callback.itIsTimeToUnblockUser(info)
                    holder.vRemainingTimeContainer.visibility = View.INVISIBLE
                }
            }.start()
        } else {
            holder.vRemainingTimeContainer.visibility = View.INVISIBLE
            // Here the callback runs during binding itself.
            callback.itIsTimeToUnblockUser(info)
        }
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val vAvatar: BadgeAvatarView by bindView(R.id.V)
        val tvStageName: TextView by bindView(R.id.fc)
        val tailLightView: TailLightView by bindView(R.id.M9)
        val tvUnblock: TextView by bindView(R.id.nc)
        val tvBlocker: TextView by bindView(R.id.cc)
        val tvRemainingTime: TextView by bindView(R.id.ac)
        val vRemainingTimeContainer: View by bindView(R.id.N6)
        /**
         * countDownTimer is null whenever no countdown is running for this holder.
         */
        var countDownTimer: CountDownTimer? = null
        /**
         * countDownInfo holds the item whose countdown should resume on reattach. It is null when
         * there is nothing to resume.
         */
        var countDownInfo: LiveBlockUserInfo? = null
    }


    interface UnblockListener {
        fun onUnblockClick(ban: LiveBlockUserInfo)

        fun itIsTimeToUnblockUser(ban: LiveBlockUserInfo)
    }
}
