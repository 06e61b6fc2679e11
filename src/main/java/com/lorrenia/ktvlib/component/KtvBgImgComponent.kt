/*
 * Shows one selectable background image item with an optional expiry countdown. Binding loads the
 * icon and toggles the selection border. It then stores the bean on the holder and restarts a
 * BgCountDownTimer that writes the remaining time into tvCountDown once per second. The holder's
 * countDownTimer and bean fields are shared between binding and an attach-state listener.
 * Detaching cancels and clears the timer. Reattaching restarts the timer from the stored bean, but
 * only if none is running, so off-screen items do not tick. Clicks go to the constructor's
 * callback.
 */
package com.lorrenia.ktvlib.component

import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.KtvBgImgBean
import com.lorrenia.quasato.online.announcement.formatClock

class KtvBgImgComponent(private val callback: BgImgClickListener) : LegoComponent<KtvBgImgComponent.ViewHolder, KtvBgImgBean>() {

    interface BgImgClickListener {
        fun onBgImgClick(bean: KtvBgImgBean)
    }

    private val imgRoundRadius = ResourceUtils.getDimen(R.dimen.ktv_c)

    override fun d(parent: ViewGroup): ViewHolder = createViewHolder(parent)

    override fun g(holder: ViewHolder, bean: KtvBgImgBean) {
        bindBgImg(holder, bean)
    }

    private fun createViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.k1, parent, false)
        val holder = ViewHolder(itemView)
        // The listener is added once per holder at creation and stays for the holder's lifetime,
        // across every later bind.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Binding may already have started a timer before the view attached; this check
                // avoids running two timers on the same TextView.
                if (holder.countDownTimer == null) {
                    holder.bean?.let { updateCountDown(holder, it) }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                holder.countDownTimer?.cancel()
                holder.countDownTimer = null
            }
        })
        return holder
    }

    private fun bindBgImg(holder: ViewHolder, bean: KtvBgImgBean) {
        GlideHelper.withView(holder.ivBgImg)
                .load(bean.icon)
                .placeholder(R.drawable.ktv_o)
                .into(holder.ivBgImg)

        if (bean.isSelected) {
            holder.vSelectedBorder.visibility = View.VISIBLE
        } else {
            holder.vSelectedBorder.visibility = View.GONE
        }

        // The bean is stored before the timer starts, so the attach listener can rebuild the
        // countdown after a detach.
        holder.bean = bean
        updateCountDown(holder, bean)

        holder.itemView.setOnClickListener {
            callback.onBgImgClick(bean)
        }
    }

    private fun updateCountDown(holder: ViewHolder, bean: KtvBgImgBean) {
        // Holders are recycled, so an earlier bean's timer must be stopped first, or it would keep
        // writing into this reused TextView.
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null

        // Uses elapsedRealtime, which is unaffected by wall-clock changes. Example:
        // expiredElapsedTime 90000 at now 30000 gives 60000 ms, which is about 60 one-second
        // ticks.
        val remainingTime = bean.expiredElapsedTime - SystemClock.elapsedRealtime()
        val notExpired = remainingTime > 0L

        // Type 1 backgrounds only show the countdown while selected
        val showCountDown = notExpired && (bean.bgType.toInt() != 1 || bean.isSelected)

        // Both bean.remainingTime and the computed time must be positive. Otherwise the countdown
        // stays hidden and no timer is started.
        if (bean.remainingTime <= 0 || !notExpired || !showCountDown) {
            holder.tvCountDown.visibility = View.GONE
            return
        }

        holder.tvCountDown.visibility = View.VISIBLE

        val countDownTimer = BgCountDownTimer(holder, remainingTime, 1000L)
        countDownTimer.start()
        holder.countDownTimer = countDownTimer
    }

    /**
     * Keeps a reference to the holder so each tick can update its text. onFinish hides the
     * countdown once the time runs out.
     */
    class BgCountDownTimer(private val holder: ViewHolder, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            holder.tvCountDown.text = millisUntilFinished.formatClock()
        }

        override fun onFinish() {
            holder.tvCountDown.visibility = View.GONE
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivBgImg: ImageView by bindView(R.id.Y5)
        val vShadow: View by bindView(R.id.w1)
        val tvCountDown: TextView by bindView(R.id.Lf)
        val vSelectedBorder: View by bindView(R.id.le)

        /**
         * Null whenever no countdown is running, which includes every time after the view
         * detaches.
         */
        var countDownTimer: CountDownTimer? = null

        /**
         * Last bound bean. It is null before the first bind.
         */
        var bean: KtvBgImgBean? = null
    }
}
