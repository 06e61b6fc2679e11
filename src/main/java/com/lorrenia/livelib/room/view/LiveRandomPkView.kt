/*
 * Shows the random PK round as a status line, an action button and a countdown, driven by
 * callbacks from the round manager singleton. The constructor inflates the layout, hides the view,
 * routes action taps to the shared retry listener and registers itself with the manager. Each
 * state callback calls one show method, which sets visibility, texts and button background.
 * Countdown ticks only update the timer while a state has made it visible.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.pk.LiveRandomPkRoundManager

class LiveRandomPkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LiveRandomPkRoundManager.RoundListener {
	private val mRandomPkStatusTxv: TextView by ViewFinder.bindView(this, R.id.E5)

	private val mRandomPkActionTxv: TextView by ViewFinder.bindView(this, R.id.D5)

	private val mRandomPkTimeTxv: TextView by ViewFinder.bindView(this, R.id.F5)

    
	/**
	 * The bound text views sit inside the inflated layout, so inflation must happen before the
	 * click listener is set; the view stays gone until the manager reports a state.
	 */
	init {
        AppMethodBeat.i(130626)
        LayoutInflater.from(getContext()).inflate(R.layout.l1, this, true)
        visibility = View.GONE
        mRandomPkActionTxv.setOnClickListener(ActionClickListener)
        LiveRandomPkRoundManager.instance.setListener(this)
        AppMethodBeat.o(130626)
    }

    /**
     * 把毫秒数格式化为 时:分:秒，不大于 0 时返回 00:00:00
     */
    private fun formatTime(timeLong: Long): String {
        AppMethodBeat.i(130621)
        if (0L >= timeLong) {
            val time = "00:00:00"
            AppMethodBeat.o(130621)
            return time
        }
        // Durations under one second also give zero here, so for example 500 ms returns 00:00:00.
        val seconds = timeLong / 1000
        if (0L == seconds) {
            AppMethodBeat.o(130621)
            return "00:00:00"
        }
        var m = seconds

        // 秒数
        val s = seconds % 60
        // 得到分钟数
        m = m / 60

        var mStr: String = m.toString()
        var sStr: String = s.toString()

        if (s < 10) {
            sStr = "0$sStr"
        }

        // Under an hour the hour field is fixed at 00, so 65000 ms gives 65 s, s = 5, m = 1 and
        // "00:01:05".
        if (60 > m) {
            if (m < 10) {
                mStr = "0$mStr"
            }
            val time = "00:$mStr:$sStr"
            AppMethodBeat.o(130621)
            return time
        } else {
            // Here hh holds the minutes within the hour and dd the whole hours, so 3725000 ms
            // gives 3725 s, s = 5, m = 62, hh = 2, dd = 1 and "01:02:05"; dd is only padded, never
            // capped, so 100 hours or more prints three or more digits.
            val hh = m % 60
            val dd = m / 60

            mStr = hh.toString()
            var ddStr = dd.toString()

            if (hh < 10) {
                mStr = "0$mStr"
            }
            if (dd < 10) {
                ddStr = "0$ddStr"
            }

            val time = "$ddStr:$mStr:$sStr"
            AppMethodBeat.o(130621)
            return time
        }
    }

    /**
     * Function：匹配中
     */
    private fun showMatchingState() {
        AppMethodBeat.i(130589)
        visibility = View.VISIBLE
        mRandomPkActionTxv.setBackgroundResource(R.drawable.p1)
        mRandomPkActionTxv.visibility = View.VISIBLE
        mRandomPkTimeTxv.visibility = View.GONE

        mRandomPkStatusTxv.text = ResourceUtils.getString(R.string.livelib_H2)
        mRandomPkActionTxv.text = ResourceUtils.getString(R.string.livelib_K2)

        AppMethodBeat.o(130589)
    }

    private fun showInviteState() {
        AppMethodBeat.i(130594)
        visibility = View.VISIBLE
        mRandomPkActionTxv.setBackgroundResource(R.drawable.p1)
        mRandomPkActionTxv.visibility = View.VISIBLE
        mRandomPkTimeTxv.visibility = View.GONE

        mRandomPkStatusTxv.text = ResourceUtils.getString(R.string.livelib_O2)
        mRandomPkActionTxv.text = ResourceUtils.getString(R.string.N2)

        AppMethodBeat.o(130594)
    }

    /**
     * Function：游戏进行中
     */
    private fun showRunningState() {
        AppMethodBeat.i(130592)
        visibility = View.VISIBLE
        mRandomPkActionTxv.setBackgroundResource(R.drawable.o1)
        mRandomPkActionTxv.visibility = View.VISIBLE
        mRandomPkTimeTxv.visibility = View.VISIBLE

        mRandomPkStatusTxv.text = ResourceUtils.getString(R.string.livelib_G2)
        mRandomPkActionTxv.text = ResourceUtils.getString(R.string.I2)

        AppMethodBeat.o(130592)
    }

    /**
     * Function：展示结果
     */
    private fun showResultState() {
        // Unlike the other states, this one hides the action button and leaves its background as
        // it was, but keeps the timer visible.
        AppMethodBeat.i(130585)
        visibility = View.VISIBLE
        mRandomPkActionTxv.visibility = View.GONE
        mRandomPkTimeTxv.visibility = View.VISIBLE

        mRandomPkStatusTxv.text = ResourceUtils.getString(R.string.P2)

        AppMethodBeat.o(130585)
    }

    /**
     * The tick value is multiplied by 1000 before formatting, so it is treated as seconds; ticks
     * arriving while the timer is hidden, such as in the matching or invite states, are dropped.
     */
    override fun onCountdownTick(time: Long) {
        AppMethodBeat.i(130609)
        if (mRandomPkTimeTxv.visibility == View.VISIBLE) {
            mRandomPkTimeTxv.text = formatTime(time * 1000)
        }
        AppMethodBeat.o(130609)
    }

    override fun onLeftQueue() {
        AppMethodBeat.i(130605)
        showRunningState()
        AppMethodBeat.o(130605)
    }

    /**
     * Only the root visibility changes, so the child views keep whatever state was last shown
     * until the next state callback.
     */
    override fun onReset() {
        AppMethodBeat.i(130600)
        visibility = View.GONE
        AppMethodBeat.o(130600)
    }

    override fun onWaiting() {
        AppMethodBeat.i(130602)
        showResultState()
        AppMethodBeat.o(130602)
    }

    override fun onRoundEnd() {
    }

    override fun onJoined() {
        AppMethodBeat.i(130597)
        showMatchingState()
        AppMethodBeat.o(130597)
    }

    /**
     * Note the pairing: joining shows the matching texts, while this callback shows the invite
     * texts.
     */
    override fun onMatching() {
        AppMethodBeat.i(130607)
        showInviteState()
        AppMethodBeat.o(130607)
    }
}
