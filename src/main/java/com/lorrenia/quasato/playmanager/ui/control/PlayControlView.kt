/*
 * Drives a floating playback widget: a rotating avatar inside a ring progress bar, plus an
 * expandable row with play/pause, next, say-hi and play-list buttons. The init block inflates the
 * layout, looks up every view, wires the four buttons to onClick and only then creates the
 * FloatViewPresenter with this view as its listener. Clicks are forwarded to the presenter, which
 * calls back through the FloatViewListener overrides to update the play icon, progress, avatar and
 * loading spinner. Attaching to a window asks the presenter for a full refresh. Detaching releases
 * the presenter and cancels the say-hi animation.
 */
package com.lorrenia.quasato.playmanager.ui.control

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.HorizontalExpandableLayout
import com.lorrenia.common.view.floatingview.FloatingManagerView
import com.lorrenia.common.view.floatingview.FloatingViewManager
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.startSelfRotate
import com.lorrenia.framework.utils.view.stopSelfRotate
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.playmanager.PlayManagerActivity
import com.lorrenia.quasato.view.RingProgressBar

class PlayControlView @JvmOverloads constructor(context: Context) : FloatingManagerView(context, null), View.OnClickListener, FloatViewPresenter.FloatViewListener {

    private val containerView: View
    private val headLayout: View
    private val headImage: ImageView
    private val controlLayout: ViewGroup

    private val expandLayout: HorizontalExpandableLayout

    private val startImage: ImageView
    private val nextImage: ImageView
    private val sayHiView: LottieAnimationView
    private val playListImage: ImageView

    private val ringProgress: RingProgressBar

    private val loadingProgress: ProgressBar

    private val presenter: FloatViewPresenter
    /**
     * Posted with a 500 delay by showLoadingView(true), so the spinner only appears when loading
     * lasts longer than that; showLoadingView(false) removes it before it can run.
     */
    private val loadingRunnable = Runnable {
        AppMethodBeat.i(52515);
        loadingProgress.visibility = View.VISIBLE
        AppMethodBeat.o(52515);
    }

    override fun getDismissView(): View = containerView
    override fun getMagnetView(): View = headLayout

    fun stopSayHiAnimation() {
        AppMethodBeat.i(52541);
        sayHiView.cancelAnimation()
        AppMethodBeat.o(52541);
    }

    fun collapseLayout() {
        AppMethodBeat.i(52524);
        expandLayout.collapse()
        AppMethodBeat.o(52524);
    }

    /**
     * Only ever expands: it returns true when the content was hidden and expand() was called, and
     * false with no change when the content was already visible.
     */
    fun toggleExpand(): Boolean {
        AppMethodBeat.i(52526);
        val pick = if (!expandLayout.isContentVisible()) {
            expandLayout.expand()
            true
        } else {
            false
        }
        AppMethodBeat.o(52526);
        return pick
    }

    /**
     * Only forwards an avatar-click report to the presenter; the presenter is released in
     * onDetachedFromWindow, not here.
     */
    fun stopPresenter() {
        AppMethodBeat.i(52603);
        presenter.reportAvatarClick()
        AppMethodBeat.o(52603);
    }

    /**
     * Stops the avatar spin that showPauseButton started.
     */
    override fun showPlayButton() {
        AppMethodBeat.i(52561);
        headImage.stopSelfRotate()
        AppMethodBeat.o(52561);
    }

    /**
     * Converts a fraction to an integer percent, truncating: 0.257 becomes 25.7 and then 25.
     */
    override fun setProgress(progress: Float) {
        AppMethodBeat.i(52596);
        ringProgress.setProgressInternal((progress * 100).toInt(), false)
        AppMethodBeat.o(52596);
    }

    override fun showPauseButton() {
        AppMethodBeat.i(52558);
        headImage.startSelfRotate(6000)
        AppMethodBeat.o(52558);
    }

    /**
     * Only swaps the start button icon: bvv while playing, bvw otherwise.
     */
    override fun setNavigationEnabled(isPlaying: Boolean) {
        AppMethodBeat.i(52555);
        if (isPlaying) {
            startImage.setImageResource(R.drawable.bvv)
        } else {
            startImage.setImageResource(R.drawable.bvw)
        }
        AppMethodBeat.o(52555);
    }

    /**
     * With null mediaEntity or any missing link in the recordings/user chain, setAvatar gets null.
     * bvw is the same icon setNavigationEnabled shows when not playing.
     */
    override fun updateFloatState(canPlay: Boolean, mediaEntity: MediaItem?) {
        AppMethodBeat.i(52548);
        if (canPlay) {
            // 更新头像
            setAvatar(mediaEntity?.recordings?.user?.avatar)
            // 设置播放图标
            startImage.setImageResource(R.drawable.bvw)
        } else {
            // When playback is not possible, the floating view manager is told the widget is
            // absorbed.
            FloatingViewManager.notifyAbsorbed(true)
        }
        AppMethodBeat.o(52548);
    }

    override fun setAvatar(coverUrl: String?) {
        AppMethodBeat.i(52552);
        // Skips the Glide request when the view's context is no longer alive.
        if (headImage.context.isContextAlive)
        GlideHelper.withView(headImage).load(coverUrl).transform(CircleCrop()).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.cmm).into(headImage)
        AppMethodBeat.o(52552);
    }

    override fun setLikeState(like: Boolean) {
    }

    /**
     * Clicks on the say-hi view are disabled until its animation ends or is cancelled, so one
     * greeting goes out per animation.
     */
    override fun showFollowDialog(mediaEntity: MediaItem) {
        AppMethodBeat.i(52570);
        sayHiView.isClickable = false
        presenter.sendSayHello(mediaEntity)
        sayHiView.playAnimation()
        sayHiView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator?) {}
            override fun onAnimationEnd(animator: Animator?) {
                AppMethodBeat.i(52518);
                // Clears its own registration, so each call of showFollowDialog leaves exactly one
                // listener while its animation runs.
                sayHiView.removeAllAnimatorListeners()
                sayHiView.isClickable = true
                AppMethodBeat.o(52518);
            }

            override fun onAnimationCancel(animator: Animator?) {
                AppMethodBeat.i(52522);
                sayHiView.removeAllAnimatorListeners()
                sayHiView.isClickable = true
                AppMethodBeat.o(52522);
            }

            override fun onAnimationStart(animator: Animator?) {}
        })
        AppMethodBeat.o(52570);
    }

    override fun onAttachedToWindow() {
        AppMethodBeat.i(52586);
        super.onAttachedToWindow()
        // Makes the presenter push the current state as soon as the widget is shown.
        presenter.refreshAll()
        AppMethodBeat.o(52586);
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(52615);
        // A null view matches no branch and does nothing.
        when (v?.id) {
            R.id.start -> {
                presenter.togglePlayPause()
            }
            R.id.c4u -> {
                presenter.onScrollSwitch()
            }
            R.id.bbb -> {
                presenter.checkTouristAndHello()
            }
            R.id.c_l -> {
                // Opens the play manager screen from whichever activity StateManager reports as
                // topmost.
                PlayManagerActivity.start(StateManager.getInstance().topActivity)
            }
        }
        AppMethodBeat.o(52615);
    }

    override fun onDetachedFromWindow() {
        AppMethodBeat.i(52589);
        super.onDetachedFromWindow()
        presenter.release()
        // Cancelling fires onAnimationCancel, which makes the say-hi view clickable again and
        // removes the listener.
        stopSayHiAnimation()
        AppMethodBeat.o(52589);
    }

    fun setDragging(isDragging: Boolean) {
        AppMethodBeat.i(52520);
        expandLayout.setDragging(isDragging)
        AppMethodBeat.o(52520);
    }

    override fun showLoadingView(show: Boolean) {
        AppMethodBeat.i(52567);
        if (show) {
            // View.getHandler() is null while the view is detached, so showing or hiding the
            // spinner then only changes what this block changes directly.
            handler?.postDelayed(loadingRunnable, 500)
        } else {
            handler?.removeCallbacks(loadingRunnable)
            // INVISIBLE keeps the spinner's layout space, so the controls do not shift.
            loadingProgress.visibility = View.INVISIBLE
        }
        AppMethodBeat.o(52567);
    }

    init {
        AppMethodBeat.i(52621)
        // Forced LTR keeps the widget from mirroring under right-to-left locales.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        View.inflate(context, R.layout.as0, this)
        containerView = findViewById(R.id.xq)
        expandLayout = findViewById(R.id.y6)
        ringProgress = findViewById(R.id.cql)
        headLayout = findViewById(R.id.ckz)
        headImage = findViewById(R.id.ap9)
        controlLayout = findViewById(R.id.yb)
        startImage = findViewById(R.id.start)
        nextImage = findViewById(R.id.c4u)
        sayHiView = findViewById(R.id.bbb)
        playListImage = findViewById(R.id.c_l)
        ringProgress.setColors(ResourceUtils.getColor(R.color.a5w), ResourceUtils.getColor(R.color.a30))
        loadingProgress = findViewById(R.id.c88)
        // SRC_IN tints the spinner drawable solid white while keeping its shape.
        loadingProgress.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN))
        startImage.setOnClickListener(this)
        nextImage.setOnClickListener(this)
        sayHiView.setOnClickListener(this)
        playListImage.setOnClickListener(this)
        // Created last because the presenter receives this view, and every view field must already
        // be assigned.
        presenter = FloatViewPresenter(this)
        AppMethodBeat.o(52621);
    }
}
