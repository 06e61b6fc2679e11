/*
 * Binds a family KTV room privilege entry to a RecyclerView row. The row shows a family title, an
 * online count, a cover image with two rounded corners, and either a live countdown or an
 * open-privilege button. d inflates the row layout into a ViewHolder and g fills it. g passes the
 * countdown part to updatePrivilegeCountdown, which works with hideCountdownViews to decide which
 * of the two views shows. Each ViewHolder keeps its own CountDownTimer, and every bind cancels the
 * previous one before a new one can start, so a reused row never keeps ticking for old data.
 */
package com.lorrenia.quasato.online.component

import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.online.announcement.RoundCornerTransformation
import com.lorrenia.quasato.online.announcement.formatClock
import com.lorrenia.quasato.online.bean.KtvFamilyRoomPrivilege
import com.lorrenia.quasato.onlinelib.R

class KtvRoomPrivilegeComponent(val listener: PrivilegeListener?) :
    LegoComponent<KtvRoomPrivilegeComponent.ViewHolder, KtvFamilyRoomPrivilege>() {

    override fun g(holder: ViewHolder, familyPrivilege: KtvFamilyRoomPrivilege) {
        // With no family the row is cleared and any running countdown is cancelled.
        familyPrivilege.family?.let { family ->
            holder.tvFamilyName.text = familyPrivilege.doublePrivilegeTitle
            holder.tvFamilyOnlineNumber.text =
                ResourceUtils.getString(R.string.family_online_count, family.onlineCount.toString())

            // 6 dp converted to pixels; only two of the four corner values use it, and the other
            // two stay square.
            val topRadius = DensityUtils.dpToPx(6f)
            // Under a right-to-left layout the two non-zero values move to the other two
            // positions, so the rounded corners are mirrored.
            val transformation = if (ResourceUtils.isRtl()) {
                RoundCornerTransformation(
                    0f,
                    topRadius.toFloat(),
                    topRadius.toFloat(),
                    0f
                )
            } else {
                RoundCornerTransformation(
                    topRadius.toFloat(),
                    0f,
                    0f,
                    topRadius.toFloat()
                )
            }

            // CenterCrop runs before the corner transformation, so the rounding is applied to the
            // already cropped bitmap; the placeholder shows while the cover loads.
            GlideHelper.withView(holder.itemView)
                .load(family.coverUrl)
                .dontAnimate()
                .placeholder(R.drawable.family_cover_placeholder)
                .transform(CenterCrop(), transformation)
                .into(holder.ivFamilyCover)

            updatePrivilegeCountdown(holder, familyPrivilege)
            holder.tvOpenPrivilege.setChangeAlphaWhenPressed(alpha = 0.5f)
            // The listener is set again on every bind; with a null listener a tap does nothing.
            holder.tvOpenPrivilege.setOnClickListener {
                listener?.onOpenPrivilege()
            }
        } ?: run {
            holder.countDownTimer?.cancel()
            holder.countDownTimer = null
            holder.tvFamilyName.text = ""
            holder.tvFamilyOnlineNumber.text = ""
            // Restoring the placeholder keeps a reused row from showing an earlier family's cover.
            holder.ivFamilyCover.setImageResource(R.drawable.family_cover_placeholder)
            hideCountdownViews(holder)
        }
    }

    override fun d(viewGroup: ViewGroup): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_ktv_room_privilege, viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Chooses between the countdown and the open button from upperLimitStatus; with no status,
     * both views are hidden.
     */
    private fun updatePrivilegeCountdown(holder: ViewHolder, data: KtvFamilyRoomPrivilege) {
        // Cancelling first stops a timer started for earlier data from writing into this row after
        // it is rebound.
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null
        data.upperLimitStatus?.let {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // elapsedRealtime counts from boot and is not moved by wall-clock changes; for
            // example, an expiry of 125000 ms with now at 65000 ms gives 60000 ms, counted down in
            // one-second ticks.
            val remainTime = it.expiredElapsedTime - elapsedRealtime
            if (it.needShowCountdown()) {
                holder.tvPrivilegeCountdown.visibility = View.VISIBLE
                holder.tvOpenPrivilege.visibility = View.GONE
                holder.countDownTimer =
                    object : CountDownTimer(remainTime, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            val clockValue = millisUntilFinished.formatClock()
                            holder.tvPrivilegeCountdown.text =
                                ResourceUtils.getString(R.string.privilege_countdown, clockValue)
                        }

                        // When the countdown ends, the countdown and the button are both hidden;
                        // the button is not brought back.
                        override fun onFinish() {
                            hideCountdownViews(holder)
                        }
                    }.apply { start() }
            } else {
                holder.tvPrivilegeCountdown.visibility = View.GONE
                holder.tvOpenPrivilege.visibility = View.VISIBLE
                // The button is enabled only when isUserHasOpenPrivilege returns true; a null
                // status counts as false.
                holder.tvOpenPrivilege.isEnabled =
                    data.upperLimitStatus?.isUserHasOpenPrivilege() ?: false
            }
            // 正在开通状态 倒计时消失，隐藏倒计时和 开通按钮
            if (it.isPrivilegeOpening() && remainTime <= 0L) {
                hideCountdownViews(holder)
            }
        } ?: hideCountdownViews(holder)
    }

    private fun hideCountdownViews(holder: ViewHolder) {
        holder.tvPrivilegeCountdown.visibility = View.GONE
        holder.tvOpenPrivilege.visibility = View.GONE
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: View by bindView(R.id.root_view)
        val ivFamilyCover: ImageView by bindView(R.id.iv_family_cover)
        val tvFamilyName: TextView by bindView(R.id.tv_family_name)
        val tvFamilyOnlineNumber: TextView by bindView(R.id.tv_family_online_number)
        val tvOpenPrivilege: TextView by bindView(R.id.tv_open_privilege)
        val tvPrivilegeCountdown: TextView by bindView(R.id.tv_privilege_countdown)

        /**
         * Kept per row so each rebind can cancel the timer started for earlier data.
         */
        var countDownTimer: CountDownTimer? = null
    }

    /**
     * Callback for taps on the open-privilege text.
     */
    interface PrivilegeListener {
        fun onOpenPrivilege()
    }
}
