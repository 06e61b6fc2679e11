/*
 * A vertical panel for a gift challenge: it shows progress of actual against target on a 0 to
 * 10000 bar, a countdown, an explain area that opens a management screen for the current room, and
 * a close button that asks for confirmation. updateProgress works out the bar value and either
 * animates it at once or queues a record while an animation runs; when an animation ends it takes
 * the next queued record, so updates play in order. setTimer formats the remaining time and pulses
 * the text in the last ten seconds. Hiding the element dismisses the dialog, cancels the
 * animation, clears the queue and resets target and actual.
 */
package com.lorrenia.ktvlib.element

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.math.MathUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.addAnimatorListener
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.GiftChallengeManagerActivity
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.utils.AudioUtils2
import java.util.LinkedList
import java.util.Queue
import kotlin.math.min

class PartyGiftChallengeProgressElement @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

  /**
   * A default of 1 keeps the ratio in updateProgress finite until a target is given; hiding resets
   * it to 1.
   */
  var target = 1
    private set

  var actual = 0
    private set

  /**
   * The last whole second shown by setTimer, used to skip repeat calls within the same second.
   */
  private var lastSecond = 0

  private val progressQueue: Queue<ProgressRecord> = LinkedList()

  private val lytExplain: ViewGroup by bindView(R.id.lyt_explain)
  private val pgbProgress: ProgressBar by bindView(R.id.pgb_progress)
  private val txtProgress: TextView by bindView(R.id.txt_progress)
  private val txtCountdown: TextView by bindView(R.id.txt_countdown)
  private val btnClosure: Button by bindView(R.id.btn_closure)

  private var progressAnimator: ValueAnimator? = null
  private var dialog: Dialog? = null

  init {
    orientation = VERTICAL
    View.inflate(context, R.layout.element_party_gift_challenge_progress, this)
    // The bar uses a 0 to 10000 scale, so a ratio such as 0.4567 maps to 4567.
    pgbProgress.max = 10000
    lytExplain.setOnClickListener(this)
    btnClosure.setOnClickListener(this)
  }

  private fun showCloseDialog() {
    dialog = com.lorrenia.quasato.general.action.DialogUtils.createMessageDialog(
      context, null, ResourceUtils.getString(R.string.gift_challenge_close_message), ResourceUtils.getString(R.string.gift_challenge_close_confirm),
      ConfirmClickListener,
      ResourceUtils.getString(R.string.gift_challenge_close_cancel),
      CancelClickListener
    )
    dialog?.show()
  }

  private fun animateProgress(start: Int, end: Int, target: Int, actual: Int) {
    txtProgress.text = ResourceUtils.getFormattedString(R.string.gift_challenge_progress, actual, target)
    // The end value is clamped to 0..10000, and the start comes from the bar's current value, so
    // each step continues from where the previous one stopped.
    progressAnimator = ValueAnimator.ofInt(start, MathUtils.clamp(end, 0, 10000))
    progressAnimator?.apply {
      duration = 800L
      addUpdateListener {
        pgbProgress.progress = it.animatedValue as Int
      }
      // Chains the queued updates: when an animation ends, one record is polled and animated from
      // the bar's current position.
      addAnimatorListener(onEnd = {
        if (progressQueue.size > 0) {
          val next = progressQueue.poll()
          animateProgress(pgbProgress.progress, next.progress, next.target, next.actual)
        }
      })
      start()
    }
  }

  /**
   * A null target keeps the previous one. Example: target 20 and actual 7 give 0.35, so the bar
   * goes to 3500; actual 25 caps at 1, so the bar goes to 10000.
   */
  fun updateProgress(target: Int?, actual: Int) {
    if (target != null) {
      this.target = target
    }
    this.actual = actual
    val progress = min(actual * 1f / this.target, 1f)
    // While an animation runs the record is queued, so the text label also waits until that record
    // plays.
    if (progressAnimator?.isRunning == true) {
      progressQueue.offer(ProgressRecord(this.target, actual, (progress * 10000).toInt()))
    } else {
      animateProgress(pgbProgress.progress, (progress * 10000).toInt(), this.target, actual)
    }
  }

  override fun onClick(view: View) {
    if (view == lytExplain) {
      val roomBean = KtvRoomManager.roomState.getRoom()
      if (roomBean != null) {
        GiftChallengeManagerActivity.launch(
          roomBean.id.toString(), context
        )
      }
    } else if (view == btnClosure) {
      showCloseDialog()
    }
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    // Returns before the layout is inflated, because the bound child views do not exist yet.
    if (childCount == 0) return
    if (changedView == this && visibility == View.VISIBLE) {
      // Only the room owner sees the close button.
      if (KtvRoomManager.roomState.isRoomOwner()) {
        btnClosure.visibility = View.VISIBLE
      } else {
        btnClosure.visibility = View.GONE
      }
    }
    if (changedView == this && visibility != View.VISIBLE) {
      dialog?.dismiss()
      pgbProgress.progress = 0
      progressQueue.clear()
      progressAnimator?.cancel()
      txtCountdown.clearAnimation()
      target = 1
      actual = 0
    }
  }

  /**
   * Above 10000 ms, the text shows the formatted duration in normal white. At or below it, the
   * text shows whole seconds in bold yellow and replays the pulse animation each new second,
   * clearing it at 0; e.g. 9500 ms shows 9.
   */
  fun setTimer(timeMs: Long) {
    val seconds = timeMs / 1000
    //防止时间重复设置
    if (seconds.toInt() == lastSecond) {
      return
    }
    lastSecond = seconds.toInt()
    if (timeMs > 10_000) {
      txtCountdown.setTypeface(null, android.graphics.Typeface.NORMAL)
      txtCountdown.setTextColor(0xffffffff.toInt())
      txtCountdown.text = AudioUtils2.formatDuration(timeMs)
    } else {
      txtCountdown.setTypeface(null, android.graphics.Typeface.BOLD)
      txtCountdown.setTextColor(0xffffd143.toInt())
      txtCountdown.text = seconds.toString()
      if (seconds == 0L) {
        txtCountdown.clearAnimation()
      } else {
        val anim = AnimationUtils.loadAnimation(context, R.anim.gift_challenge_couttime_anim)
        txtCountdown.startAnimation(anim)
      }
    }
  }

  /**
   * A snapshot of one update waiting for the running animation; progress is already on the 0 to
   * 10000 scale.
   */
  class ProgressRecord(val target: Int, val actual: Int, val progress: Int)
}
