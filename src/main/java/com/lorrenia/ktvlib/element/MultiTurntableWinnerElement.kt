/*
 * A frame overlay that displays a winning user's avatar, stage name and coin count, appears with a
 * scale-and-fade animation and hides itself five seconds later. bindWinner fills the views,
 * schedules the show and the delayed hide through an Rx chain held in a CompositeDisposable, and
 * plays a video from a cached path or requests effect resources instead. show and hide check the
 * current visibility first, so repeated calls do nothing, and they start or stop the background
 * rotation. Visibility changes of the element itself go to an optional listener, and detaching
 * drops any pending hide.
 */
package com.lorrenia.ktvlib.element

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.TextView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.startSelfRotate
import com.lorrenia.framework.utils.view.stopSelfRotate
import com.lorrenia.ktvlib.R
import com.lorrenia.live.winner.WinnerAnimCache
import com.lorrenia.quasato.online.announcement.EffectResourceManager
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.view.VideoAnimationView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

class MultiTurntableWinnerElement @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Holds the show and delayed-hide chains; it is cleared on detach so a pending hide does not run
   * after the view leaves the window.
   */
  private val disposables = CompositeDisposable()

  private val civAvatar: BadgeAvatarView by bindView(R.id.civ_avatar)
  private val txtStagename: TextView by bindView(R.id.txt_stagename)
  private val txtGoldcoin: TextView by bindView(R.id.txt_goldcoin)
  private val vGloryBackground: View by bindView(R.id.v_glory_background)
  private val playerView: VideoAnimationView by bindView(R.id.player_view)

  var onVisibilityChangedListener: VisibilityListener? = null

  init {
    inflate(context, R.layout.element_multi_turntable_winner, this)
  }

  fun hide(animated: Boolean = true) {
    if (visibility != View.VISIBLE) {
      return
    }
    // Visibility is set before the animation, so the view counts as hidden at once and a second
    // hide returns early.
    visibility = View.INVISIBLE
    vGloryBackground.stopSelfRotate()
    // The 300 ms shrink to 0.8 and fade-out run around the view's centre, and only while the
    // window is visible; otherwise the view just disappears.
    if (animated && windowVisibility == View.VISIBLE) {
      AnimationSet(false).apply {
        duration = 300L
        addAnimation(
          ScaleAnimation(
            1f, 0.8f, 1f, 0.8f, width / 2f, height / 2f
          )
        )
        addAnimation(AlphaAnimation(1f, 0f))
        startAnimation(this)
      }
    }
  }

  fun show(animated: Boolean) {
    if (visibility == View.VISIBLE) {
      return
    }
    visibility = View.VISIBLE
    // Passes 10000 ms to startSelfRotate for the background; hide stops it again.
    vGloryBackground.startSelfRotate(10 * 1000L)

    if (animated && windowVisibility == View.VISIBLE) {
      AnimationSet(false).apply {
        duration = 300L
        addAnimation(
          ScaleAnimation(
            0.8f, 1f, 0.8f, 1f, width / 2f, height / 2f
          )
        )
        addAnimation(AlphaAnimation(0f, 1f))
        startAnimation(this)
      }
    }
  }

  /**
   * Does nothing when user is null; coin is shown as plain decimal text, e.g. 1500 becomes "1500".
   */
  fun bindWinner(user: UserInfo?, coin: Int) {
    val userModel = user?.transformToUserModel()
    if (user != null) {
      civAvatar.setAvatarBadgeData(
        userModel?.avatar,
        userModel?.verifiedInfo?.verifiedType,
        userModel?.portraitPendantInfo?.url,
        userModel?.portraitPendantInfo?.type,
        userModel?.portraitPendantInfo?.webpRes?.largeRes
      )
      txtStagename.text = userModel?.stageName
      txtGoldcoin.text = coin.toString()
      // Emits once: show(true) runs on the main thread, then after 5000 ms hide(true) also runs on
      // the main thread.
      disposables.add(
        Observable.just(Unit)
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .doOnNext {
            show(true)
          }
          .delay(5000, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe {
            hide(true)
          }
      )
      playWinnerVideo()
    }
  }

  /**
   * Plays the cached video only when its file exists; otherwise it asks EffectResourceManager for
   * resources and shows no video this time.
   */
  private fun playWinnerVideo() {
    val customVideoPath = WinnerAnimCache.getInstance().winnerAnimPath
    if (File(customVideoPath).exists()) {
      playerView.setVideoSource(customVideoPath)
      playerView.prepare()
    } else {
      EffectResourceManager.requestResources()
    }
  }

  override fun onDetachedFromWindow() {
    disposables.clear()
    super.onDetachedFromWindow()
  }

  /**
   * Reports only changes where this element itself is the changed view, passing true for VISIBLE
   * and false for INVISIBLE or GONE.
   */
  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    if (changedView == this) {
      onVisibilityChangedListener?.onVisibilityChanged(this, visibility == View.VISIBLE)
    }
  }
}
