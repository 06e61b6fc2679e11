/*
 * Shows a checkbox that lets the user opt in to sending an announcement, with a tip line showing a
 * count and an icon that follows the checked state. Callers configure it through bindConfig and
 * read the choice back with isAnnouncementChecked. Count-change events from RxEventBus rewrite the
 * tip and clear the checkbox. The subscription lives in a CompositeDisposable that is cleared on
 * detach and rebuilt on attach.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.online.announcement.UserAnnouncementManager
import com.lorrenia.quasato.online.bean.UserAnnouncementEntry
import com.lorrenia.quasato.online.model.UserAnnouncementTimesChangeEvent
import com.lorrenia.quasato.onlinelib.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class CommentAnnouncementView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
  LinearLayout(context, attrs, defStyleAttr) {

  private val ivAnnouncementIcon: ImageView by ViewFinder.bindView(this, R.id.Z)
  private val tvSendTips: TextView by ViewFinder.bindView(this, R.id.n2)
  private val cbSend: CheckBox by ViewFinder.bindView(this, R.id.g)

  /**
   * Holds the event-bus subscription; onAttachedToWindow treats an empty set as "not subscribed".
   */
  private val disposables = CompositeDisposable()

  init {
    // Inflation must run before subscribing and before cbSend is used, so the child views exist.
    setupView()
    subscribeToEvents()
  }

  private fun subscribeToEvents() {
    RxEventBus.getInstance()
        .observe(UserAnnouncementTimesChangeEvent::class.java)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Consumer<UserAnnouncementTimesChangeEvent> {
          override fun accept(t: UserAnnouncementTimesChangeEvent) {
            updateSendTips(t)
          }

          fun updateSendTips(event: UserAnnouncementTimesChangeEvent) {
            tvSendTips.text = ResourceUtils.getString(R.string.e0, event.sentTimes)
            // A count change always resets the user's choice.
            uncheckSend()
          }
        })
        .let { disposables.add(it) }
  }

  private fun setupView() {
    orientation = VERTICAL
    gravity = Gravity.CENTER_VERTICAL
    LayoutInflater.from(context).inflate(R.layout.online_w, this, true)
    cbSend.setOnCheckedChangeListener { button, isChecked ->
      if (isChecked && UserAnnouncementManager.isLimitReached()) {
        ToastUtils.showShortRes(R.string.online_b0)
        // Unchecking fires this listener again with isChecked false, which sets the unchecked
        // icon.
        button.isChecked = false
      }
      // Reads cbSend.isChecked rather than isChecked, so after a revert the icon shows the real,
      // unchecked state.
      ivAnnouncementIcon.setImageResource(if (cbSend.isChecked) R.drawable.I0 else R.drawable.H0)
    }
  }

  fun hideAnnouncement() {
    visibility = View.GONE
    uncheckSend()
  }

  fun isAnnouncementChecked(): Boolean {
    // A hidden view never counts as checked, even if the box was left ticked.
    return visibility == View.VISIBLE && cbSend.isChecked
  }

  fun uncheckSend() {
    cbSend.isChecked = false
  }

  fun bindConfig(config: UserAnnouncementEntry?) {
    UserAnnouncementManager.fetchIfCooldownPassed()
    // A null config is treated the same as one that disallows sending.
    if (config == null || !config.canSendAnnouncement()) {
      hideAnnouncement()
      return
    }
    // Shows the remaining daily count, e.g. perDaySendTimes 5 and todaySentTimes 2 give 3.
    tvSendTips.text = ResourceUtils.getString(R.string.e0, config.perDaySendTimes - config.todaySentTimes)
    uncheckSend()
    visibility = View.VISIBLE
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // clear() on detach empties the set but keeps it usable. The size check stops a second
    // subscription on the first attach after init.
    if (disposables.size() == 0) {
      subscribeToEvents()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    disposables.clear()
  }
}
